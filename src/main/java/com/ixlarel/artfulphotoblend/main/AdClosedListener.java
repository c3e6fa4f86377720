/*
 * Ad listener that, each time the ad it is attached to closes, calls
 * MainActivity.loadInterstitialAd on the activity it was built with.
 */
package com.ixlarel.artfulphotoblend.main;

import com.google.android.gms.ads.AdListener;

class AdClosedListener extends AdListener {
    final MainActivity activity;

    AdClosedListener(MainActivity scopeActivity) {
        activity = scopeActivity;
    }

    @Override
    public void onAdClosed() {

        activity.loadInterstitialAd();

    }
}
