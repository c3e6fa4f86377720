/*
 * Square crop screen: onCreate takes the bitmap from the static MainActivity.selectedBitmap, shows
 * it in a CropImageView locked to a 1:1 ratio, and hands the shared bitmap field to the rotate,
 * flip and done listeners. Each rotate or flip listener replaces bitmap with a transformed copy
 * and redisplays it, so edits pile up. CropDoneListener writes the cropped result back to
 * MainActivity.selectedBitmap before moving on to ChoosePicActivity.
 */
package com.ixlarel.artfulphotoblend.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlarel.artfulphotoblend.R;
import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CropActivity extends Activity {

    /**
     * Fields are package-visible because the listener classes read and replace cropImageView and
     * bitmap directly.
     */
    CropImageView cropImageView;
    Button doneButton, leftRotateButton, rightRotateButton, verticalFlipButton, horizontalFlipButton;
    Bitmap bitmap;
    TextView headerText;
    Animation bottomUpAnimation,bottomDownAnimation;
    LinearLayout footerLayout;
    RelativeLayout headerLayout,contentLayout;
    Typeface typeface;

    /**
     * Offline when there is no active network or it isn't connected; here it only decides whether
     * the ad banner is hidden.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request and the fullscreen flag must come before setContentView, since
        // requestWindowFeature throws once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop);

        AdView adv = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad is requested either way; when offline the banner is only hidden with GONE,
        // freeing its space.
        adv.loadAd(adRequest);

        if (!isNetworkAvailable()) {

            adv.setVisibility(View.GONE);

        }
        headerLayout = findViewById(R.id.header);
        contentLayout = findViewById(R.id.rel);
        footerLayout = findViewById(R.id.footer);
        footerLayout.setVisibility(View.INVISIBLE);

        cropImageView = (CropImageView) findViewById(R.id.cropimage);
        doneButton = (Button) findViewById(R.id.done);
        leftRotateButton = (Button) findViewById(R.id.leftrotate);
        rightRotateButton = (Button) findViewById(R.id.rightrotate);
        verticalFlipButton = (Button) findViewById(R.id.verticalflip);
        horizontalFlipButton = (Button) findViewById(R.id.horizontalflip);
        headerText = (TextView)findViewById(R.id.headertext);

        bottomUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.bottom_up);
        bottomDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.bottom_down);
        footerLayout.setVisibility(View.VISIBLE);
        footerLayout.startAnimation(bottomUpAnimation);
        typeface = BlendAssets.getTextTypeface(this);
        Typeface typeface1 = BlendAssets.getHeaderTypeface(this);
        headerText.setTypeface(typeface1);
        ((TextView)findViewById(R.id.txt_1)).setTypeface(typeface);
        ((TextView)findViewById(R.id.txt_2)).setTypeface(typeface);
        ((TextView)findViewById(R.id.txt_3)).setTypeface(typeface);
        ((TextView)findViewById(R.id.txt_4)).setTypeface(typeface);
        // Precondition: the Intent must carry extras with a "value" string, or the lines below
        // throw. Only "image" selects the shared bitmap.
        Bundle bundle = getIntent().getExtras();
        String value = bundle.getString("value");

        if (value.equals("image")) {
            // With no selected bitmap the screen shows the picUpImg message and finishes.
            if (MainActivity.selectedBitmap != null) {
                bitmap = MainActivity.selectedBitmap;
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.picUpImg), Toast.LENGTH_LONG).show();
                finish();
            }
        }
        getIntent().getIntExtra("forcal", 102);
        cropImageView.setImageBitmap(bitmap);
        findViewById(R.id.btn_bck).setOnClickListener(new CropCloseClickListener(this));
        leftRotateButton.setOnClickListener(new RotateLeftListener(this));
        rightRotateButton.setOnClickListener(new CropRotateClickListener(this));
        verticalFlipButton.setOnClickListener(new FlipVerticalListener(this));
        horizontalFlipButton.setOnClickListener(new FlipHorizontalListener(this));
        doneButton.setOnClickListener(new CropDoneListener(this));

        // A fixed 1:1 ratio makes every crop square, e.g. a 400x300 photo yields at most a 300x300
        // crop.
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setAspectRatio(1, 1);
    }
}
