/*
 * Logs the reply to a more-apps analytics request; unlike the interstitial path, the reply is not
 * parsed or stored.
 */
package com.quareto.adslibrary;

import android.util.Log;

import com.android.volley.Response;

class MoreAppAnalyticsListener implements Response.Listener<String> {
	private final MoreAppAd owner;

	MoreAppAnalyticsListener(final MoreAppAd outerInstance) {
		this.owner = outerInstance;
	}

	@Override
	public void onResponse(String response) {
		Log.e("Analytics Response", response);
	}
};
