/*
 * Caches a successful more-apps reply for MoreAppAd.loadMoreApps to parse later, then logs the raw
 * text.
 */
package com.quareto.adslibrary;

import android.util.Log;

import com.android.volley.Response;

class MoreAppsResponseListener implements Response.Listener<String> {
	private final AdsManager owner;
	
	MoreAppsResponseListener(final AdsManager outerInstance) {
		this.owner = outerInstance;
	}

	@Override
	public void onResponse(String response) {
		AdsManager.setMoreAppsResponse(response);
		Log.e("MoreApp Response", response);
	}
};
