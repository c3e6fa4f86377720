/*
 * Shows one image, passed as a "uri" string extra, in a zoomable view. It offers sharing, a
 * watermark removal earned with a rewarded video, a link to the developer's other apps and a
 * three-level feedback panel. onCreate sets up banner, interstitial and rewarded ads, loads the
 * image, wires the feedback views and uses a stored flag to pick between the feedback panel and
 * the more-apps panel. onClick handles every button by view id. A rewarded video's reward calls
 * saveWatermarkFreeImage, which saves on a worker thread behind a progress dialog.
 */
package com.ixlarel.artfulphotoblend.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.ixlarel.artfulphotoblend.R;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.quareto.adslibrary.AdsManager;
import com.quareto.adslibrary.MoreAppAd;

import java.io.File;
import java.util.List;

@SuppressWarnings("deprecation")
public class ShareImageActivity extends Activity implements View.OnClickListener,
        RewardedVideoAdListener {

    SubsamplingScaleImageView imageView;
    /**
     * Set by loadImage from the "uri" extra; shareImage turns its path back into a file.
     */
    Uri imageUri = null;
    /**
     * Holds the "view" extra; the value "histry" hides the remove-watermark button.
     */
    String viewMode;
    Typeface typeface;
    RewardedVideoAd rewardedVideoAd;
    InterstitialAd interstitialAd;
    SharedPreferences preferences;

    /**
     * When true, the next onResume shows the remove-watermark dialog once and clears the flag.
     */
    boolean pendingWatermarkDialog = false;

    // Feedback Views
    LinearLayout helpFeedbackLayout;
    LinearLayout instructionsLayout;
    /**
     * Index 0 is bad, 1 is good and 2 is excellent, and useLayouts and feedbackTexts use the same
     * order.
     */
    View[] feedbackIcons = new View[3];
    RelativeLayout[] useLayouts = new RelativeLayout[3];
    TextView[] feedbackTexts = new TextView[3];

    /**
     * Starts an asynchronous load; shareImage shows the ad only once it reports loaded.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Does nothing when BlendActivity has no captured bitmap. Otherwise it saves on a worker
     * thread behind an indeterminate, non-cancelable spinner, and ShareImageDismissListener runs
     * when that spinner is dismissed.
     */
    private void saveWatermarkFreeImage() {
        if (BlendActivity.capturedBitmap != null) {
            ProgressDialog progress = ProgressDialog.show(this, "",
                    getString(R.string.saving_image), true);
            progress.setCancelable(false);
            Thread watermarkObserver = new Thread(
                    new SaveWatermarkFreeRunnable(this, progress));
            watermarkObserver.start();
            progress.setOnDismissListener(new ShareImageDismissListener(this));
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void sendFeedbackEmail() {
        // Builds a mailto URI with the app name as subject and a preset body, each percent-encoded
        // so spaces and symbols survive inside the URI.
        String uriText = "mailto:" + "feedback@support.example"
                + "?cc=" + ""
                + "&subject=" + Uri.encode(getResources().getString(R.string.app_name))
                + "&body=" + Uri.encode(getResources().getString(R.string.email_msg));
        // SENDTO with mailto data limits the handlers to email apps.
        Intent sendEmail = new Intent(Intent.ACTION_SENDTO);
        sendEmail.setData(Uri.parse(uriText));
        try {
            // Request code 2299 makes onActivityResult replace the feedback panel with the
            // more-apps panel when the mail app returns.
            startActivityForResult(sendEmail, 2299);
        } catch (ActivityNotFoundException e1) {
            // With no app able to send email, a short toast is shown instead.
            Toast.makeText(
                    this,
                    getResources().getString(R.string.email_error),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void shareImage() {

        try {
            final Intent intent = new Intent(Intent.ACTION_SEND);
            // The file is rebuilt from the URI's path; a null imageUri throws here and the catch
            // below ends the share.
            File file = new File(imageUri.getPath());

            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, this.getResources()
                    .getString(R.string.app_name));

            String s1 = this.getResources().getString(R.string.sharetext)
                    + " " + this.getResources().getString(R.string.app_name)
                    + ". " + this.getResources().getString(R.string.sharetext1)
                    + "\n\n";
            // The message text ends with the store link for this app's own package.
            intent.putExtra(Intent.EXTRA_TEXT, s1 + "https://play.google.com/store/apps/details?id=" + getPackageName());

            // The authority is the package name plus ".provider"; it must match a declared
            // FileProvider, or getUriForFile throws.
            Uri uriToImage = FileProvider.getUriForFile(getApplicationContext(),
                    getApplicationContext().getPackageName() + ".provider", file);

            // Every app that can take the share gets read and write access to the content URI,
            // because the chooser does not say which one the user will pick.
            List<ResolveInfo> resInfoList = this.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                this.grantUriPermission(packageName, uriToImage,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            intent.putExtra(Intent.EXTRA_STREAM, uriToImage);
            startActivity(Intent.createChooser(intent,
                    getString(R.string.share_via).toString()));

            // After the chooser opens, the first available ad is shown: the AdMob interstitial
            // when it is loaded, otherwise a cached AdsManager interstitial. When neither is
            // ready, an AdsManager interstitial is requested for a later share.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else if (AdsManager.hasInterstitialResponse()) {
                AdsManager.showInterstitial(getApplicationContext(), getPackageName(),
                        getResources().getString(R.string.dev_name));
            } else {
                AdsManager adsManager = new AdsManager(getApplicationContext(),
                        getPackageName(), getResources().getString(R.string.dev_name));
                adsManager.requestInterstitial();
            }
        } catch (Exception e) {
            // Any failure is only printed; the user sees no message.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the feedback email and the store page use 2299, so returning from either hides the
        // feedback panel, whatever the result code.
        if (requestCode == 2299) {
            helpFeedbackLayout.setVisibility(View.GONE);
            findViewById(R.id.moreAppAd_rel).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        SharedPreferences.Editor editor;
        switch (id) {
            case R.id.btn_home:
                // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity and closes the
                // screens above it, instead of stacking a new one.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;

            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_share:
                shareImage();
                break;

            case R.id.btn_remowatermark:
                showRemoveWatermarkDialog();
                break;

            case R.id.btn_more:
                Intent morelIntent = new Intent(Intent.ACTION_VIEW);
                morelIntent.setData(Uri.parse(
                        "https://play.google.com/store/apps/developer?id=Sample+Dev+Studio"));
                // Opens the developer's store page in whatever app handles the link.
                startActivity(morelIntent);
                break;

            // Each rating hides the instructions and puts the highlighted icon on the chosen face
            // and the plain icon on the other two. It also colors that rating's label green and
            // shows its matching action layout. The visible and _Hide layouts lead to the same
            // state.
            case R.id.lay_good:
            case R.id.lay_good_Hide:
                instructionsLayout.setVisibility(View.GONE);
                feedbackIcons[0].setBackgroundResource(R.drawable.bad);
                feedbackIcons[1].setBackgroundResource(R.drawable.good_2);
                feedbackIcons[2].setBackgroundResource(R.drawable.excellent);
                highlightFeedbackText(R.id.txt_g);
                showUseLayout(R.id.lay_UseGood);
                break;

            case R.id.lay_bad:
            case R.id.lay_bad_Hide:
                instructionsLayout.setVisibility(View.GONE);
                feedbackIcons[0].setBackgroundResource(R.drawable.bad_2);
                feedbackIcons[1].setBackgroundResource(R.drawable.good);
                feedbackIcons[2].setBackgroundResource(R.drawable.excellent);
                highlightFeedbackText(R.id.txt_b);
                showUseLayout(R.id.lay_UseBad);
                break;

            case R.id.lay_excellent:
            case R.id.lay_excellent_Hide:
                instructionsLayout.setVisibility(View.GONE);
                feedbackIcons[0].setBackgroundResource(R.drawable.bad);
                feedbackIcons[1].setBackgroundResource(R.drawable.good);
                feedbackIcons[2].setBackgroundResource(R.drawable.excellent_2);
                highlightFeedbackText(R.id.txt_e);
                showUseLayout(R.id.lay_UseExcellent);
                break;

            case R.id.lay_TabBad:
                // Bad and good both record that feedback was given and then open an email; commit
                // writes synchronously, so the flag is stored before the mail app opens.
                editor = preferences.edit();
                editor.putBoolean("feedBack", true);
                editor.commit();
                sendFeedbackEmail();
                break;

            case R.id.lay_TabGood:
                editor = preferences.edit();
                editor.putBoolean("feedBack", true);
                editor.commit();
                sendFeedbackEmail();
                break;

            case R.id.lay_TabExcelent:
                editor = preferences.edit();
                editor.putBoolean("feedBack", true);
                editor.commit();
                // Excellent sends the user to this app's store page instead of email, with the
                // same 2299 request code.
                String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.setData(Uri.parse(link));
                startActivityForResult(it, 2299);
                break;

            default:
                break;
        }

    }//onClick

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);

        AdView mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The banner is requested first and only hidden when offline.
        if (!isNetworkAvailable()) {
            mAdView.setVisibility(View.GONE);
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        loadInterstitialAd();

        // A single shared rewarded-video instance with this activity as its listener, so
        // onRewarded and the close callback arrive here.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        typeface = BlendAssets.getTextTypeface(this);

        ((TextView) findViewById(R.id.txt_toolbar)).setTypeface(typeface);
        // Reads the intent extras and wires the toolbar buttons.
        loadImage();

        typeface = BlendAssets.getTextTypeface(this);

        ((RelativeLayout) findViewById(R.id.lay_good)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.lay_bad)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.lay_excellent)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.lay_good_Hide)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.lay_bad_Hide)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.lay_excellent_Hide)).setOnClickListener(this);

        // Filled in bad, good, excellent order to match the indices that onClick uses.
        feedbackIcons[0] = (View) findViewById(R.id.img_b);
        feedbackIcons[1] = (View) findViewById(R.id.img_g);
        feedbackIcons[2] = (View) findViewById(R.id.img_e);

        feedbackTexts[0] = (TextView) findViewById(R.id.txt_b);
        feedbackTexts[1] = (TextView) findViewById(R.id.txt_g);
        feedbackTexts[2] = (TextView) findViewById(R.id.txt_e);

        useLayouts[0] = (RelativeLayout) findViewById(R.id.lay_UseBad);
        useLayouts[1] = (RelativeLayout) findViewById(R.id.lay_UseGood);
        useLayouts[2] = (RelativeLayout) findViewById(R.id.lay_UseExcellent);

        ((RelativeLayout) findViewById(R.id.lay_TabBad)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.lay_TabGood)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.lay_TabExcelent)).setOnClickListener(this);

        helpFeedbackLayout = (LinearLayout) findViewById(R.id.lay_helpFeedback);
        instructionsLayout = (LinearLayout) findViewById(R.id.lay_instructions);

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Defaults to false, so the feedback panel shows until a rating tab is tapped. After that,
        // every later visit shows the more-apps panel instead.
        boolean feedBack = preferences.getBoolean("feedBack", false);
        if (feedBack) {
            helpFeedbackLayout.setVisibility(View.GONE);
            findViewById(R.id.moreAppAd_rel).setVisibility(View.VISIBLE);
        } else {
            helpFeedbackLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.moreAppAd_rel).setVisibility(View.GONE);
        }

        TextView txtHelpTitle = (TextView) findViewById(R.id.txt_helpTitle);
        TextView txtG = (TextView) findViewById(R.id.txt_g);
        TextView txtB = (TextView) findViewById(R.id.txt_b);
        TextView txtE = (TextView) findViewById(R.id.txt_e);

        TextView txtGH = (TextView) findViewById(R.id.txt_g_h);
        TextView txtBH = (TextView) findViewById(R.id.txt_b_h);
        TextView txtEH = (TextView) findViewById(R.id.txt_e_h);

        TextView txt1 = (TextView) findViewById(R.id.txt1);
        TextView txt2 = (TextView) findViewById(R.id.txt2);
        TextView txt3 = (TextView) findViewById(R.id.txt3);
        TextView txt4 = (TextView) findViewById(R.id.txt4);
        TextView txt5 = (TextView) findViewById(R.id.txt5);
        TextView txt6 = (TextView) findViewById(R.id.txt6);
        TextView txt7 = (TextView) findViewById(R.id.txt7);
        TextView txt8 = (TextView) findViewById(R.id.txt8);
        TextView txt9 = (TextView) findViewById(R.id.txt9);
        TextView txt11 = (TextView) findViewById(R.id.txt11);
        txtHelpTitle.setTypeface(typeface);
        txtG.setTypeface(typeface);
        txtB.setTypeface(typeface);
        txtE.setTypeface(typeface);
        txtGH.setTypeface(typeface);
        txtBH.setTypeface(typeface);
        txtEH.setTypeface(typeface);
        txt1.setTypeface(typeface);
        txt2.setTypeface(typeface);
        txt3.setTypeface(typeface);
        txt4.setTypeface(typeface);
        txt5.setTypeface(typeface);
        txt6.setTypeface(typeface);
        txt7.setTypeface(typeface);
        txt8.setTypeface(typeface);
        txt9.setTypeface(typeface);
        txt11.setTypeface(typeface);
        ((TextView) findViewById(R.id.txt_share)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txt_more)).setTypeface(typeface);
        MoreAppAd moreAppAd = (MoreAppAd) findViewById(R.id.moreAppAd);

        // Shows the more-apps data AdsManager has already fetched, or fetches it first when there
        // is none.
        if (AdsManager.hasMoreAppsResponse()) {
            moreAppAd.loadMoreApps(getResources().getString(R.string.dev_name));
        } else {
            moreAppAd.fetchMoreApps(getPackageName(), getResources().getString(R.string.dev_name));
        }

        // otherAppsLabel is static on MoreAppAd, so these colors go to that shared label.
        MoreAppAd.otherAppsLabel.setBackgroundColor(getResources().getColor(R.color.colorTheme));
        MoreAppAd.otherAppsLabel.setTextColor(getResources().getColor(R.color.white));
        MoreAppAd.settextcolor(getResources().getColor(R.color.white));

        typeface = BlendAssets.getTextTypeface(this);
        ((TextView) findViewById(R.id.txt_toolbar)).setTypeface(typeface);
        loadImage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The rewarded ad follows this activity's lifecycle: paused in onPause, resumed in
        // onResume and destroyed here.
        rewardedVideoAd.destroy(this);
    }

    @Override
    public void onPause() {
        rewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shown from onResume so that the dialog appears while the activity is in the foreground;
        // clearing the flag afterwards limits it to one showing per request.
        if (pendingWatermarkDialog) {
            showRemoveWatermarkDialog();
            pendingWatermarkDialog = false;
        }
        rewardedVideoAd.resume(this);
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // The reward, not the end of the video, starts the watermark-free save; the reward's
        // amount and type are ignored.
        saveWatermarkFreeImage();
    }

    final void loadRewardedVideoAd() {
        rewardedVideoAd.loadAd(getResources().getString(R.string.video_ad_unit_id), new AdRequest.Builder().build());
    }

    /**
     * The load, open, start, leave-app and failure callbacks take no action here.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Loads the next video as soon as one closes, so another is loading for the next request.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    //A function to load image from uri
    public void loadImage() {

        imageView = (SubsamplingScaleImageView) findViewById(R.id.image);
        // Uri.parse needs a non-null string, so the caller must supply the "uri" extra, and the
        // "view" extra must be set for the equals check below.
        imageUri = Uri.parse(getIntent().getStringExtra("uri"));
        viewMode = getIntent().getStringExtra("view");
        if (viewMode.equals("histry")) {
            findViewById(R.id.btn_remowatermark).setVisibility(View.GONE);
        }
        try {
            // The URI is reduced to its path and rebuilt as a file URI, so the image has to be a
            // local file.
            imageView.setImage(ImageSource.uri(Uri.fromFile(new File(imageUri.getPath()))));

        } catch (Exception | Error e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.picUpImg).toString(), Toast.LENGTH_SHORT).show();
            finish();
        }

        ((View) findViewById(R.id.btn_back)).setOnClickListener(this);
        ((View) findViewById(R.id.btn_home)).setOnClickListener(this);
        ((View) findViewById(R.id.btn_share)).setOnClickListener(this);
        ((View) findViewById(R.id.btn_more)).setOnClickListener(this);
        ((View) findViewById(R.id.btn_remowatermark)).setOnClickListener(this);
    }

    /**
     * Compares each label's id with viewId, coloring the match green and the rest black; an id
     * that matches none leaves all three black.
     */
    public void highlightFeedbackText(int viewId) {
        for (int i = 0; i < feedbackTexts.length; i++) {
            if (feedbackTexts[i].getId() == viewId) {
                feedbackTexts[i].setTextColor(ContextCompat.getColor(this, R.color.green1));
            } else {
                feedbackTexts[i].setTextColor(ContextCompat.getColor(this, R.color.black1));
            }
        }
    }

    /**
     * Builds a new dialog on every call, and its two buttons get listeners that are handed this
     * dialog.
     */
    public void showRemoveWatermarkDialog() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        dialog.setContentView(R.layout.remove_watermark_dialog);
        RelativeLayout header = dialog.findViewById(R.id.header);
        TextView headerText = dialog.findViewById(R.id.headertext);
        TextView removeMsg = dialog.findViewById(R.id.remove_watermark_msg);
        Button dismissButton = dialog.findViewById(R.id.no_thanks);
        Button ok = dialog.findViewById(R.id.watch_ad);
        headerText.setTypeface(typeface);
        removeMsg.setTypeface(typeface);
        dismissButton.setTypeface(typeface);
        ok.setTypeface(typeface);
        dismissButton.setOnClickListener(new ShareDialogDismissClickListener(this, dialog));
        ok.setOnClickListener(new WatchAdClickListener(this, dialog));

        dialog.show();
    }

    /**
     * Uses the same id matching as highlightFeedbackText, but for visibility: the matching layout
     * shows and the others become GONE and take no space.
     */
    public void showUseLayout(int viewId) {
        for (int i = 0; i < useLayouts.length; i++) {
            if (useLayouts[i].getId() == viewId) {
                useLayouts[i].setVisibility(View.VISIBLE);
            } else {
                useLayouts[i].setVisibility(View.GONE);
            }
        }
    }
}//class
