/*
 * One slideshow step: advances MainActivity.viewPager with smooth scrolling, cycling through pages
 * 0 to 3.
 */
package com.ixlarel.artfulphotoblend.main;

class AutoSlideRunnable implements Runnable {
     final MainActivity activity;


    AutoSlideRunnable(MainActivity scopeActivity) {
        activity = scopeActivity;
    }


    @Override
    public void run() {
        // The reset comes before use and the increment after, so position 3 shows page 3 and
        // leaves 4, and the next run wraps to page 0.
        if (activity.sliderPosition == 4) {
            activity.sliderPosition = 0;
        }
        activity.viewPager.setCurrentItem(activity.sliderPosition++, true);
    }
}
