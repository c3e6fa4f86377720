/*
 * Dialog button handler that cancels the dialog whose button was clicked, which also fires that
 * dialog's cancel listener if one is set.
 */
package com.ixlarel.artfulphotoblend.main;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    DialogCancelListener(MainActivity scopeActivity) {
        activity = scopeActivity;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
