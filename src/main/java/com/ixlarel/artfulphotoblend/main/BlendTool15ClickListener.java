/*
 * On click, passes the name at index 15 of the activity's blendModeNames to selectBlendMode; the
 * array needs at least 16 entries.
 */
package com.ixlarel.artfulphotoblend.main;

import android.view.View;

class BlendTool15ClickListener implements View.OnClickListener {
    final BlendActivity activity;

    BlendTool15ClickListener(BlendActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View view) {
        activity.selectBlendMode(activity.blendModeNames[15]);
    }
}
