/*
 * On click, passes the name at index 5 of the activity's blendModeNames to selectBlendMode; the
 * array needs at least 6 entries.
 */
package com.ixlarel.artfulphotoblend.main;

import android.view.View;

class BlendTool5ClickListener implements View.OnClickListener {
    final BlendActivity activity;

    BlendTool5ClickListener(BlendActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View view) {
        activity.selectBlendMode(activity.blendModeNames[5]);
    }
}
