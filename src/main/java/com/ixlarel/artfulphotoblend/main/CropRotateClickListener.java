/*
 * Turns the crop screen's picture a quarter turn on each click, replacing the activity's bitmap
 * and showing the result in its crop view.
 */
package com.ixlarel.artfulphotoblend.main;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

class CropRotateClickListener implements View.OnClickListener {
    final CropActivity activity;

    CropRotateClickListener(CropActivity cropActivity) {
        this.activity = cropActivity;
    }

    @Override
    public void onClick(View view) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90.0f);
        // A 90-degree turn swaps the sides, so a 400x300 bitmap becomes 300x400; filter true
        // smooths the resampling.
        activity.bitmap = Bitmap.createBitmap(activity.bitmap, 0, 0, activity.bitmap.getWidth(), activity.bitmap.getHeight(), matrix, true);
        activity.cropImageView.setImageBitmap(activity.bitmap);
    }
}
