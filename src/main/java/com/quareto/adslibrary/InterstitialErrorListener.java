/*
 * Logs a failed interstitial listing request and leaves the cached interstitial response
 * unchanged, so hasInterstitialResponse reports whatever was stored before.
 */
package com.quareto.adslibrary;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class InterstitialErrorListener implements Response.ErrorListener {
	private final AdsManager owner;

	InterstitialErrorListener(final AdsManager outerInstance) {
		this.owner = outerInstance;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("Interstitial Response",
				"Error While getting Interstitial Response: "
						+ error.toString());
	}
	

};
