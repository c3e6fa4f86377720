/*
 * Reacts to a pick in the category picture list: decodes the chosen picture from the set named by
 * drawableName, scales it to a screen-width square, then re-applies the current blend mode or
 * shows it plain, and starts a ThumbnailTask.
 */
package com.ixlarel.artfulphotoblend.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import imagepicker.lib.widget.adapter.listener.OnItemSelectedListener;

class FilterSelectionListener implements OnItemSelectedListener {
    final BlendActivity activity;

    FilterSelectionListener(BlendActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onItemSelected(int i, int i2) {
        Bitmap bitmap;
        // The first argument indexes the category's image array and must be in range; the second
        // is not used, and names must match exactly.
        if (activity.drawableName.equals("City")) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), BlendAssets.cityImages[i]);
        } else if (activity.drawableName.equals("Sunset")) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), BlendAssets.sunsetImages[i]);
        } else if (activity.drawableName.equals("Nature")) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), BlendAssets.natureImages[i]);
        } else if (activity.drawableName.equals("Mountain")) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), BlendAssets.mountainImages[i]);
        } else if (activity.drawableName.equals("Monuments")) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), BlendAssets.monumentImages[i]);
        } else {
            // Any other category name decodes nothing and leaves bitmap null.
            bitmap = null;
        }
        try {
            // Both sizes are the screen width cast to int, so 1080.0f asks for a 1080x1080 bitmap.
            activity.categoryBitmap = BlendAssets.scaleBitmap(bitmap, (int) activity.screenWidth, (int) activity.screenWidth);
            // An empty blendMode means no mode is active; ResetImageClickListener sets it that
            // way.
            if (!activity.blendMode.equals("")) {
                activity.applyBlendMode(activity.blendMode);
            } else {
                activity.overlayImageView.setImageBitmap(activity.categoryBitmap);
            }
            activity.new ThumbnailTask().execute();
        } catch (Exception | Error e) {
            // Catching Error as well covers OutOfMemoryError from large decodes; failures are only
            // printed.
            e.printStackTrace();
        }
    }
}
