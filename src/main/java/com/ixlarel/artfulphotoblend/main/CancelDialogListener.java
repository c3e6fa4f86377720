/*
 * Click handler that cancels the dialog it was given; cancel() rather than dismiss() also fires
 * any cancel listener set on that dialog.
 */
package com.ixlarel.artfulphotoblend.main;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
     final MainActivity activity;
    final Dialog dialog;


    CancelDialogListener(MainActivity scopeActivity, Dialog d) {
        activity = scopeActivity;
        dialog = d;
    }


    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
