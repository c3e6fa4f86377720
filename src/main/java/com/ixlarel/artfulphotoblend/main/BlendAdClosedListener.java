/*
 * Calls loadAd on the given BlendActivity every time the user closes an ad that uses this
 * listener.
 */
package com.ixlarel.artfulphotoblend.main;

import com.google.android.gms.ads.AdListener;

class BlendAdClosedListener extends AdListener {
    final BlendActivity activity;

    BlendAdClosedListener(BlendActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onAdClosed() {
        activity.loadAd();
    }
}
