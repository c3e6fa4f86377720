/*
 * Robolectric tests of the share screen that shows a saved picture. Pictures are saved as PNG
 * files under DCIM/Artful Photo Blend and the screen is opened with their path, as the save does.
 * The tests then drive its share button, ad choice, watermark offer, feedback faces and
 * navigation, reading started intents through next. Ad state lives in static AdsManager fields
 * that outlive a test, so the in-house interstitial answer is cleared after each one, and the one
 * test that reaches the network points HTTPS at a local AdServer and restores the settings in a
 * finally block.
 */
package com.ixlarel.artfulphotoblend.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static com.ixlarel.artfulphotoblend.main.BlendTest.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.ixlarel.artfulphotoblend.R;
import com.quareto.adslibrary.AdsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareScreenTest {

	/**
	 * This package name also forms the provider authority expected in share URIs.
	 */
	static final String PKG = "com.ixlarel.artfulphotoblend";

	@Before
	public void setUp() throws Exception {
		dcimInExternalStorage();
	}

	/**
	 * As on a device, the public DCIM folder lies in external storage, the provider's external-path
	 * root; FileProvider's cached roots would still name an earlier test's storage.
	 */
	static void dcimInExternalStorage() throws Exception {
		ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
		// sCache is FileProvider's private static map of authority to resolved paths; emptying it
		// makes the next lookup resolve the paths again against this test's directories.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	@After
	public void clearCachedAd() {
		// Drops any cached in-house interstitial answer so the next test starts with none.
		new AdsManager(RuntimeEnvironment.getApplication(), PKG, "x").setInterstitialResponse(null);
	}

	/** Saves a 60 x 40 PNG as the save does, under DCIM/Artful Photo Blend, and returns its path. */
	static String savePicture(String name) throws Exception {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Artful Photo Blend");
		// mkdirs does nothing when the folder already exists, so several pictures can be saved in
		// one test.
		dir.mkdirs();
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A new ARGB_8888 bitmap is all transparent; only its 60 x 40 size matters to the
			// tests.
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	/** Opens the share screen as the save does. */
	static ShareImageActivity open(String uri) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareImageActivity.class);
		// The view extra "mosaic" and a plain file path in uri are what the save passes.
		intent.putExtra("view", "mosaic").putExtra("uri", uri);
		return Robolectric.buildActivity(ShareImageActivity.class, intent).setup().get();
	}

	static Intent next() {
		// Pops from the application's queue of started intents; null once it is empty.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void showsSavedPictureSharesProviderUriThenInHouseInterstitial() throws Exception {
		savePicture("Photo_1700000000001.png");
		ShareImageActivity share = open(savePicture("Photo_1700000000002.png"));
		// Width 60 shows the saved picture has been loaded into the view.
		await(() -> share.imageView.getSWidth() == 60);
		// A cached answer of "[]" lets the in-house interstitial start without a request.
		new AdsManager(share, PKG, "x").setInterstitialResponse("[]");

		share.findViewById(R.id.btn_share).performClick();
		// Started intents come back latest first: the in-house interstitial, then the chooser.
		assertEquals(com.quareto.adslibrary.InterstitialAd.class.getName(), next().getComponent().getClassName());
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// The picture is shared as a content URI from the app's FileProvider, not as a file path.
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", stream.getScheme());
		assertEquals(PKG + ".provider", stream.getAuthority());
		assertTrue(stream.getPath().endsWith("/Photo_1700000000002.png"));
	}

	@Test
	public void shareAdsGoGoogleFirstElseRequestInHouse() throws Exception {
		ShareImageActivity share = open(savePicture("Photo_1700000000001.png"));
		final boolean[] shown = {false};
		// A fake ad that always reports loaded and records that it was shown.
		share.interstitialAd = new InterstitialAd(share) {
			@Override
			public boolean isLoaded() {
				return true;
			}

			@Override
			public void show() {
				shown[0] = true;
			}
		};
		new AdsManager(share, PKG, "x").setInterstitialResponse("[]");
		share.findViewById(R.id.btn_share).performClick();
		// With a loaded ad, only the chooser is started and the ad is shown in place of the
		// in-house one.
		assertEquals(Intent.ACTION_CHOOSER, next().getAction());
		assertTrue(shown[0]);
		assertNull(next());

		// Nothing loaded, nothing cached: the in-house interstitial is requested from the server.
		clearCachedAd();
		// A new ad that has not loaded anything, so the in-house path is taken.
		share.interstitialAd = new InterstitialAd(share);
		// Port 0 lets the server take any free port; HTTPS requests then go through it as proxy
		// and its certificate is accepted.
		AdServer server = new AdServer(0);
		server.start();
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(server.port()));
		HttpsURLConnection.setDefaultSSLSocketFactory(server.trustingSocketFactory());
		try {
			share.findViewById(R.id.btn_share).performClick();
			assertEquals(Intent.ACTION_CHOOSER, next().getAction());
			assertNull(next());
			// The share itself starts only the chooser; the in-house answer arrives later from the
			// server and is cached.
			await(AdsManager::hasInterstitialResponse);
		} finally {
			// The proxy settings are JVM-wide, so they are cleared even when an assert fails.
			System.clearProperty("https.proxyHost");
			System.clearProperty("https.proxyPort");
			server.stop();
		}
	}

	@Test
	public void shareOutsideProviderRootsStartsNothingAndPathlessUriClosesWithMessage() throws Exception {
		File inner = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Photo_1.png");
		inner.createNewFile();
		ShareImageActivity share = open(inner.getPath());
		// A file in the app's private files directory starts no share and leaves the screen open.
		share.findViewById(R.id.btn_share).performClick();
		assertNull(next());
		assertFalse(share.isFinishing());

		// A URI with no path makes the screen show the pick-an-image message and close.
		ShareImageActivity pathless = open("mailto:nobody");
		assertEquals(share.getString(R.string.picUpImg), ShadowToast.getTextOfLatestToast());
		assertTrue(pathless.isFinishing());
	}

	@Test
	public void watchAdWithoutVideoShowsErrorAndReloadsRewardSavesCaptureWithoutLogo() throws Exception {
		String path = savePicture("Photo_1700000000001.png");
		ShareImageActivity share = open(path);
		final int[] loads = {0};
		// A fake rewarded ad that counts load calls and never has a video ready.
		share.rewardedVideoAd = new RewardedVideoAd() {
			@Override
			public void loadAd(String adUnitId, AdRequest request) {
				loads[0]++;
			}
		};
		share.findViewById(R.id.btn_remowatermark).performClick();
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		offer.findViewById(R.id.watch_ad).performClick();
		// Watch ad closes the offer and loads the video once.
		assertFalse(offer.isShowing());
		assertEquals(1, loads[0]);
		Dialog error = ShadowDialog.getLatestDialog();
		assertTrue(error.isShowing());
		// The error reuses the dialog layout: its header and message are set, yes is hidden and no
		// reads OK.
		assertEquals(share.getString(R.string.error1), ((TextView) error.findViewById(R.id.header_text)).getText().toString());
		assertEquals(share.getString(R.string.check_internet), ((TextView) error.findViewById(R.id.msg)).getText().toString());
		assertEquals(View.GONE, error.findViewById(R.id.yes).getVisibility());
		TextView ok = error.findViewById(R.id.no);
		assertEquals(share.getString(R.string.ok), ok.getText().toString());
		ok.performClick();
		assertFalse(error.isShowing());

		Bitmap capture = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		capture.eraseColor(Color.RED);
		// The screen reads the capture from this static field, which is reset in finally so later
		// tests do not see it.
		BlendActivity.capturedBitmap = capture;
		try {
			share.onRewarded(null);
			Dialog progress = ShadowDialog.getLatestDialog();
			assertTrue(progress.isShowing());
			// Width 30 means the screen now shows the 30 x 20 capture instead of the 60 x 40
			// picture.
			await(() -> !progress.isShowing() && share.imageView.getSWidth() == 30);
		} finally {
			BlendActivity.capturedBitmap = null;
		}
		Bitmap saved = BitmapFactory.decodeFile(path);
		assertEquals(20, saved.getHeight());
		// The file on disk now has the capture's height and its centre pixel is still red.
		assertEquals(Color.RED, saved.getPixel(15, 10));
	}

	@Test
	public void facesPanelsEmailOrStoreForResultThenMoreAppsHomeBackMore() throws Exception {
		String path = savePicture("Photo_1700000000001.png");
		ShareImageActivity share = open(path);
		// The more-apps panel stays hidden until feedback has been given.
		assertEquals(View.GONE, share.findViewById(R.id.moreAppAd_rel).getVisibility());
		// Each row lists a face, its label, its panel and the panel's button.
		int[][] faces = {
				{R.id.lay_bad, R.id.txt_b, R.id.lay_UseBad, R.id.lay_TabBad},
				{R.id.lay_good, R.id.txt_g, R.id.lay_UseGood, R.id.lay_TabGood},
				{R.id.lay_excellent, R.id.txt_e, R.id.lay_UseExcellent, R.id.lay_TabExcelent}};
		int green = share.getColor(R.color.green1);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(share);
		for (int[] face : faces) {
			share.findViewById(face[0]).performClick();
			assertEquals(View.GONE, share.findViewById(R.id.lay_instructions).getVisibility());
			for (int[] other : faces) {
				// Only the clicked face's label turns green and only its panel shows.
				assertEquals(other == face, ((TextView) share.findViewById(other[1])).getCurrentTextColor() == green);
				assertEquals(other == face, share.findViewById(other[2]).getVisibility() == View.VISIBLE);
			}
			share.findViewById(face[3]).performClick();
			assertTrue(prefs.getBoolean("feedBack", false));
			// The feedBack flag is cleared so the next face starts as if no feedback had been
			// given.
			prefs.edit().clear().commit();
			IntentForResult sent = shadowOf(share).getNextStartedActivityForResult();
			// All three faces go out for a result under the same request code.
			assertEquals(2299, sent.requestCode);
			// The excellent face opens this app's store page; the other two open a mailto address.
			String target = face[0] == R.id.lay_excellent ? "https://play.google.com/store/apps/details?id=" + PKG : "mailto";
			assertTrue(sent.intent.getDataString().startsWith(target));
		}
		share.findViewById(R.id.lay_TabExcelent).performClick();
		// When the store result returns, the feedback panel hides and the more-apps panel shows.
		shadowOf(share).receiveResult(shadowOf(share).getNextStartedActivity(), Activity.RESULT_OK, null);
		assertEquals(View.GONE, share.findViewById(R.id.lay_helpFeedback).getVisibility());
		assertEquals(View.VISIBLE, share.findViewById(R.id.moreAppAd_rel).getVisibility());

		ShareImageActivity later = open(path);
		// The feedBack flag persists, so a new share screen opens with more apps already in place
		// of feedback.
		assertEquals(View.GONE, later.findViewById(R.id.lay_helpFeedback).getVisibility());
		assertEquals(View.VISIBLE, later.findViewById(R.id.moreAppAd_rel).getVisibility());
		later.findViewById(R.id.btn_more).performClick();
		assertEquals("https://play.google.com/store/apps/developer?id=Sample+Dev+Studio", next().getDataString());
		later.findViewById(R.id.btn_back).performClick();
		assertTrue(later.isFinishing());
		share.findViewById(R.id.btn_home).performClick();
		// Home opens the main screen and closes the share screen.
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(share.isFinishing());
	}
}
