/*
 * After a more-apps fetch succeeds, caches the reply and starts a parse task on the owning view,
 * which then shows or hides its grid.
 */
package com.quareto.adslibrary;

import com.android.volley.Response;

class MoreAppFetchListener implements Response.Listener<String> {
	private final MoreAppAd owner;
	
	MoreAppFetchListener(final MoreAppAd outerInstance)
	{
		owner = outerInstance;
	}

	@Override
	public void onResponse(String response) {
		AdsManager.setMoreAppsResponse(response);
		MoreAppAd.LoadMoreAppsTask task = owner.new LoadMoreAppsTask();
		task.execute();
	}
};
