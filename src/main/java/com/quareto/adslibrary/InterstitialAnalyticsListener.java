/*
 * Stores the reply to an interstitial analytics request as the activity's adId after removing
 * newlines, so "42\n" becomes 42; a reply that is not a number is only logged.
 */
package com.quareto.adslibrary;

import android.util.Log;

import com.android.volley.Response;

class InterstitialAnalyticsListener implements Response.Listener<String> {

	private final InterstitialAd owner;

	InterstitialAnalyticsListener(final InterstitialAd outerInstance) {
		this.owner = outerInstance;
	}

	@Override
	public void onResponse(String response) {
		try {
			owner.setAdId(Integer.parseInt(response.replaceAll("\n", "")));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		Log.e("Analytics Response", response);
	}
}
