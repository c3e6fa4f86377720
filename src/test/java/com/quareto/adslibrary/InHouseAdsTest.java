/*
 * Runs the in-house ad library against a local AdServer that JVM-wide HTTPS proxy settings route
 * every request to. Each test starts the server and clears AdsManager's two static cached answers,
 * so each answer a test sees is either fetched fresh or one it requested itself. Answers and image
 * loads are delivered on the main looper, so await idles it until a condition holds or time runs
 * out. Results are read from the grid's names and icon pixels, the analytics paths the server
 * logged and the store intent each click starts.
 */
package com.quareto.adslibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixlarel.artfulphotoblend.main.ShareImageActivity;

import adserver.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

/** The more-apps grid and the in-house interstitial against the ad server stand-in (apps 1..3, and 4: this app), reached as the JVM's HTTPS proxy. */
@RunWith(RobolectricTestRunner.class)
public class InHouseAdsTest {
	/**
	 * STORE plus an app's short name gives the store link a click must open.
	 */
	static final String PKG = "com.ixlarel.artfulphotoblend", DEV = "Sample Dev Studio",
			STORE = "https://play.google.com/store/apps/details?id=com.example.";
	AdServer server;
	Application app;

	@Before
	public void startServer() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Port 0 lets the server pick any free port.
		server = new AdServer(0);
		server.start();
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(server.port()));
		HttpsURLConnection.setDefaultSSLSocketFactory(server.trustingSocketFactory());
		// Cached answers are static, so both are cleared here or the share screen could show an
		// earlier test's answer without fetching.
		AdsManager.interstitialResponse = null;
		AdsManager.moreAppsResponse = null;
	}

	@After
	public void stopServer() {
		// The proxy settings are JVM-wide and are cleared so later tests reach no server.
		server.stop();
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
	}

	@Test
	public void shareScreenFetchesMoreAppsShowsTheOnesNotInstalledAndAClickCountsAndOpensTheStoreAndAReloadRepeatsNone() throws Exception {
		ShareImageActivity share = share();
		GridView grid = moreApps(share).gridView;
		assertEquals(Arrays.asList("Sketch Pad", "Photo Frames", "Collage Maker"), names(share));
		// This app's package is in the raw answer but left out of the grid, which holds only the
		// other three.
		assertTrue(AdsManager.getMoreAppsResponse().contains(PKG));
		// This pixel shows the server's icon has replaced the loading image.
		assertEquals(0xFF388E3C, pixel(grid.getChildAt(1).findViewById(R.id.app_icon)));

		grid.performItemClick(grid.getChildAt(1), 1, 0);
		// Position 1 in a full grid logs Ad_Id=2 and SeqNo=2; SeqNo is the cell's position counted
		// from 1.
		assertClickCounted(share, "MoreAppsAnalytics.php?Ad_Id=2&SeqNo=2&Package_Name=" + PKG, "photoframes");

		ListAdapter first = grid.getAdapter();
		moreApps(share).loadMoreApps(DEV);
		// Reloading swaps in a new adapter; the count of three shows no app is listed twice.
		await(10000, () -> grid.getAdapter() != first);
		assertEquals(3, grid.getAdapter().getCount());
	}

	@Test
	public void requestedInterstitialIsCachedThenShownAndItCountsOpensTheAppAndCloses() throws Exception {
		// With two of the three apps installed, only the collage app is left to show.
		install("com.example.sketchpad", "com.example.photoframes");
		new AdsManager(app, PKG, DEV).requestInterstitial();
		await(10000, AdsManager::hasInterstitialResponse);
		AdsManager.showInterstitial(app, PKG, DEV);
		InterstitialAd ad = Robolectric.buildActivity(InterstitialAd.class, shadowOf(app).getNextStartedActivity()).setup().get();
		assertEquals(0xFF1976D2, pixel(ad.adImage));
		await(10000, () -> ad.adId == 1);
		// Showing the ad logs Id=0 with the shown app's Ad_Id of 3.
		assertEquals(Arrays.asList("InterstitialAnalytics.php?Id=0&Ad_Id=3&Package_Name=" + PKG), server.analytics());

		ad.adImage.performClick();
		await(10000, () -> server.analytics().size() == 2);
		// The click logs Id=1 and opens the store page of the app shown.
		assertEquals("InterstitialAnalytics.php?Id=1&Ad_Id=0&Package_Name=" + PKG, server.analytics().get(1));
		assertEquals(STORE + "collagemaker", shadowOf(ad).getNextStartedActivity().getDataString());
		ad.closeButton.performClick();
		assertTrue(ad.isFinishing());
	}

	@Test
	public void requestedMoreAppsAnswerIsShownWithoutFetchingAndClicksKeepTheIdsOfTheAppsKept() throws Exception {
		new AdsManager(app, PKG, DEV).requestMoreApps();
		await(10000, AdsManager::hasMoreAppsResponse);
		// The server fails from here on, so the grid below can only be built from the cached
		// answer.
		server.failWith(500, "");
		install("com.example.sketchpad");
		ShareImageActivity share = share();
		// With the sketch app installed, two of the three remain.
		assertEquals(Arrays.asList("Photo Frames", "Collage Maker"), names(share));

		server.failWith(0, null);
		GridView grid = moreApps(share).gridView;
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// Photo Frames now sits in the first cell, so it logs SeqNo=1 but keeps Ad_Id=2.
		assertClickCounted(share, "MoreAppsAnalytics.php?Ad_Id=2&SeqNo=1&Package_Name=" + PKG, "photoframes");
	}

	@Test
	public void failingOrUselessAnswersLeaveTheGridHiddenAndTheInterstitialClosed() throws Exception {
		// Checked before and after the failing answers, with nothing cached both times.
		assertInterstitialCloses();
		server.failWith(500, "");
		assertGridHiddenAfterRequests(null);
		server.failWith(200, "{}");
		assertGridHiddenAfterRequests("{}");
		assertInterstitialCloses();
	}

	/** Opens the share screen with feedback given, so the more-apps panel shows in place of the feedback panel. */
	private ShareImageActivity share() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("feedBack", true).commit();
		Intent intent = new Intent(app, ShareImageActivity.class).putExtra("uri", "/blend.png").putExtra("view", "mosaic");
		return Robolectric.buildActivity(ShareImageActivity.class, intent).setup().get();
	}

	/** Both requests get the failing answer; the share screen then fetches (nothing cached) or reuses it. */
	private void assertGridHiddenAfterRequests(String cached) throws Exception {
		AdsManager ads = new AdsManager(app, PKG, DEV);
		ads.requestInterstitial();
		ads.requestMoreApps();
		// A failed request caches nothing, so the wait runs out after 2 s; an answer of "{}" is
		// cached and ends the wait early.
		await(cached == null ? 2000 : 10000, () -> AdsManager.hasInterstitialResponse() && AdsManager.hasMoreAppsResponse());
		assertEquals(cached, AdsManager.getInterstitialResponse());
		assertEquals(cached, AdsManager.getMoreAppsResponse());
		ShareImageActivity share = share();
		// A condition that never holds idles the looper for the full 2 s, giving the screen time
		// to fetch and fail.
		await(2000, () -> false);
		// The panel stays hidden when its answer failed or listed no apps.
		assertEquals(View.GONE, moreApps(share).getVisibility());
	}

	private void assertInterstitialCloses() throws Exception {
		AdsManager.showInterstitial(app, PKG, DEV);
		InterstitialAd ad = Robolectric.buildActivity(InterstitialAd.class, shadowOf(app).getNextStartedActivity()).setup().get();
		// With nothing cached and no usable answer, the ad closes itself and logs nothing.
		await(5000, ad::isFinishing);
		assertTrue(ad.isFinishing());
		assertEquals(0, server.analytics().size());
	}

	private void assertClickCounted(ShareImageActivity share, String analytics, String app) throws Exception {
		await(10000, () -> !server.analytics().isEmpty());
		// Exactly one analytics path is logged for one click.
		assertEquals(Arrays.asList(analytics), server.analytics());
		assertEquals(STORE + app, shadowOf(share).getNextStartedActivity().getDataString());
	}

	private static MoreAppAd moreApps(ShareImageActivity share) {
		return share.findViewById(com.ixlarel.artfulphotoblend.R.id.moreAppAd);
	}

	private static List<String> names(ShareImageActivity share) throws Exception {
		GridView grid = moreApps(share).gridView;
		await(10000, () -> grid.isShown() && grid.getChildCount() > 0);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			names.add(((TextView) grid.getChildAt(i).findViewById(R.id.app_name)).getText().toString());
		}
		return names;
	}

	/** Waits for Glide to put the server's placeholder PNG in place of the loading animation. */
	private static int pixel(ImageView view) throws Exception {
		await(10000, () -> view.getDrawable() instanceof BitmapDrawable);
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
	}

	private void install(String... packages) {
		for (String name : packages) {
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			// A package name is all these tests give the fake package manager.
			shadowOf(app.getPackageManager()).installPackage(info);
		}
	}

	/** Idles the main looper (Volley and AsyncTask deliver there) until done or the time is up. */
	private static void await(long millis, BooleanSupplier done) throws Exception {
		long end = System.currentTimeMillis() + millis;
		// Sleeping lets network threads finish, and each idle runs what they have posted; after
		// the time runs out the loop ends and the caller's asserts decide.
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
