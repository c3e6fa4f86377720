/*
 * Done button for the crop screen: takes the crop, stores it in the static
 * MainActivity.selectedBitmap and opens ChoosePicActivity. On a null crop or any thrown Exception
 * or Error it shows the picUpImg message instead. Every path finishes CropActivity.
 */
package com.ixlarel.artfulphotoblend.main;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ixlarel.artfulphotoblend.R;

class CropDoneListener implements View.OnClickListener {
final CropActivity activity;

    CropDoneListener(CropActivity scopeActivity) {
        activity = scopeActivity;
    }


    @Override
    public void onClick(View view) {
        try {

            activity.bitmap = activity.cropImageView.getCroppedImage();

            if (activity.bitmap != null) {
                // Overwrites the shared image, so code reading MainActivity.selectedBitmap
                // afterwards gets the cropped square bitmap rather than the original.
                MainActivity.selectedBitmap = activity.bitmap;
                Intent intent = new Intent(activity, ChoosePicActivity.class);
                activity.startActivity(intent);

                // Finishing removes the crop screen from the back stack, so Back from
                // ChoosePicActivity doesn't return here.
                activity.finish();

            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.picUpImg), Toast.LENGTH_LONG).show();

                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.picUpImg), Toast.LENGTH_LONG).show();

            activity.finish();

        } catch (Error e) {
            e.printStackTrace();
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.picUpImg), Toast.LENGTH_LONG).show();

            activity.finish();
        }
    }
}
