/*
 * Shows a user photo beneath a category image in a square container, lets the user pick a GPU
 * blend mode or reset, adjust the top layer's opacity, and save the composite with a logo.
 * onCreate decodes the category image from the intent extras and scales it and
 * MainActivity.selectedBitmap to a screenWidth square. setupBlendButtons then starts
 * ThumbnailTask, which renders a 200-pixel preview per mode off the UI thread and sets each
 * preview as a button background. selectBlendMode stores a mode name and has applyBlendMode
 * replace the overlay bitmap with the filtered result. saveBlendedImage captures the container and
 * logo views as bitmaps, merges them and hands the result to a background save behind a progress
 * dialog.
 */
package com.ixlarel.artfulphotoblend.main;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.blend.frame.adapter.FrameAdapter;
import com.ixlarel.artfulphotoblend.R;
import com.ixlarel.artfulphotoblend.utility.DensityUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class BlendActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * overlayImageView starts with categoryBitmap and later shows the blend result; its alpha
     * follows the seek bar. backgroundImageView shows photoBitmap underneath it inside
     * blendContainer.
     */
    ImageView overlayImageView, backgroundImageView;
    /**
     * cancelButton gets the plain category thumbnail as its background, and blendButtonN gets the
     * thumbnail of blendModeNames[N].
     */
    Button cancelButton, blendButton1, blendButton2, blendButton3, blendButton4, blendButton5, blendButton6, blendButton7;
    Button blendButton8, blendButton9, blendButton10, blendButton11, blendButton12,blendButton13, blendButton14, blendButton15, blendButton16, blendButton17;

    /**
     * Used for both width and height of the container and of every full-size bitmap, cast to int
     * at each use, so the whole editing area is a square as wide as the display.
     */
    float screenWidth;
    RelativeLayout blendContainer;
    /**
     * Category image scaled to the screenWidth square; it is the first input of every blend filter
     * and the image that applyBlendMode starts from each time.
     */
    Bitmap categoryBitmap;
    private Bitmap photoBitmap;
    FrameAdapter frameAdapter;
    SeekBar opacitySeekBar;
    RecyclerView frameRecyclerView;
    /**
     * Shared with ThumbnailTask: created in its onPreExecute on the UI thread and then driven in
     * doInBackground. applyBlendMode declares its own local GPUImage and does not use this field.
     */
    jp.co.cyberagent.android.gpuimage.GPUImage gpuImage;
    /**
     * Last name passed to selectBlendMode; it stays empty until the first selection.
     */
    String blendMode = "";

    /**
     * Kept GONE on screen; saveBlendedImage makes it visible only long enough to capture it.
     */
    LinearLayout logoLayout;
    /**
     * Category name from the intent extras; it selects which image array and thumbnail array
     * onCreate uses.
     */
    String drawableName = "";
    String blendLabel;
    InterstitialAd interstitialAd;
    /**
     * Static, so other classes can read the last capture without a reference to this activity; it
     * holds the container capture without the logo and stays referenced until the next save
     * overwrites it.
     */
    public static Bitmap capturedBitmap;
    /**
     * Filled by collectBlendButtons so that index i holds the button with id e(i+1); these are the
     * same views as blendButton1 to blendButton17.
     */
    private Button[] blendButtons = new Button[17];
    /**
     * Recorded alongside screenWidth in onCreate.
     */
    float screenHeight;



    /**
     * Reached both from the system back key and from btn_back through onClick; the default
     * implementation finishes the activity.
     */
    public void onBackPressed() {
        super.onBackPressed();
    }



    @Override
    public void onClick(View v) {

        // Only btn_back and btn_done register this activity as their click listener, so other ids
        // fall through the switch.
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_done:
                // The save captures whatever the container shows at this moment, including the
                // current blend result and opacity.
                saveBlendedImage();

                break;
        }
    }



    /**
     * Setup order matters. The content view comes before every findViewById. The square container
     * size comes before the bitmaps are scaled to screenWidth. collectBlendButtons comes before
     * setupBlendButtons, and ThumbnailTask starts only once both photoBitmap and categoryBitmap are
     * set.
     */
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Fullscreen is requested before setContentView so the layout is inflated into the full
        // window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_blend);
        getSupportActionBar().hide();
        // The interstitial is set up and its first request sent before any view work, so the ad
        // loads while the images below are decoded.
        interstitialAd = new InterstitialAd(BlendActivity.this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new BlendAdClosedListener(BlendActivity.this));
        loadAd();

        overlayImageView = findViewById(R.id.imgView);
        blendContainer = findViewById(R.id.rel_main);
        backgroundImageView = findViewById(R.id.imgBackrnd);
        logoLayout = (LinearLayout) findViewById(R.id.logo_ll);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);

        // Metrics are in physical pixels. On a display 1080 pixels wide, the container becomes
        // 1080 by 1080 and each full-size bitmap is scaled to 1080 by 1080.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // Changing the layout params in onCreate needs no extra requestLayout, because the first
        // layout pass has not run yet.
        blendContainer.getLayoutParams().width = (int) screenWidth;
        blendContainer.getLayoutParams().height = (int) screenWidth;

        // Horizontal strip of category thumbnails, filled by whichever FrameAdapter the category
        // branch below creates.
        frameRecyclerView = (RecyclerView) findViewById(R.id.frame_recyclerview);
        frameRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        frameRecyclerView.setLayoutManager(llm);

        // The "position" extra indexes the image array of the category named by "drawableName". An
        // unknown category (no adapter), an index out of range or a failed decode reaches the catch
        // blocks below, which, like an intent without extras, show picUpImg and close the activity
        // before the rest of the setup runs.
        if (getIntent().getExtras() != null) {
            // A missing "position" gives 0 from getInt. A missing "drawableName" gives null, and
            // the equals call below then throws NullPointerException, which takes the same
            // toast-and-finish path.
            int position = getIntent().getExtras().getInt("position");
            drawableName = getIntent().getExtras().getString("drawableName");
            try {
                if (drawableName.equals("City")) {
                    categoryBitmap = BlendAssets.scaleBitmap(BitmapFactory.decodeResource(getResources(), BlendAssets.cityImages[position])
                            , (int) screenWidth, (int) screenWidth);
                    overlayImageView.setImageBitmap(categoryBitmap);

                    frameAdapter = new FrameAdapter(BlendActivity.this, BlendAssets.cityThumbs);
                    frameRecyclerView.setAdapter(frameAdapter);

                } else if (drawableName.equals("Sunset")) {
                    categoryBitmap = BlendAssets.scaleBitmap(BitmapFactory.decodeResource(getResources(), BlendAssets.sunsetImages[position])
                            , (int) screenWidth, (int) screenWidth);
                    overlayImageView.setImageBitmap(categoryBitmap);
                    frameAdapter = new FrameAdapter(BlendActivity.this, BlendAssets.sunsetThumbs);
                    frameRecyclerView.setAdapter(frameAdapter);
                } else if (drawableName.equals("Nature")) {
                    categoryBitmap = BlendAssets.scaleBitmap(BitmapFactory.decodeResource(getResources(), BlendAssets.natureImages[position])
                            , (int) screenWidth, (int) screenWidth);
                    overlayImageView.setImageBitmap(categoryBitmap);

                    frameAdapter = new FrameAdapter(BlendActivity.this, BlendAssets.natureThumbs);
                    frameRecyclerView.setAdapter(frameAdapter);
                } else if (drawableName.equals("Mountain")) {
                    categoryBitmap = BlendAssets.scaleBitmap(BitmapFactory.decodeResource(getResources(), BlendAssets.mountainImages[position])
                            , (int) screenWidth, (int) screenWidth);
                    overlayImageView.setImageBitmap(categoryBitmap);

                    frameAdapter = new FrameAdapter(BlendActivity.this, BlendAssets.mountainThumbs);
                    frameRecyclerView.setAdapter(frameAdapter);
                } else if (drawableName.equals("Monuments")) {
                    categoryBitmap = BlendAssets.scaleBitmap(BitmapFactory.decodeResource(getResources(), BlendAssets.monumentImages[position])
                            , (int) screenWidth, (int) screenWidth);
                    overlayImageView.setImageBitmap(categoryBitmap);

                    frameAdapter = new FrameAdapter(BlendActivity.this, BlendAssets.monumentThumbs);
                    frameRecyclerView.setAdapter(frameAdapter);
                }
                // The adapter reports thumbnail picks through a FilterSelectionListener built on
                // this activity, attached only after a category branch has created frameAdapter.
                FilterSelectionListener mListener = new FilterSelectionListener(this);
                frameAdapter.setListener(mListener);

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.picUpImg), Toast.LENGTH_LONG).show();
                finish();
                return;
            } catch (Error e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.picUpImg), Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.picUpImg), Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // onProgressChanged is registered before the initial progress is set, so setting 90 runs
        // it and the overlay starts at alpha 90 of 255, about 35 percent opaque, unless the layout
        // already starts the bar at 90.
        opacitySeekBar = (SeekBar) findViewById(R.id.seekbar_Opacty);
        opacitySeekBar.setOnSeekBarChangeListener(this);
        opacitySeekBar.setProgress(90);

        collectBlendButtons();

        try {
            // MainActivity.selectedBitmap is the static hand-off from the previous screen; without
            // it there is nothing to blend, so the activity shows the toast and finishes.
            if (MainActivity.selectedBitmap != null) {
                // photoBitmap holds the user's picture shown behind, in backgroundImageView. The
                // category image in categoryBitmap sits on top, in overlayImageView.
                photoBitmap = BlendAssets.scaleBitmap(MainActivity.selectedBitmap, (int) screenWidth, (int) screenWidth);
                backgroundImageView.setImageBitmap(photoBitmap);
                setupBlendButtons();
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.picUpImg), Toast.LENGTH_LONG).show();
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.picUpImg), Toast.LENGTH_LONG).show();
            finish();
        } catch (Error e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.picUpImg), Toast.LENGTH_LONG).show();
            finish();
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // The progress value goes straight to setImageAlpha, whose scale runs from 0 (transparent)
        // to 255 (opaque). Only the overlay drawable fades, so the photo in backgroundImageView
        // shows through, and the saved capture includes this opacity.
        overlayImageView.setImageAlpha(i);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Binds the fields to the same ids that collectBlendButtons reads, starts the thumbnail render
     * and then attaches a listener class per button. Each listener is handed this activity.
     */
    private void setupBlendButtons() {

        cancelButton = (Button) findViewById(R.id.eCancel1);
        blendButton1 = (Button) findViewById(R.id.e1);
        blendButton2 = (Button) findViewById(R.id.e2);
        blendButton3 = (Button) findViewById(R.id.e3);
        blendButton4 = (Button) findViewById(R.id.e4);
        blendButton5 = (Button) findViewById(R.id.e5);
        blendButton6 = (Button) findViewById(R.id.e6);
        blendButton7 = (Button) findViewById(R.id.e7);
        blendButton8 = (Button) findViewById(R.id.e8);
        blendButton9 = (Button) findViewById(R.id.e9);
        blendButton10 = (Button) findViewById(R.id.e10);
        blendButton11 = (Button) findViewById(R.id.e11);
        blendButton12 = (Button) findViewById(R.id.e12);
        blendButton13 = (Button) findViewById(R.id.e13);
        blendButton14 = (Button) findViewById(R.id.e14);
        blendButton15 = (Button) findViewById(R.id.e15);
        blendButton16 = (Button) findViewById(R.id.e16);
        blendButton17 = (Button) findViewById(R.id.e17);

        // The task reads photoBitmap and categoryBitmap in onPreExecute. It is only started from the
        // branch where both have been set.
        ThumbnailTask thumbnailTask = new ThumbnailTask();
        // AsyncTask.execute runs onPreExecute on this calling UI thread before returning, so the
        // 200-pixel copies and gpuImage exist before doInBackground starts.
        thumbnailTask.execute();

        // The reset listener is bound to cancelButton, whose thumbnail is the unblended category
        // image.
        cancelButton.setOnClickListener(new ResetImageClickListener(this));
        blendButton1.setOnClickListener(new BlendTool1ClickListener(this));
        blendButton2.setOnClickListener(new BlendTool2ClickListener(this));
        blendButton3.setOnClickListener(new BlendTool3ClickListener(this));
        blendButton4.setOnClickListener(new BlendTool4ClickListener(this));
        blendButton5.setOnClickListener(new BlendTool5ClickListener(this));
        blendButton6.setOnClickListener(new BlendTool6ClickListener(this));
        blendButton7.setOnClickListener(new BlendTool7ClickListener(this));
        blendButton8.setOnClickListener(new BlendTool8ClickListener(this));
        blendButton9.setOnClickListener(new BlendTool9ClickListener(this));
        blendButton10.setOnClickListener(new BlendTool10ClickListener(this));
        blendButton11.setOnClickListener(new BlendTool11ClickListener(this));
        blendButton12.setOnClickListener(new BlendTool12ClickListener(this));
        blendButton13.setOnClickListener(new BlendTool13ClickListener(this));
        blendButton14.setOnClickListener(new BlendTool14ClickListener(this));
        blendButton15.setOnClickListener(new BlendTool15ClickListener(this));
        blendButton16.setOnClickListener(new BlendTool16ClickListener(this));

    }

    /**
     * Builds a request with default settings and starts loading it into the interstitial created
     * in onCreate.
     */
    final void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Order matters: blendButtons[i] is the button with id e(i+1). For example, index 9 holds e10.
     */
    private void collectBlendButtons() {
        blendButtons[0] = (Button) findViewById(R.id.e1);
        blendButtons[1] = (Button) findViewById(R.id.e2);
        blendButtons[2] = (Button) findViewById(R.id.e3);
        blendButtons[3] = (Button) findViewById(R.id.e4);
        blendButtons[4] = (Button) findViewById(R.id.e5);
        blendButtons[5] = (Button) findViewById(R.id.e6);
        blendButtons[6] = (Button) findViewById(R.id.e7);
        blendButtons[7] = (Button) findViewById(R.id.e8);
        blendButtons[8] = (Button) findViewById(R.id.e9);
        blendButtons[9] = (Button) findViewById(R.id.e10);
        blendButtons[10] = (Button) findViewById(R.id.e11);
        blendButtons[11] = (Button) findViewById(R.id.e12);
        blendButtons[12] = (Button) findViewById(R.id.e13);
        blendButtons[13] = (Button) findViewById(R.id.e14);
        blendButtons[14] = (Button) findViewById(R.id.e15);
        blendButtons[15] = (Button) findViewById(R.id.e16);
        blendButtons[16] = (Button) findViewById(R.id.e17);

    }

    /**
     * Index order ties three places together: the branches in applyBlendMode, the filter order in
     * ThumbnailTask and the button numbering. For example, "Multiply" at index 10 maps to
     * GPUImageMultiplyBlendFilter, to eleventhThumb and to blendButton10. Renaming an entry
     * changes which strings applyBlendMode accepts.
     */
    final String[] blendModeNames = {
            "Normal", "Difference", "Color Burn", "Color Dodge", "Darken",
            "Exclusion", "Hard Light", "Lighten", "Add", "Divide",
            "Multiply", "Overlay", "Screen", "Luminosity", "Linear Burn",
            "Soft Light", "Subtract"
    };

    /**
     * Stores the name and then renders the blend synchronously on the calling thread, so the
     * overlay has changed when this returns.
     */
    void selectBlendMode(String blendMode) {
        this.blendMode = blendMode;
        applyBlendMode(blendMode);
    }


    /**
     * Captures the container first and then the logo, each from its drawing cache. The bitmap is
     * taken before the cache is disabled, because disabling it destroys the cache.
     */
    private void saveBlendedImage() {
        try {

            blendContainer.setDrawingCacheEnabled(true);
            Bitmap blendedBitmap = Bitmap.createBitmap(blendContainer.getDrawingCache());
            blendContainer.setDrawingCacheEnabled(false);

            // Showing the logo, capturing it and hiding it again all happen in one UI-thread call,
            // so no frame is drawn with the logo visible.
            logoLayout.setVisibility(View.VISIBLE);
            logoLayout.setDrawingCacheEnabled(true);
            Bitmap logoBitmap = Bitmap.createBitmap(logoLayout.getDrawingCache());
            logoLayout.setDrawingCacheEnabled(false);
            logoLayout.setVisibility(View.GONE);

           // capturedBitmap keeps the container capture without the logo, while the merged image
           // with the logo is what gets saved.
           capturedBitmap=blendedBitmap;
            Bitmap finalBitmap = DensityUtils.mergeBitmaps(blendedBitmap, logoBitmap);
            saveImage(finalBitmap);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is shown and made non-cancelable before the save thread starts, which keeps the
     * user on this screen while the bitmap is written. The dismiss listener receives the same
     * bitmap for whatever follows the save.
     */
    private void saveImage(final Bitmap bitmap) {
        final ProgressDialog progressDialog = new ProgressDialog(BlendActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.saving_image));
        progressDialog.setCancelable(false);
        progressDialog.show();

        new Thread(new SaveImageRunnable(BlendActivity.this, bitmap, progressDialog)).start();
        progressDialog.setOnDismissListener(new SaveDialogDismissListener(BlendActivity.this, bitmap));
    }

    /**
     * Builds a fresh GPUImage on each call and blends categoryBitmap with photoBitmap using the
     * filter whose name matches blendMode. The match is by exact string against blendModeNames.
     * "Normal" (index 0) and any unknown name match no branch, so no filter or bitmap is set here
     * before the calls below.
     */
    final void applyBlendMode(String blendMode) {
        // A new instance per call keeps this rendering separate from the gpuImage field used by
        // ThumbnailTask.
        jp.co.cyberagent.android.gpuimage.GPUImage gpuImage = new jp.co.cyberagent.android.gpuimage.GPUImage(BlendActivity.this);

        if (blendMode.equals(blendModeNames[1])) {
            jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter blendFilter = new jp.co.cyberagent.android.gpuimage.GPUImageDifferenceBlendFilter();
            // photoBitmap is the second input of the filter and categoryBitmap the first. Swapping
            // them changes the result for the non-symmetric modes such as Divide, Subtract and the
            // burn and dodge modes.
            blendFilter.setBitmap(photoBitmap);
            gpuImage.setFilter(blendFilter);
            gpuImage.setImage(categoryBitmap);
        } else if (blendMode.equals(blendModeNames[2])) {
            jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter blendFilter = new jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter();
            blendFilter.setBitmap(photoBitmap);
            gpuImage.setFilter(blendFilter);
            gpuImage.setImage(categoryBitmap);
        } else if (blendMode.equals(blendModeNames[3])) {
            jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter blendFilter = new jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter();
            blendFilter.setBitmap(photoBitmap);
            gpuImage.setFilter(blendFilter);
            gpuImage.setImage(categoryBitmap);
        } else if (blendMode.equals(blendModeNames[4])) {
            jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter blendFilter = new jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter();
            blendFilter.setBitmap(photoBitmap);
            gpuImage.setFilter(blendFilter);
            gpuImage.setImage(categoryBitmap);
        } else if (blendMode.equals(blendModeNames[5])) {
            jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter blendFilter = new jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter();
            blendFilter.setBitmap(photoBitmap);
            gpuImage.setFilter(blendFilter);
            gpuImage.setImage(categoryBitmap);
        } else if (blendMode.equals(blendModeNames[6])) {
            jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter blendFilter = new jp.co.cyberagent.android.gpuimage.GPUImageHardLightBlendFilter();
            blendFilter.setBitmap(photoBitmap);
            gpuImage.setFilter(blendFilter);
            gpuImage.setImage(categoryBitmap);
        } else if (blendMode.equals(blendModeNames[7])) {
            jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter blendFilter = new jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter();
            blendFilter.setBitmap(photoBitmap);
            gpuImage.setFilter(blendFilter);
            gpuImage.setImage(categoryBitmap);
        } else if (blendMode.equals(blendModeNames[8])) {
            jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter blendFilter = new jp.co.cyberagent.android.gpuimage.GPUImageAddBlendFilter();
            blendFilter.setBitmap(photoBitmap);
            gpuImage.setFilter(blendFilter);
            gpuImage.setImage(categoryBitmap);
        } else if (blendMode.equals(blendModeNames[9])) {
            jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter blendFilter = new jp.co.cyberagent.android.gpuimage.GPUImageDivideBlendFilter();
            blendFilter.setBitmap(photoBitmap);
            gpuImage.setFilter(blendFilter);
            gpuImage.setImage(categoryBitmap);
        } else if (blendMode.equals(blendModeNames[10])) {
            jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter blendFilter = new jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter();
            blendFilter.setBitmap(photoBitmap);
            gpuImage.setFilter(blendFilter);
            gpuImage.setImage(categoryBitmap);
        } else if (blendMode.equals(blendModeNames[11])) {
            jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter blendFilter = new jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter();
            blendFilter.setBitmap(photoBitmap);
            gpuImage.setFilter(blendFilter);
            gpuImage.setImage(categoryBitmap);
        } else if (blendMode.equals(blendModeNames[12])) {
            jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter blendFilter = new jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter();
            blendFilter.setBitmap(photoBitmap);
            gpuImage.setFilter(blendFilter);
            gpuImage.setImage(categoryBitmap);
        } else if (blendMode.equals(blendModeNames[13])) {
            jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter blendFilter = new jp.co.cyberagent.android.gpuimage.GPUImageLuminosityBlendFilter();
            blendFilter.setBitmap(photoBitmap);
            gpuImage.setFilter(blendFilter);
            gpuImage.setImage(categoryBitmap);
        } else if (blendMode.equals(blendModeNames[14])) {
            jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter blendFilter = new jp.co.cyberagent.android.gpuimage.GPUImageLinearBurnBlendFilter();
            blendFilter.setBitmap(photoBitmap);
            gpuImage.setFilter(blendFilter);
            gpuImage.setImage(categoryBitmap);
        } else if (blendMode.equals(blendModeNames[15])) {
            jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter blendFilter = new jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter();
            blendFilter.setBitmap(photoBitmap);
            gpuImage.setFilter(blendFilter);
            gpuImage.setImage(categoryBitmap);
        } else if (blendMode.equals(blendModeNames[16])) {
            jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter blendFilter = new jp.co.cyberagent.android.gpuimage.GPUImageSubtractBlendFilter();
            blendFilter.setBitmap(photoBitmap);
            gpuImage.setFilter(blendFilter);
            gpuImage.setImage(categoryBitmap);
        }

        // Every mode starts again from categoryBitmap and photoBitmap, never from the current
        // overlay, so choosing a second mode replaces the first instead of stacking on it.
        gpuImage.requestRender();
        try {
            // The filter output is scaled back to the screenWidth square. The seek bar alpha stays
            // on the ImageView, so the new bitmap appears at the same opacity over the photo.
            Bitmap blend = gpuImage.getBitmapWithFilterApplied();
            Bitmap bmp = BlendAssets.scaleBitmap(blend, (int) screenWidth, (int) screenWidth);
            overlayImageView.setImageBitmap(bmp);
        } catch (Exception e) {
            // A failed render leaves the previous overlay bitmap on screen.
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts a media provider row that points at the file's absolute path through the DATA
     * column, with the MIME type given here, so gallery apps can list the file.
     */
    void addToMediaStore(File file) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/gif");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    /**
     * The result grows by borderWidth on every side. For example, a 200 by 200 input with width 3
     * gives 206 by 206, with the image drawn at (3, 3) over the color fill.
     */
    private Bitmap addBorder(Bitmap bitmap, int borderWidth, int borderColor) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = width + borderWidth * 2;
        int newHeight = height + borderWidth * 2;

        Bitmap borderedBitmap = Bitmap.createBitmap(newWidth, newHeight, bitmap.getConfig());
        Canvas canvas = new Canvas(borderedBitmap);

        // Fill with the border color
        canvas.drawColor(borderColor);

// Draw The Main Image
        canvas.drawBitmap(bitmap, borderWidth, borderWidth, null);

        return borderedBitmap;
    }

    // Renders a small preview of each blend mode and uses it as that button's background.
    class ThumbnailTask extends AsyncTask<Void, Void, Void> {

        /**
         * Takes nothing: the task reads photoBitmap and categoryBitmap from the enclosing activity
         * in onPreExecute.
         */
        public ThumbnailTask() {
        }

        /**
         * Results handed from doInBackground to onPostExecute. firstThumb is the unblended
         * category image for cancelButton, and each later thumb in order belongs to blendButton1
         * through blendButton16.
         */
        Bitmap firstThumb, secondThumb, thirdThumb, fourthThumb, fifthThumb,
                sixthThumb, seventhThumb, eighthThumb ,ninthThumb,tenthThumb,eleventhThumb,twelfthThumb,
                thirteenthThumb, fourteenthThumb, fifteenthThumb, sixteenthThumb;


        Bitmap seventeenthThumb;



        /**
         * 200 by 200 copies made in onPreExecute; rendering these instead of the full-size bitmaps
         * keeps the sixteen GPU passes small.
         */
        Bitmap smallCategory, smallPhoto;


        @Override
        protected Void doInBackground(Void... voids) {

        try {
            // Both copies must exist. If either scaling failed in onPreExecute, no rendering
            // happens and every thumb field stays null for onPostExecute.
            if (!(smallCategory == null | smallPhoto == null)) {
                // The reset button's preview is the category image alone, with only the white
                // border added.
                firstThumb = addBorder(smallCategory, 3, Color.WHITE);

                // Each step follows the same pattern: the user picture (smallPhoto) is the second
                // input, the category image (smallCategory) the first, and the same shared gpuImage
                // is reused. The filter order matches blendModeNames from index 1 to 16.
                jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter blendFilter = new jp.co.cyberagent.android.gpuimage.GPUImageDifferenceBlendFilter();
                blendFilter.setBitmap(smallPhoto);
                gpuImage.setFilter(blendFilter);
                gpuImage.setImage(smallCategory);
                gpuImage.requestRender();
                Bitmap blend = gpuImage.getBitmapWithFilterApplied();
                secondThumb = addBorder(blend, 3, Color.WHITE);

                jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter blendFilter1 = new jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter();
                blendFilter1.setBitmap(smallPhoto);
                gpuImage.setFilter(blendFilter1);
                gpuImage.setImage(smallCategory);
                gpuImage.requestRender();
                Bitmap blend1 = gpuImage.getBitmapWithFilterApplied();
                thirdThumb = addBorder(blend1, 3, Color.WHITE);

                jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter blendFilter2 = new jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter();
                blendFilter2.setBitmap(smallPhoto);
                gpuImage.setFilter(blendFilter2);
                gpuImage.setImage(smallCategory);
                gpuImage.requestRender();
                Bitmap blend2 = gpuImage.getBitmapWithFilterApplied();
                fourthThumb =addBorder(blend2, 3, Color.WHITE);

                jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter blendFilter3 = new jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter();
                blendFilter3.setBitmap(smallPhoto);
                gpuImage.setFilter(blendFilter3);
                gpuImage.setImage(smallCategory);
                gpuImage.requestRender();
                Bitmap blend3 = gpuImage.getBitmapWithFilterApplied();
                fifthThumb = addBorder(blend3, 3, Color.WHITE);

                jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter blendFilter4 = new jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter();
                blendFilter4.setBitmap(smallPhoto);
                gpuImage.setFilter(blendFilter4);
                gpuImage.setImage(smallCategory);
                gpuImage.requestRender();
                Bitmap blend4 = gpuImage.getBitmapWithFilterApplied();
                sixthThumb = addBorder(blend4, 3, Color.WHITE);

                jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter blendFilter5 = new jp.co.cyberagent.android.gpuimage.GPUImageHardLightBlendFilter();
                blendFilter5.setBitmap(smallPhoto);
                gpuImage.setFilter(blendFilter5);
                gpuImage.setImage(smallCategory);
                gpuImage.requestRender();
                Bitmap blend5 = gpuImage.getBitmapWithFilterApplied();
                seventhThumb = addBorder(blend5, 3, Color.WHITE);

                jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter blendFilter6 = new jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter();
                blendFilter6.setBitmap(smallPhoto);
                gpuImage.setFilter(blendFilter6);
                gpuImage.setImage(smallCategory);
                gpuImage.requestRender();
                Bitmap blend6 = gpuImage.getBitmapWithFilterApplied();
                eighthThumb =addBorder(blend6, 3, Color.WHITE);

                jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter blendFilter7 = new jp.co.cyberagent.android.gpuimage.GPUImageAddBlendFilter();
                blendFilter7.setBitmap(smallPhoto);
                gpuImage.setFilter(blendFilter7);
                gpuImage.setImage(smallCategory);
                gpuImage.requestRender();
                Bitmap blend7 = gpuImage.getBitmapWithFilterApplied();
                ninthThumb = addBorder(blend7, 3, Color.WHITE);

                jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter blendFilter8 = new jp.co.cyberagent.android.gpuimage.GPUImageDivideBlendFilter();
                blendFilter8.setBitmap(smallPhoto);
                gpuImage.setFilter(blendFilter8);
                gpuImage.setImage(smallCategory);
                gpuImage.requestRender();
                Bitmap blend8 = gpuImage.getBitmapWithFilterApplied();
                tenthThumb = addBorder(blend8, 3, Color.WHITE);

                jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter blendFilter9 = new jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter();
                blendFilter9.setBitmap(smallPhoto);
                gpuImage.setFilter(blendFilter9);
                gpuImage.setImage(smallCategory);
                gpuImage.requestRender();
                Bitmap blend9 = gpuImage.getBitmapWithFilterApplied();
                eleventhThumb = addBorder(blend9, 3, Color.WHITE);

                jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter blendFilter10 = new jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter();
                blendFilter10.setBitmap(smallPhoto);
                gpuImage.setFilter(blendFilter10);
                gpuImage.setImage(smallCategory);
                gpuImage.requestRender();
                Bitmap blend10 = gpuImage.getBitmapWithFilterApplied();
                twelfthThumb =addBorder(blend10, 3, Color.WHITE);

                jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter blendFilter11 = new jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter();
                blendFilter11.setBitmap(smallPhoto);
                gpuImage.setFilter(blendFilter11);
                gpuImage.setImage(smallCategory);
                gpuImage.requestRender();
                Bitmap blend11 = gpuImage.getBitmapWithFilterApplied();
                thirteenthThumb = addBorder(blend11, 3, Color.WHITE);

                jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter blendFilter12 = new jp.co.cyberagent.android.gpuimage.GPUImageLuminosityBlendFilter();
                blendFilter12.setBitmap(smallPhoto);
                gpuImage.setFilter(blendFilter12);
                gpuImage.setImage(smallCategory);
                gpuImage.requestRender();
                Bitmap blend12 = gpuImage.getBitmapWithFilterApplied();
                fourteenthThumb = addBorder(blend12, 3, Color.WHITE);

                jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter blendFilter13 = new jp.co.cyberagent.android.gpuimage.GPUImageLinearBurnBlendFilter();
                blendFilter13.setBitmap(smallPhoto);
                gpuImage.setFilter(blendFilter13);
                gpuImage.setImage(smallCategory);
                gpuImage.requestRender();
                Bitmap blend13 = gpuImage.getBitmapWithFilterApplied();
                fifteenthThumb = addBorder(blend13, 3, Color.WHITE);

                jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter blendFilter14 = new jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter();
                blendFilter14.setBitmap(smallPhoto);
                gpuImage.setFilter(blendFilter14);
                gpuImage.setImage(smallCategory);
                gpuImage.requestRender();
                Bitmap blend14 = gpuImage.getBitmapWithFilterApplied();
                sixteenthThumb = addBorder(blend14, 3, Color.WHITE);

                jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter blendFilter15 = new jp.co.cyberagent.android.gpuimage.GPUImageSubtractBlendFilter();
                blendFilter15.setBitmap(smallPhoto);
                gpuImage.setFilter(blendFilter15);
                gpuImage.setImage(smallCategory);
                gpuImage.requestRender();
                Bitmap blend15 = gpuImage.getBitmapWithFilterApplied();
                seventeenthThumb = addBorder(blend15, 3, Color.WHITE);

            }
        } catch (Exception e) {
        } catch (Error e) {
        }
        // Any failure in the chain is swallowed without printing, so thumbs rendered before the
        // failing step are kept and the later ones stay null.
        return null;



        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Both sources are already squares, so 200 by 200 keeps their proportions. For
                // example, a 1080 by 1080 bitmap is reduced by about 0.185 on each axis;
                // filter=false picks nearest pixels instead of smoothing.
                smallPhoto = Bitmap.createScaledBitmap(photoBitmap, 200, 200, false);
                smallCategory = Bitmap.createScaledBitmap(categoryBitmap, 200, 200, false);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
            // The instance is built here on the UI thread with the application context and is then
            // reused by every step of doInBackground.
            gpuImage = new jp.co.cyberagent.android.gpuimage.GPUImage(getApplicationContext());
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // View.setBackground only exists from API 16, so older releases use the deprecated
            // setBackgroundDrawable with the same thumb-to-button mapping.
            if (Build.VERSION.SDK_INT < 16) {
                cancelButton.setBackgroundDrawable(new BitmapDrawable(getResources(), firstThumb));
                blendButton1.setBackgroundDrawable(new BitmapDrawable(getResources(), secondThumb));
                blendButton2.setBackgroundDrawable(new BitmapDrawable(getResources(), thirdThumb));
                blendButton3.setBackgroundDrawable(new BitmapDrawable(getResources(), fourthThumb));
                blendButton4.setBackgroundDrawable(new BitmapDrawable(getResources(), fifthThumb));
                blendButton5.setBackgroundDrawable(new BitmapDrawable(getResources(), sixthThumb));
                blendButton6.setBackgroundDrawable(new BitmapDrawable(getResources(), seventhThumb));
                blendButton7.setBackgroundDrawable(new BitmapDrawable(getResources(), eighthThumb));
                blendButton8.setBackgroundDrawable(new BitmapDrawable(getResources(), ninthThumb));

                blendButton9.setBackgroundDrawable(new BitmapDrawable(getResources(), tenthThumb));
                blendButton10.setBackgroundDrawable(new BitmapDrawable(getResources(), eleventhThumb));
                blendButton11.setBackgroundDrawable(new BitmapDrawable(getResources(), twelfthThumb));
                blendButton12.setBackgroundDrawable(new BitmapDrawable(getResources(), thirteenthThumb));
                blendButton13.setBackgroundDrawable(new BitmapDrawable(getResources(), fourteenthThumb));
                blendButton14.setBackgroundDrawable(new BitmapDrawable(getResources(), fifteenthThumb));
                blendButton15.setBackgroundDrawable(new BitmapDrawable(getResources(), sixteenthThumb));
                blendButton16.setBackgroundDrawable(new BitmapDrawable(getResources(), seventeenthThumb));

            } else {

                // Same mapping as the branch above: firstThumb to cancelButton, then the Nth later
                // thumb to blendButtonN, matching the mode each button's listener was given.
                cancelButton.setBackground(new BitmapDrawable(getResources(), firstThumb));
                blendButton1.setBackground(new BitmapDrawable(getResources(), secondThumb));
                blendButton2.setBackground(new BitmapDrawable(getResources(), thirdThumb));
                blendButton3.setBackground(new BitmapDrawable(getResources(), fourthThumb));
                blendButton4.setBackground(new BitmapDrawable(getResources(), fifthThumb));
                blendButton5.setBackground(new BitmapDrawable(getResources(), sixthThumb));
                blendButton6.setBackground(new BitmapDrawable(getResources(), seventhThumb));
                blendButton7.setBackground(new BitmapDrawable(getResources(), eighthThumb));
                blendButton8.setBackground(new BitmapDrawable(getResources(), ninthThumb));

                blendButton9.setBackground(new BitmapDrawable(getResources(), tenthThumb));
                blendButton10.setBackground(new BitmapDrawable(getResources(), eleventhThumb));
                blendButton11.setBackground(new BitmapDrawable(getResources(), twelfthThumb));
                blendButton12.setBackground(new BitmapDrawable(getResources(), thirteenthThumb));
                blendButton13.setBackground(new BitmapDrawable(getResources(), fourteenthThumb));
                blendButton14.setBackground(new BitmapDrawable(getResources(), fifteenthThumb));
                blendButton15.setBackground(new BitmapDrawable(getResources(), sixteenthThumb));
                blendButton16.setBackground(new BitmapDrawable(getResources(), seventeenthThumb));
            }

        }

    }

}
