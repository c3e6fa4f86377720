/*
 * Rotates CropActivity's bitmap a quarter turn counterclockwise and shows it in the crop view.
 */
package com.ixlarel.artfulphotoblend.main;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

class RotateLeftListener implements View.OnClickListener {
    final CropActivity activity;


    RotateLeftListener(CropActivity scopeActivity) {
        activity = scopeActivity;
    }


    @Override
    public void onClick(View view) {
        Matrix matrix = new Matrix();
        // 270 degrees clockwise equals 90 counterclockwise, and width and height swap, e.g.
        // 400x300 becomes 300x400; the new bitmap replaces activity.bitmap, so clicks add up.
        matrix.postRotate(270);
        activity.bitmap = Bitmap.createBitmap(activity.bitmap, 0, 0, activity.bitmap.getWidth(), activity.bitmap.getHeight(), matrix, true);
        activity.cropImageView.setImageBitmap(activity.bitmap);
    }
}
