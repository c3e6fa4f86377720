/*
 * On click, passes the name at index 11 of the activity's blendModeNames to selectBlendMode; the
 * array needs at least 12 entries.
 */
package com.ixlarel.artfulphotoblend.main;

import android.view.View;

class BlendTool11ClickListener implements View.OnClickListener {
    final BlendActivity activity;

    BlendTool11ClickListener(BlendActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View view) {
        activity.selectBlendMode(activity.blendModeNames[11]);
    }
}
