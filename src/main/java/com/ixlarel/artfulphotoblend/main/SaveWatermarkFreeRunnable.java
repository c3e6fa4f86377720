package com.ixlarel.artfulphotoblend.main;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

class SaveWatermarkFreeRunnable implements Runnable {
    final ShareImageActivity activity;
    final ProgressDialog dialog;

    SaveWatermarkFreeRunnable(ShareImageActivity shareImageActivity, ProgressDialog progressDialog) {
        this.activity = shareImageActivity;
        this.dialog = progressDialog;
    }

    @Override
    public void run() {
        // Writes the capture without the logo strip as a PNG over the shown file, then dismisses
        // the progress dialog, whose dismiss listener reloads the view from that file.
        try {
            // imageUri must be a file uri. Its path is opened and overwritten directly.
            FileOutputStream fileOutputStream = new FileOutputStream(new File(activity.imageUri.getPath()));
            try {
                // PNG is lossless, so the quality value of 100 has no effect.
                BlendActivity.capturedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached after a failed write, so the progress dialog always closes. The reload then
        // shows whatever the file holds.
        dialog.dismiss();
    }
}
