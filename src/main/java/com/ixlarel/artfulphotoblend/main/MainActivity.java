/*
 * Runs the home screen and passes a gallery photo on to CropActivity. onCreate sets up the
 * timer-driven banner pager, starts an interstitial and a medium-rectangle ad loading, and wires
 * the pick and history buttons. A pick goes through the storage permission check, an explanation
 * dialog or a request, then the gallery; onActivityResult decodes the chosen image into the static
 * selectedBitmap before starting CropActivity. Back shows an exit dialog from buildDialog with the
 * preloaded ad container moved into it.
 */
package com.ixlarel.artfulphotoblend.main;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixlarel.artfulphotoblend.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.InputStream;
import java.util.Timer;

/**
 * Home screen: an auto-sliding banner, picking a photo from the gallery (which leads to
 * CropActivity), the saved history, and an exit dialog with a native ad on back.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, DialogInterface.OnClickListener {

    /**
     * Request codes: PICK_IMAGE tags the gallery pick and STORAGE_PERMISSION the permission ask;
     * each result callback returns early on any other code.
     */
    static final int PICK_IMAGE = 1;
    static final int STORAGE_PERMISSION = 2;
    static final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * The user's picture, shared with CropActivity and BlendActivity.
     */
    static Bitmap selectedBitmap;
    int sliderPosition = 0;
    ViewPager viewPager;
    FrameLayout adContainer;
    InterstitialAd interstitialAd;
    /**
     * Kept so onDestroy can cancel it, since a Timer's thread runs on until it is cancelled.
     */
    Timer timer;

    /**
     * Package-visible so that AdClosedListener can load the next ad once the current one closes.
     */
    final void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new SlideAdapter());
        // The timer thread only posts; the page changes on the main thread.
        timer = new Timer();
        // The first slide step comes after 3000 ms, then another 3000 ms after each previous one.
        timer.schedule(new SlideTimerTask(this, new Handler(Looper.getMainLooper()), new AutoSlideRunnable(this)), 3000, 3000);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdClosedListener(this));
        loadInterstitialAd();

        // Built unattached so the ad loads in the background; onBackPressed later moves it into
        // the exit dialog.
        adContainer = new FrameLayout(this);
        new NativeAdLoader().loadNativeAd(this, adContainer, true);

        findViewById(R.id.btn_pick).setOnClickListener(this);
        findViewById(R.id.btn_history).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons below are wired to this handler, so any other id is the pick
        // button.
        if (v.getId() == R.id.btn_history) {
            startActivity(new Intent(this, SavedHistoryActivity.class));
        } else if (ContextCompat.checkSelfPermission(this, STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openGallery();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, STORAGE)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.permission_title)
                    .setMessage(R.string.permission_msg)
                    .setPositiveButton(R.string.ok, this)
                    .setNegativeButton(R.string.cancel, new DialogCancelListener(this))
                    .show();
        } else {
            // Reached on the first ask or when further asks are blocked; in the blocked case the
            // request comes back denied at once and the settings dialog follows.
            ActivityCompat.requestPermissions(this, new String[]{STORAGE}, STORAGE_PERMISSION);
        }
    }

    /**
     * Positive button of the permission explanation: asks for the permission again.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Same request code as the direct ask, so the answer also lands in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{STORAGE}, STORAGE_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != STORAGE_PERMISSION) {
            return;
        }
        // An empty grant array, as when the request is interrupted, counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openGallery();
            return;
        }
        // Refused: offer the app's settings page, where the permission can still be granted.
        Dialog dialog = buildDialog(R.string.permission_title, R.string.permission_denied_msg, R.string.settings, R.string.cancel);
        ((Button) dialog.findViewById(R.id.yes)).setOnClickListener(new OpenSettingsListener(this, dialog));
        dialog.show();
    }

    void openGallery() {
        // ACTION_PICK on the external images URI lets the user choose one picture; the result
        // comes back tagged PICK_IMAGE.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick stays on the home screen.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        // openInputStream can throw for an unreadable URI, and decodeStream gives null for data
        // that is not an image; both cases end in the toast below.
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.picUpImg), Toast.LENGTH_LONG).show();
            return;
        }
        // Set only after a successful decode, so a failed pick leaves the previous picture in
        // place.
        selectedBitmap = bitmap;
        Intent intent = new Intent(this, CropActivity.class);
        intent.putExtra("value", "image");
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Yes gets ExitAppListener here, while no keeps the cancel handler that buildDialog set.
        Dialog dialog = buildDialog(R.string.exit_title, R.string.exit_msg, R.string.yes, R.string.no);
        ((Button) dialog.findViewById(R.id.yes)).setOnClickListener(new ExitAppListener(this, dialog));
        // The native ad container moves into this dialog; a new one is made once it closes.
        if (adContainer.getParent() != null) {
            ((ViewGroup) adContainer.getParent()).removeView(adContainer);
        }
        ((FrameLayout) dialog.findViewById(R.id.ad_frame)).addView(adContainer);
        dialog.setOnDismissListener(new FrameLayoutDismissListener(this));
        dialog.show();
    }

    /**
     * Builds (without showing) an exitalert_dialog with the given texts; its no button cancels it.
     */
    Dialog buildDialog(int header, int msg, int yes, int no) {
        // Cancelable, so the back key closes it too, not only the no button.
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.exitalert_dialog);
        dialog.setCancelable(true);
        ((TextView) dialog.findViewById(R.id.header_text)).setText(header);
        ((TextView) dialog.findViewById(R.id.msg)).setText(msg);
        ((Button) dialog.findViewById(R.id.yes)).setText(yes);
        // The yes button gets no handler here; both callers set one after building.
        Button noButton = dialog.findViewById(R.id.no);
        noButton.setText(no);
        noButton.setOnClickListener(new CancelDialogListener(this, dialog));
        return dialog;
    }

    /**
     * The four banner pages, one picture each.
     */
    class SlideAdapter extends PagerAdapter {
        /**
         * Page i shows slides[i], and getCount returns this array's length.
         */
        final int[] slides = {R.drawable.slide_1, R.drawable.slide_2, R.drawable.slide_3, R.drawable.slide_4};

        @Override
        public int getCount() {
            return slides.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(MainActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(slides[position]);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Undoes the addView of instantiateItem when the pager drops a page that has moved out
            // of the range it keeps.
            container.removeView((View) object);
        }
    }
}
