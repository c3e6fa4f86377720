package com.ixlarel.artfulphotoblend.main;

import android.app.Dialog;
import android.view.View;

import androidx.annotation.RequiresApi;

class ExitDialogDismissListener implements View.OnClickListener {
    final ExitAlertClickListener exitAlert;
    final Dialog dialog;

    ExitDialogDismissListener(ExitAlertClickListener exitAlertClickListener, Dialog dialog2) {
        this.exitAlert = exitAlertClickListener;
        this.dialog = dialog2;
    }

    @Override
    @RequiresApi(api = 23)
    public void onClick(View view) {
        // Closes the connection-error dialog built by ExitAlertClickListener; nothing else happens
        // on OK.
        dialog.dismiss();
    }
}
