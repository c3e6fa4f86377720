/*
 * Clears the blend mode to the empty string, which FilterSelectionListener reads as no mode, and
 * shows the unblended category bitmap.
 */
package com.ixlarel.artfulphotoblend.main;

import android.view.View;

class ResetImageClickListener implements View.OnClickListener {
    final BlendActivity activity;

    ResetImageClickListener(BlendActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View view) {
        activity.blendMode = "";
        activity.overlayImageView.setImageBitmap(activity.categoryBitmap);
    }
}
