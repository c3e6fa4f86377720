/*
 * Stores a successful interstitial listing reply in the shared static cache that InterstitialAd
 * reads, then logs the raw text.
 */
package com.quareto.adslibrary;

import android.util.Log;

import com.android.volley.Response;

class InterstitialResponseListener implements Response.Listener<String> {

	private final AdsManager owner;

	InterstitialResponseListener(final AdsManager outerInstance) {
		this.owner = outerInstance;
	}

	@Override
	public void onResponse(String response) {
		owner.setInterstitialResponse(response);
		Log.e("Interstitial Response", response);

	}
}
