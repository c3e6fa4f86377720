/*
 * Closes the saved-images screen on a click without setting a result, so the caller gets the
 * default canceled result.
 */
package com.ixlarel.artfulphotoblend.main;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SavedHistoryActivity activity;

    BackClickListener(SavedHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
