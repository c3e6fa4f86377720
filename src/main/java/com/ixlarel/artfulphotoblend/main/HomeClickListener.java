package com.ixlarel.artfulphotoblend.main;

import android.app.Activity;
import android.view.View;

/**
 * Finishes with result RESULT_OK, so the caller can tell a home press apart from back.
 */
class HomeClickListener implements View.OnClickListener {
    final SavedHistoryActivity activity;

    HomeClickListener(SavedHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
