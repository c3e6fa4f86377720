/*
 * Fetches two kinds of ad listings from a web service over one shared Volley queue and keeps the
 * raw JSON text in static fields, so every instance and both ad views read the same cached copy.
 * requestInterstitial and requestMoreApps fill this cache asynchronously through their listeners,
 * and InterstitialAd and MoreAppAd later read it through the static getters. Callers should check
 * hasInterstitialResponse before calling showInterstitial, because the ad screen closes itself
 * when no response is cached.
 */
package com.quareto.adslibrary;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class AdsManager {
	String packageName = null, accountName = null;
	static String interstitialResponse, moreAppsResponse;
	static RequestQueue requestQueue;
	Context context;

	public AdsManager(Context context, String pkgName, String name) {
		this.context = context;
		packageName = pkgName;
		// Spaces become plus signs for the query string, so "My Studio" is sent as "My+Studio"; a
		// null name throws here.
		accountName = name.replaceAll(" ", "+");
	}

	public static void showInterstitial(Context context, String pkgName,
			String name) {
		Intent intent = new Intent(context, InterstitialAd.class);
		intent.putExtra("dev_name", name.replaceAll(" ", "+"));
		intent.putExtra("package_name", pkgName);
		// NEW_TASK lets a context that is not an Activity, such as the application context, start
		// the ad screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** The library's one request queue, started at the first request and kept for the app's life. */
	static synchronized RequestQueue getRequestQueue(Context context) {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return requestQueue;
	}

	public void requestInterstitial() {
		RequestQueue queue = getRequestQueue(context);

		// The reply reaches interstitialResponse only when the request succeeds; a failure is just
		// logged, and any earlier cached response stays in place.
		String url = "https://ads.example/SEGAds/webservices/InHouseAds/Interstitial.php?Package_Name="
				+ packageName + "&Account_Name=" + accountName;
		StringRequest stringRequest = new StringRequest(Method.GET, url,
				new InterstitialResponseListener(this),
				new InterstitialErrorListener(this));
		queue.add(stringRequest);

	}

	public void requestMoreApps() {

		RequestQueue queue = getRequestQueue(context);

		String url = "https://ads.example/SEGAds/webservices/InHouseAds/MoreApps.php?Package_Name="
				+ packageName + "&Account_Name=" + accountName;
		StringRequest stringRequest = new StringRequest(Method.GET, url,
				new MoreAppsResponseListener(this), new MoreAppsErrorListener(
						this));

		queue.add(stringRequest);
	}

	public static boolean hasInterstitialResponse() {
		if (interstitialResponse == null) {
			return false;
		} else {
			return true;
		}

	}

	public static boolean hasMoreAppsResponse() {
		if (moreAppsResponse == null) {
			return false;
		} else {
			return true;
		}
	}

	public static void setMoreAppsResponse(String response) {
		moreAppsResponse = response;
	}

	public static String getInterstitialResponse() {
		return interstitialResponse;
	}

	public static String getMoreAppsResponse() {
		return moreAppsResponse;
	}

	public void setInterstitialResponse(String response) {
		interstitialResponse = response;
	}

}
