/*
 * Closes the dialog passed in when the view is clicked; the ShareImageActivity it also receives is
 * not touched.
 */
package com.ixlarel.artfulphotoblend.main;

import android.app.Dialog;
import android.view.View;

class ShareDialogDismissClickListener implements View.OnClickListener {
    final ShareImageActivity activity;
    final Dialog dialog;

    ShareDialogDismissClickListener(ShareImageActivity shareImageActivity, Dialog dialog2) {
        this.activity = shareImageActivity;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
