/*
 * On click, closes the dialog it was built with, then shows the activity's rewarded video if
 * loaded; otherwise it starts a new load and opens an error dialog whose OK button is wired to
 * ExitDialogDismissListener, which gets this listener and the new dialog.
 */
package com.ixlarel.artfulphotoblend.main;

import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixlarel.artfulphotoblend.R;

class WatchAdClickListener implements View.OnClickListener {
    final ShareImageActivity activity;
    final Dialog dialog;

    WatchAdClickListener(ShareImageActivity shareImageActivity, Dialog dialog2) {
        this.activity = shareImageActivity;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View view) {
        // The first dialog is closed on both paths, before the ad check.
        dialog.dismiss();
        if (activity.rewardedVideoAd.isLoaded()) {
            activity.rewardedVideoAd.show();
            return;
        }
        // Ad not available: reload it and tell the user to check the connection
        activity.loadRewardedVideoAd();
        // Error dialog reuses the exit alert layout: header and message are replaced, the yes
        // button is hidden and only the no button remains as OK.
        Dialog dialog2 = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        // Every view looked up below must exist in this layout, or the casts and setters throw.
        dialog2.setContentView(R.layout.exitalert_dialog);
        // Cancelable lets Back or a tap outside close the error dialog as well as OK.
        dialog2.setCancelable(true);
        TextView textView = (TextView) dialog2.findViewById(R.id.header_text);
        // Each text view and button gets the activity's typeface, including the yes button that is
        // hidden below.
        textView.setTypeface(activity.typeface);
        TextView textView2 = (TextView) dialog2.findViewById(R.id.msg);
        textView2.setTypeface(activity.typeface);
        Button button = (Button) dialog2.findViewById(R.id.yes);
        button.setTypeface(activity.typeface);
        Button button2 = (Button) dialog2.findViewById(R.id.no);
        button2.setTypeface(activity.typeface);
        Resources resources = activity.getResources();
        textView.setText(resources.getString(R.string.error1));
        textView2.setText(activity.getResources().getString(R.string.check_internet));
        button2.setText(resources.getString(R.string.ok));
        button.setVisibility(View.GONE);
        // A new dialog and listener pair is built on each failed click, so nothing is shared
        // between showings.
        button2.setOnClickListener(new ExitDialogDismissListener(this, dialog2));
        dialog2.show();
    }
}
