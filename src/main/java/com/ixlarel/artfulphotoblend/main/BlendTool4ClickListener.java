/*
 * On click, passes the name at index 4 of the activity's blendModeNames to selectBlendMode; the
 * array needs at least 5 entries.
 */
package com.ixlarel.artfulphotoblend.main;

import android.view.View;

class BlendTool4ClickListener implements View.OnClickListener {
    final BlendActivity activity;

    BlendTool4ClickListener(BlendActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View view) {
        activity.selectBlendMode(activity.blendModeNames[4]);
    }
}
