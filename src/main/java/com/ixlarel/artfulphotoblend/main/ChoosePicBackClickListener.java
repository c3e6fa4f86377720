/*
 * Makes a click on its view behave like the system Back key by calling onBackPressed on the
 * ChoosePicActivity.
 */
package com.ixlarel.artfulphotoblend.main;

import android.view.View;

class ChoosePicBackClickListener implements View.OnClickListener {
    final ChoosePicActivity activity;

    ChoosePicBackClickListener(ChoosePicActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
