// Stand-in for Google Mobile Ads (not runnable on this host): hands out the inert rewarded video.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
    private MobileAds() {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // A new object each call, not Mobile Ads' singleton.
        return new RewardedVideoAd();
    }
}
