/*
 * Acts as the OK button handler of the error dialog that WatchAdClickListener opens when no
 * rewarded ad is loaded, holding that listener and the dialog it closes.
 */
package com.ixlarel.artfulphotoblend.main;

import android.app.Dialog;
import android.view.View;

import androidx.annotation.RequiresApi;

class ExitDialogDismissListener implements View.OnClickListener {
    final WatchAdClickListener watchAd;
    final Dialog dialog;

    ExitDialogDismissListener(WatchAdClickListener watchAdClickListener, Dialog dialog2) {
        this.watchAd = watchAdClickListener;
        this.dialog = dialog2;
    }

    @Override
    @RequiresApi(api = 23)
    public void onClick(View view) {
        // Closes the connection-error dialog built by WatchAdClickListener; nothing else happens
        // on OK.
        dialog.dismiss();
    }
}
