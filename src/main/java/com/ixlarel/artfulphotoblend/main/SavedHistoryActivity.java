/*
 * Shows the photos saved in the app's DCIM folder as a grid, last name first, with banner and
 * interstitial ads. onCreate builds the screen, shows a non-cancelable progress dialog and starts
 * a LoadImagesTask thread. That thread calls loadImages to fill the reversed lists, creates the
 * SavedImageAdapter, then dismisses the dialog. The dismiss runs AdapterAttachListener, which only
 * then sets the adapter on the grid, so the adapter reads lists that are already filled. Back
 * finishes plainly and home finishes with RESULT_OK.
 */
package com.ixlarel.artfulphotoblend.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlarel.artfulphotoblend.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@SuppressWarnings("deprecation")
public class SavedHistoryActivity extends Activity {

    Context context;
    /**
     * Each getView call sets this to the position it is drawing, so it holds the last cell bound,
     * not the one tapped.
     */
    static int selectedPosition;
    TextView noImageText;
    Bitmap bitmap;
    /**
     * Static, so the latest folder listing is shared by every instance of this screen.
     */
    static File[] photoFiles ;
    SavedImageAdapter adapter;
    RelativeLayout noImageLayout;
    static ArrayList<String> savedPaths = new ArrayList<>();
    static int reservedCount = 0;
    /**
     * Thumbnails in sorted-name order; index i here matches index i in filePaths.
     */
    ArrayList<Bitmap> bitmaps = new ArrayList<>();
    GridView gridView;
    /**
     * The same bitmaps as bitmaps in reverse order; the adapter reads this list by grid position.
     */
    ArrayList<Bitmap> reversedBitmaps = new ArrayList<Bitmap>();
    ArrayList<String> filePaths = new ArrayList<>();
    ArrayList<String> reversedPaths = new ArrayList<>();
    /**
     * Set from the folder listing and reported by the adapter as the grid's item count, so it must
     * equal the size of the reversed lists.
     */
    int fileCount = 0;
    String [] imageExtensions = {"jpg","jpeg","JPG","JPEG"};
    InterstitialAd interstitialAd;

    /**
     * True only when an active network exists and is connected; with no active network the manager
     * returns null, which counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Starts an asynchronous interstitial load; InterstitialCloseListener calls this again after
     * each close.
     */
    final void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }
    @Override
    public void onBackPressed() {
        // Finishes without setting a result, the same as the on-screen back button.
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Has to come before setContentView, because a window rejects feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_saved_history);

        AdView mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The banner request is already sent at this point; when offline the banner is only
        // hidden.
        if(!isNetworkAvailable()) {
            mAdView.setVisibility(View.GONE);
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new InterstitialCloseListener(this));
        loadInterstitialAd();



        noImageText = (TextView) findViewById(R.id.no_image);
        noImageLayout = (RelativeLayout)findViewById(R.id.rel_text);

        Typeface typeface = BlendAssets.getTextTypeface(this);
        noImageText.setTypeface(typeface);
        ((TextView) findViewById(R.id.SavedPictures)).setTypeface(typeface);

        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.btn_home).setOnClickListener(new HomeClickListener(this));

        // Not cancelable, so the user cannot close it while thumbnails are still being decoded.
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage("Please wait..");
        progress.setCancelable(false);
        progress.show();

        // Decoding runs off the main thread so the progress dialog can show while thumbnails load.
        Thread observer = new Thread(new LoadImagesTask(this, progress));
        observer.start();

        progress.setOnDismissListener(new AdapterAttachListener(this));


    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Runs on the worker thread. It fills the reversed lists with one thumbnail and one path per
     * file in the folder, in reverse name order. When the folder is missing, every list stays
     * empty and fileCount stays 0.
     */
    public void loadImages(){
        File dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Saved images are read from a folder named Artful Photo Blend under the public DCIM
        // directory.
        File directory = new File(dirPath +"/Artful Photo Blend");
        if (directory.isDirectory()) {
            // Lists every entry in the folder with no filter by extension, so each entry gets a
            // grid cell.
            photoFiles = directory.listFiles(); 
            // Photo_<time>.png names sort oldest first; the listing order is unspecified.
            Arrays.sort(photoFiles);
            fileCount = photoFiles.length;
            // A grid cell is a third of the screen wide.
            int cellSize = getResources().getDisplayMetrics().widthPixels / 3;
            for (int i=0;i<photoFiles.length;i++) {

                // New options for each file, so one file's sample size never carries over to the
                // next.
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads the size first, then decodes each image at the largest power-of-two
                // fraction that fits a grid cell: on a 1080 pixel wide screen a 2000x1500 photo is
                // decoded at 1/8, 250 pixels wide, so a thumbnail stays that small however large
                // the photo.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(photoFiles[i].getAbsolutePath(), options);
                options.inJustDecodeBounds = false;
                options.inSampleSize = 1;
                // If the bounds read fails, outWidth and outHeight are -1, so the loop never runs
                // and the sample size stays 1.
                while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > cellSize) {
                    options.inSampleSize *= 2;
                }
                // decodeFile returns null for a file it cannot decode, and that null is still
                // added so the indices stay aligned with filePaths; a thumbnail that finds no
                // memory left stays null the same way.
                try {
                    bitmap = BitmapFactory.decodeFile(photoFiles[i].getAbsolutePath(),options);
                } catch (OutOfMemoryError e) {
                    bitmap = null;
                }

                bitmaps.add(bitmap);

                filePaths.add(photoFiles[i].getAbsolutePath());
            }

            // newest images first
            for (int k=bitmaps.size()-1;k>=0;k--) {
                // Sorted files a, b, c give reversedPaths c, b, a, so grid position 0 shows c.
                reversedBitmaps.add(bitmaps.get(k));
                reversedPaths.add(filePaths.get(k));
            }
        }//if(directory)
    }//loadimages



    /**
     * Grid adapter over reversedBitmaps. Position 0 is the last file by name.
     */
    class SavedImageAdapter extends BaseAdapter {

        LayoutInflater inflater;
        Context context;
        final SavedHistoryActivity activity = SavedHistoryActivity.this;

        public SavedImageAdapter(Context context) {
            this.context=context;
            // The inflater comes from the context passed in, which LoadImagesTask sets to this
            // activity.
            inflater=(LayoutInflater) this.context.getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Equal to the folder's entry count; when it is zero the grid has no cells.
            return fileCount;
        }

        @Override
        public Object getItem(int arg0) {
            // Items are identified only by position; getView looks up the bitmap itself.
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int arg0, View convertView, ViewGroup arg2) {
            // Reuses a recycled cell when one is given and finds its ImageView through the holder
            // kept in the cell's tag. Inflation and the view lookup therefore run once per cell
            // view.
            View vi=convertView;
            GridViewHolder viewHolder;
            selectedPosition = arg0;
            if (vi==null) {
                viewHolder = new GridViewHolder();
                vi = inflater.inflate(R.layout.grid_item22, null);
                viewHolder.image = (ImageView) vi.findViewById(R.id.image);
                vi.setTag(viewHolder);
            }
            else {
                viewHolder=(GridViewHolder) vi.getTag();
            }

            // The image view's id becomes its grid position.
            viewHolder.image.setId(arg0);
            if (fileCount==0) {
                noImageLayout.setVisibility(View.VISIBLE);
            }
            else {
                noImageLayout.setVisibility(View.INVISIBLE);
            }
            // A null bitmap from a failed or out-of-memory decode leaves the cell blank.
            viewHolder.image.setImageBitmap(reversedBitmaps.get(arg0));
            // A new listener is made on each bind with this position, because a recycled view may
            // have shown a different one before.
            viewHolder.image.setOnClickListener(new SavedHistoryItemClickListener(this, arg0));
            return vi;
        }
    }//adapter

    /**
     * Kept in each cell's tag so that a recycled cell can skip findViewById.
     */
    class GridViewHolder {
        ImageView image;
    }//gridviewholder

}//class
