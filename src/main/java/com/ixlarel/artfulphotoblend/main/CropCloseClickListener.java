/*
 * Closes the crop screen when clicked by calling finish on the CropActivity passed to the
 * constructor.
 */
package com.ixlarel.artfulphotoblend.main;

import android.view.View;

class CropCloseClickListener implements View.OnClickListener {
    final CropActivity activity;

    CropCloseClickListener(CropActivity cropActivity) {
        this.activity = cropActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
