/*
 * Opens a saved picture in ShareImageActivity: each history row gets its own listener holding its
 * position, which picks the path from the activity's reversedPaths at click time, then any loaded
 * interstitial is shown.
 */
package com.ixlarel.artfulphotoblend.main;

import android.content.Intent;
import android.view.View;

class SavedHistoryItemClickListener implements View.OnClickListener {
    final SavedHistoryActivity.SavedImageAdapter adapter;
    final int position;

    SavedHistoryItemClickListener(SavedHistoryActivity.SavedImageAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, ShareImageActivity.class);
        // The "view" value here is "histry", where the save flow sends "mosaic".
        intent.putExtra("view", "histry");
        // position must index reversedPaths as it stands at click time, or get throws.
        intent.putExtra("uri", adapter.activity.reversedPaths.get(position));
        adapter.activity.startActivity(intent);
        if (adapter.activity.interstitialAd.isLoaded()) {
            adapter.activity.interstitialAd.show();
        }
    }
}
