/*
 * Once a dialog on the share screen is dismissed, loads the picture at imageUri into the zoomable
 * image view as a file source; if memory runs out, it toasts a message and closes the screen.
 */
package com.ixlarel.artfulphotoblend.main;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import com.ixlarel.artfulphotoblend.R;
import com.davemorrissey.labs.subscaleview.ImageSource;

import java.io.File;

class ShareImageDismissListener implements DialogInterface.OnDismissListener {
    final ShareImageActivity activity;

    ShareImageDismissListener(ShareImageActivity shareImageActivity) {
        this.activity = shareImageActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        try {
            // Only the path part of imageUri is used and rebuilt as a file URI, so imageUri must
            // name a local file.
            activity.imageView.setImage(ImageSource.uri(Uri.fromFile(new File(activity.imageUri.getPath()))));
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.picUpImg), Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
