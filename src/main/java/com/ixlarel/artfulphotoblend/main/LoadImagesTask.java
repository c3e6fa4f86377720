/*
 * Worker-thread job for the saved-images screen. It decodes the saved photos, finds the grid and
 * builds its adapter, then dismisses the progress dialog. That dialog's dismiss listener then
 * attaches the adapter to the grid.
 */
package com.ixlarel.artfulphotoblend.main;

import android.app.ProgressDialog;
import android.widget.GridView;

import com.ixlarel.artfulphotoblend.R;

class LoadImagesTask implements Runnable {

    final SavedHistoryActivity activity;
    final ProgressDialog progress;

    LoadImagesTask(SavedHistoryActivity activity, ProgressDialog progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        try {
            activity.loadImages();
            activity.context=activity;
            activity.gridView=(GridView)activity.findViewById(R.id.gridView);
            activity.adapter=activity.new SavedImageAdapter(activity.context);
            // Keeps the progress dialog up for one more second after loading finishes.
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits outside the try, so the dialog still closes after a failure; the dialog is not
        // cancelable, so this dismiss is what closes it.
        progress.dismiss();
    }
}
