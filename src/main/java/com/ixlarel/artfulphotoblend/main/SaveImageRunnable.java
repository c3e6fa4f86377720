package com.ixlarel.artfulphotoblend.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveImageRunnable implements Runnable {
    final BlendActivity activity;
    final Bitmap bitmap;
    final ProgressDialog dialog;

    SaveImageRunnable(BlendActivity blendActivity, Bitmap bitmap2, ProgressDialog progressDialog) {
        this.activity = blendActivity;
        this.bitmap = bitmap2;
        this.dialog = progressDialog;
    }

    @Override
    public void run() {
        // Writes the bitmap as a PNG under the DCIM folder, then dismisses the progress dialog,
        // whose dismiss listener opens the share screen, unless blendLabel is null because nothing
        // was saved.
        try {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Artful Photo Blend");
            if (file.exists() || file.mkdirs()) {
                // Timestamped name, for example Photo_1700000000000.png; two saves in the same
                // millisecond would hit the same file.
                String str = "Photo_" + System.currentTimeMillis();
                String str2 = str + ".png";
                // blendLabel is set before writing and cleared again if the write fails.
                activity.blendLabel = file.getPath() + File.separator + str2;
                File file2 = new File(activity.blendLabel);
                try {
                    if (!file2.exists()) {
                        file2.createNewFile();
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(file2);
                    try {
                        // compress reports a failed write, such as a full storage, only by
                        // returning false.
                        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                            throw new IOException("Can't write " + file2);
                        }
                        fileOutputStream.flush();
                    } finally {
                        fileOutputStream.close();
                    }
                    // Asks the media scanner to index the new file so it appears in gallery apps.
                    // The picture is saved by now: a media store that refuses it is only printed.
                    try {
                        activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file2)));
                        activity.addToMediaStore(new File(activity.blendLabel));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.blendLabel = null;
                    // Toasts need a looper, which this worker thread lacks.
                    activity.runOnUiThread(() -> Toast.makeText(activity.getApplicationContext(), "Can't save image.", Toast.LENGTH_LONG).show());
                }
                // Keeps the progress dialog up for at least one more second after the write.
                Thread.sleep(1000);
            } else {
                activity.blendLabel = null;
                activity.runOnUiThread(() -> Toast.makeText(activity.getApplicationContext(), "Can't create directory to save image.", Toast.LENGTH_LONG).show());
                dialog.dismiss();
                return;
            }
        } catch (Exception unused) {
        }
        dialog.dismiss();
    }
}
