/*
 * On click, passes the name at index 9 of the activity's blendModeNames to selectBlendMode; the
 * array needs at least 10 entries.
 */
package com.ixlarel.artfulphotoblend.main;

import android.view.View;

class BlendTool9ClickListener implements View.OnClickListener {
    final BlendActivity activity;

    BlendTool9ClickListener(BlendActivity blendActivity) {
        this.activity = blendActivity;
    }

    @Override
    public void onClick(View view) {
        activity.selectBlendMode(activity.blendModeNames[9]);
    }
}
