package com.ixlarel.artfulphotoblend.main;

import android.view.View;

/**
 * Finishes with result -1, which is Activity.RESULT_OK, so the caller can tell a home press apart
 * from back.
 */
class HomeClickListener implements View.OnClickListener {
    final SavedHistoryActivity activity;

    HomeClickListener(SavedHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(-1);
        activity.finish();
    }
}
