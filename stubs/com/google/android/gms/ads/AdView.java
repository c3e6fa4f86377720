// Stand-in for Google Mobile Ads (not runnable on this host): a banner view that stays empty.
// Requests go nowhere (no network), so no ad ever loads and the view shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Fetches nothing, unlike Mobile Ads.
     */
    public void loadAd(AdRequest request) {
    }
}
