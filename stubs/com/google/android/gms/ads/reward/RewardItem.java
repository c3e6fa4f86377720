// Stand-in for Google Mobile Ads (not runnable on this host): the reward of a watched video.
// The app reads none of its members; the inert video never grants one.
package com.google.android.gms.ads.reward;

/**
 * Lacks Mobile Ads' getType and getAmount.
 */
public interface RewardItem {
}
