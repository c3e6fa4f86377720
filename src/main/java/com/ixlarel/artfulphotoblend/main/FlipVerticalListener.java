/*
 * Mirrors CropActivity's bitmap top to bottom and shows the result in the crop view.
 */
package com.ixlarel.artfulphotoblend.main;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

class FlipVerticalListener implements View.OnClickListener {
    final CropActivity activity;


    FlipVerticalListener(CropActivity scopeActivity) {
        activity = scopeActivity;
    }


    @Override
    public void onClick(View view) {
        Matrix matrix = new Matrix();
        // Scaling y by -1 and x by 1 flips the image; createBitmap with filtering on returns a new
        // bitmap of the same size, which replaces activity.bitmap so repeated clicks build on the
        // last result.
        matrix.preScale(1, -1);
        activity.bitmap = Bitmap.createBitmap(activity.bitmap, 0, 0, activity.bitmap.getWidth(), activity.bitmap.getHeight(), matrix, true);
        activity.cropImageView.setImageBitmap(activity.bitmap);
    }
}
