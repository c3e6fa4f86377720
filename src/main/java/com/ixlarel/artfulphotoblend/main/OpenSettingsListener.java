/*
 * Opens the system app-details settings page for this app's own package, then dismisses the dialog
 * that holds the button.
 */
package com.ixlarel.artfulphotoblend.main;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

class OpenSettingsListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;


    OpenSettingsListener(MainActivity scopeActivity, Dialog d) {
        activity = scopeActivity;
        dialog = d;
    }


    @Override
    public void onClick(View view) {
        // The URI takes the form package:<packageName>, which is how
        // ACTION_APPLICATION_DETAILS_SETTINGS picks the app to show.
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // NEW_TASK lets the settings screen open in its own task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
        dialog.dismiss();
    }
}
