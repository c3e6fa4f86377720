package com.ixlarel.artfulphotoblend.main;

import android.content.Intent;
import android.view.View;

class SavedHistoryItemClickListener implements View.OnClickListener {
    final SavedHistoryActivity.SavedImageAdapter holder;
    final int position;

    SavedHistoryItemClickListener(SavedHistoryActivity.SavedImageAdapter holder, int i) {
        this.holder = holder;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // Opens the share screen for the tapped saved image; the interstitial, if already loaded,
        // is shown after the activity launch is requested.
        Intent intent = new Intent(holder.activity, ShareImageActivity.class);
        intent.putExtra("view", "histry");
        // position must index reversedPaths as it stands at click time, or get throws.
        intent.putExtra("uri", holder.activity.reversedPaths.get(position));
        holder.activity.startActivity(intent);
        if (holder.activity.interstitialAd.isLoaded()) {
            holder.activity.interstitialAd.show();
        }
    }
}
