// Stand-in for Google Mobile Ads (not runnable on this host): ad events. The inert ads never
// load, so nothing here is ever called; subclasses override what they need.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
