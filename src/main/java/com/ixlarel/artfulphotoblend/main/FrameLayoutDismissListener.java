/*
 * When the dialog it is attached to is dismissed, gives MainActivity a fresh FrameLayout as
 * adContainer and has a new NativeAdLoader fill it, passing true as the third argument.
 */
package com.ixlarel.artfulphotoblend.main;

import android.content.DialogInterface;
import android.widget.FrameLayout;

class FrameLayoutDismissListener implements DialogInterface.OnDismissListener {
final MainActivity activity;

    FrameLayoutDismissListener(MainActivity scopeActivity) {
        activity = scopeActivity;
    }


    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // A brand-new container replaces the old one, so the next native ad goes into a view that
        // has no parent yet.
        activity.adContainer = new FrameLayout(activity);
        NativeAdLoader loader = new NativeAdLoader();
        loader.loadNativeAd(activity, activity.adContainer, true);
    }
}
