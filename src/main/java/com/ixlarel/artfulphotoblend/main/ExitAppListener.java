/*
 * Exit button: dismisses its dialog, finishes MainActivity and then ends the whole process with
 * System.exit(0).
 */
package com.ixlarel.artfulphotoblend.main;

import android.app.Dialog;
import android.view.View;

class ExitAppListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    ExitAppListener(MainActivity scopeActivity, Dialog scopeDialog) {
        activity = scopeActivity;
        dialog = scopeDialog;
    }


    @Override
    public void onClick(View view) {
        // Dismissing first keeps the dialog's window from outliving the finishing activity.
        dialog.dismiss();
        activity.finish();
        System.exit(0);
    }
}
