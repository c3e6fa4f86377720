/*
 * Requests a fresh interstitial ad each time the shown one closes, so a new ad starts loading
 * right after the previous one is dismissed.
 */
package com.ixlarel.artfulphotoblend.main;

import com.google.android.gms.ads.AdListener;

class InterstitialCloseListener extends AdListener {

    final SavedHistoryActivity activity;

    InterstitialCloseListener(SavedHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadInterstitialAd();
    }
}
