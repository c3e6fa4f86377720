/*
 * Runs after the save progress dialog closes: frees the saved bitmap, then, when blendLabel holds
 * a saved path, toasts it, opens ShareImageActivity on that file and shows the interstitial if
 * loaded.
 */
package com.ixlarel.artfulphotoblend.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.ixlarel.artfulphotoblend.R;

class SaveDialogDismissListener implements DialogInterface.OnDismissListener {
    final BlendActivity activity;
    final Bitmap bitmap;

    SaveDialogDismissListener(BlendActivity blendActivity, Bitmap bitmap2) {
        this.activity = blendActivity;
        this.bitmap = bitmap2;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Recycling comes first on every dismiss, so the bitmap must not be drawn or reused
        // afterwards.
        bitmap.recycle();
        // A failed save leaves blendLabel null and has already said so: there is nothing to share.
        if (activity.blendLabel == null) {
            return;
        }
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.saved) + " " + activity.blendLabel, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(activity, ShareImageActivity.class);
        // The "view" value here is "mosaic", where the history list sends "histry"; "uri" carries
        // a plain file path.
        intent.putExtra("view", "mosaic");
        intent.putExtra("uri", activity.blendLabel);
        activity.startActivity(intent);
        // The ad shows only when already loaded; otherwise the share screen opens alone.
        if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
    }
}
