package com.ixlarel.artfulphotoblend.main;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ixlarel.artfulphotoblend.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Loads a medium rectangle Google ad into the given container, e.g. the one shown in the exit
 * dialog.
 */
class NativeAdLoader {

    /**
     * With replaceOld false, the new ad is added beside whatever the container already holds.
     */
    void loadNativeAd(Activity activity, FrameLayout container, boolean replaceOld) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(activity.getResources().getString(R.string.native_ad_unit_id));
        // A reused container drops the previous ad first, so only one ad view sits in it.
        if (replaceOld) {
            container.removeAllViews();
        }
        // The view is placed before the load starts and shows the ad when the request returns.
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
