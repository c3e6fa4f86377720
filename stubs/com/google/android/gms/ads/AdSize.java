// Stand-in for Google Mobile Ads (not runnable on this host): ad sizes; no ad is ever drawn in them.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}
