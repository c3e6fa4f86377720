/*
 * Keeps the activity's tab bar in step with its pager, so each page swiped to selects the tab at
 * the same index.
 */
package com.ixlarel.artfulphotoblend.main;

import androidx.viewpager.widget.ViewPager;

class ChoosePicPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ChoosePicActivity activity;

    ChoosePicPageChangeListener(ChoosePicActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onPageSelected(int i) {
        activity.tabHost.setSelectedNavigationItem(i);
    }
}
