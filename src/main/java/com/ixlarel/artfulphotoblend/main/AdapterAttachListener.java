/*
 * Attaches the saved-images adapter to the grid when the loading progress dialog is dismissed, so
 * the grid fills only after the worker has built the adapter.
 */
package com.ixlarel.artfulphotoblend.main;

import android.content.DialogInterface;

class AdapterAttachListener implements DialogInterface.OnDismissListener {
    final SavedHistoryActivity activity;

    AdapterAttachListener(SavedHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.gridView.setAdapter(activity.adapter);
    }

}
