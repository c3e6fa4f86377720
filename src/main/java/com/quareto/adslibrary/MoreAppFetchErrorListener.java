/*
 * Logs a failed more-apps fetch started by MoreAppAd.fetchMoreApps; no parse task runs, so the
 * view keeps its current lists and visibility.
 */
package com.quareto.adslibrary;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MoreAppFetchErrorListener implements Response.ErrorListener {
	private final MoreAppAd owner;
	
	MoreAppFetchErrorListener(final MoreAppAd outerInstance) {
		this.owner = outerInstance;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("MoreApp Response",
				"Error While getting MoreApp Response: "
						+ error.toString());
	}
};
