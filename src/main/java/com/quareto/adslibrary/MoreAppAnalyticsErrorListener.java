/*
 * Logs a failed more-apps analytics request with the Volley error's text; nothing else changes,
 * and the click still opens its link.
 */
package com.quareto.adslibrary;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MoreAppAnalyticsErrorListener implements Response.ErrorListener {
	private final MoreAppAd owner;
	
	MoreAppAnalyticsErrorListener(final MoreAppAd outerInstance)
	{
		this.owner = outerInstance;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("Analytics Response",
				"Error While getting Analytics Response: "
						+ error.toString());
	}
};
