/*
 * A layout that shows a grid of other apps, built from the cached more-apps JSON, and stays hidden
 * until at least one listed app is not installed. Every constructor inflates the layout and wires
 * the grid click through init, passing the host app's package name for reporting. fetchMoreApps
 * requests fresh data, and its listener caches the reply and runs LoadMoreAppsTask; loadMoreApps
 * parses whatever is already cached. The task swaps in new parallel lists and sets the adapter.
 * The static text color and typeface apply to every instance's grid items when they are next
 * drawn.
 */
package com.quareto.adslibrary;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources.NotFoundException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreAppAd extends RelativeLayout {

	Context context;
	LinearLayout container;
	/**
	 * These are parallel lists: index i in each describes the app shown at grid position i, and
	 * each load replaces all five together.
	 */
	ArrayList<String> appIcons, appNames, packageNames, appUrls;
	ArrayList<Integer> adIds;
	GridView gridView;
	/**
	 * selectedUrl keeps the last clicked link. accountName, with spaces turned into plus signs,
	 * builds the developer page link when no listing has been loaded.
	 */
	String selectedUrl = null, accountName = null;
	/**
	 * These fields are static, so each new instance overwrites them with its own label and
	 * animation, and every instance's adapter uses the latest scaleAnimation.
	 */
	public static TextView otherAppsLabel;
	public static Animation scaleAnimation;
	static int typefaceStyle = Typeface.NORMAL;
	static int textColor = Color.WHITE;
	static Typeface typeface;

	public MoreAppAd(Context context) {
		super(context);
		this.context = context;
		String pName = context.getPackageName();
		init(pName);
	}

	public MoreAppAd(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		String pName = context.getPackageName();
		init(pName);
	}

	public MoreAppAd(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		String pName = context.getPackageName();
		init(pName);
	}

	private void init(final String packageName) {

		inflate(getContext(), R.layout.moreapp_ad_layout, this);
		container = (LinearLayout) findViewById(R.id.ll);
		gridView = (GridView) findViewById(R.id.gridView);

		otherAppsLabel = (TextView) findViewById(R.id.otherapps);
		scaleAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.scale_anim);

		adIds = new ArrayList<Integer>();
		appIcons = new ArrayList<String>();
		appNames = new ArrayList<String>();
		packageNames = new ArrayList<String>();
		appUrls = new ArrayList<String>();

		// The view stays hidden until a load finds something to show; GONE also frees the space it
		// would take in its parent.
		container.setVisibility(INVISIBLE);
		setVisibility(GONE);

		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int i,
					long l) {
				// With no listing loaded, selectedUrl keeps its old value, which is null on first
				// use, and the click opens the developer page instead.
				if (appUrls.size() > 0) {
					selectedUrl = appUrls.get(i).toString();

				}

				if (selectedUrl == null) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri
								.parse("https://play.google.com/store/apps/developer?id="
										+ accountName));
						getContext().startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					try {
						// SeqNo is one-based, so a tap on the first cell reports 1.
						sendAnalytics(context, adIds.get(i).intValue(), i + 1,
								packageName);
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						Intent j = new Intent(Intent.ACTION_VIEW);
						j.addCategory(Intent.CATEGORY_BROWSABLE);
						j.setData(Uri.parse(selectedUrl));
						getContext().startActivity(j);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});

	}

	class LoadMoreAppsTask extends AsyncTask<String, String, Void> {
		String responseJson = null;
		// Filled off the UI thread, then handed to the view in onPostExecute in place of the last load's.
		ArrayList<String> appIcons = new ArrayList<String>(), appNames = new ArrayList<String>(),
				packageNames = new ArrayList<String>(), appUrls = new ArrayList<String>();
		ArrayList<Integer> adIds = new ArrayList<Integer>();

		protected Void doInBackground(String... args) {
			String appIcon = "";

			// A null cache cancels the task, so onPostExecute does not run and the view keeps its
			// previous state.
			if (responseJson != null) {

				try {
					JSONObject jsonRootObject = new JSONObject(responseJson);
					JSONArray jsonArray = jsonRootObject.optJSONArray("data");

					// If data is missing, jsonArray is null and the loop throws at once; the
					// exception is caught and all lists stay empty.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String packageName = (jsonObject.optString(
								"Package_Name").toString());
						boolean installed = isPackageInstalled(packageName);
						if (!installed) {
							appIcon = (jsonObject.optString("App_Icon")
									.toString());

							// getInt throws on a missing or non-numeric Id and ends the loop, so
							// entries read before it are kept and the rest are dropped. Id is
							// added first, so the lists never go out of step.
							adIds.add(Integer.valueOf(jsonObject.getInt("Id")));
							appIcons.add(appIcon);
							appNames.add(jsonObject.optString("App_Name")
									.toString());
							packageNames.add(jsonObject
									.optString("Package_Name").toString());
							appUrls.add(jsonObject.optString("URL").toString());
						}
					}
				} catch (Exception e) {

					e.printStackTrace();
				}
			} else {
				cancel(true);
			}

			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The cache is read here on the UI thread, so a loadMoreApps call before any
			// successful fetch finds null.
			responseJson = AdsManager.getMoreAppsResponse();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			MoreAppAd.this.adIds = adIds;
			MoreAppAd.this.appIcons = appIcons;
			MoreAppAd.this.appNames = appNames;
			MoreAppAd.this.packageNames = packageNames;
			MoreAppAd.this.appUrls = appUrls;
			// An empty result, where every listed app is installed, hides the whole view again.
			if (appIcons.size() > 0) {
				gridView.setAdapter(new MoreAppGridAdapter(getContext(),
						appIcons, appNames));
				container.setVisibility(VISIBLE);
				setVisibility(VISIBLE);

			} else {
				container.setVisibility(INVISIBLE);
				setVisibility(GONE);
			}
		}
	}

	/**
	 * NameNotFoundException maps to false, so apps found on the device are left out of the grid.
	 */
	private boolean isPackageInstalled(String packagename) {
		try {

			getContext().getPackageManager().getPackageInfo(packagename,
					PackageManager.GET_ACTIVITIES);
			return true;
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Adapts the name and icon lists to grid cells. The count comes from the name list, so the
	 * icon list must hold at least as many entries.
	 */
	public class MoreAppGridAdapter extends BaseAdapter {
		ArrayList<String> appIcons = new ArrayList<String>();
		ArrayList<String> appNames = new ArrayList<String>();
		private Context context;

		public MoreAppGridAdapter(Context context, ArrayList<String> icons,
				ArrayList<String> names) {
			this.context = context;
			this.appIcons = icons;
			this.appNames = names;
		}

		public int getCount() {
			return appNames.size();
		}

		public Object getItem(int position) {
			return appNames.get(position);
		}

		public long getItemId(int position) {
			// Every row reports id 0, so the grid gets no stable ids from this adapter.
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View gridView;

			// A cell is inflated only when the grid has none to recycle; a reused cell is refilled
			// below with this position's name and icon.
			if (convertView == null) {

				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				gridView = new View(context);
				gridView = inflater.inflate(R.layout.moreapp_ad_item, null);
			} else {
				gridView = (View) convertView;
			}

			try {
				TextView appName = (TextView) gridView
						.findViewById(R.id.app_name);

				// Style and color come from the static fields, so a change shows on cells drawn
				// after it.
				if (typeface != null) {
					appName.setTypeface(typeface, typefaceStyle);
				}
				appName.setTextColor(textColor);

				appName.setText(appNames.get(position));

				ImageView appIcon = (ImageView) gridView
						.findViewById(R.id.app_icon);
				appIcon.setAnimation(scaleAnimation);
				appIcon.startAnimation(scaleAnimation);

				// Twelve 60 ms frames loop as the placeholder in a 720 ms cycle until Glide
				// delivers the icon or the error image.
				AnimationDrawable animation = new AnimationDrawable();
				animation.addFrame(getResources().getDrawable(
						R.drawable.adloading1), 60);
				animation.addFrame(getResources().getDrawable(
						R.drawable.adloading2), 60);
				animation.addFrame(getResources().getDrawable(
						R.drawable.adloading3), 60);
				animation.addFrame(getResources().getDrawable(
						R.drawable.adloading4), 60);
				animation.addFrame(getResources().getDrawable(
						R.drawable.adloading5), 60);
				animation.addFrame(getResources().getDrawable(
						R.drawable.adloading6), 60);
				animation.addFrame(getResources().getDrawable(
						R.drawable.adloading7), 60);
				animation.addFrame(getResources().getDrawable(
						R.drawable.adloading8), 60);
				animation.addFrame(getResources().getDrawable(
						R.drawable.adloading9), 60);
				animation.addFrame(getResources().getDrawable(
						R.drawable.adloading10), 60);
				animation.addFrame(getResources().getDrawable(
						R.drawable.adloading11), 60);
				animation.addFrame(getResources().getDrawable(
						R.drawable.adloading12), 60);
				animation.start();
				animation.setOneShot(false); // loop the animation

				RequestBuilder<Drawable> g = Glide.with(context).load(appIcons.get(position));
				g = g.placeholder(animation);
				g = g.error(R.drawable.error_image);
				g.into(appIcon);

			} catch (NotFoundException e) {
				e.printStackTrace();

			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return gridView;
		}
	}

	/**
	 * Applies to every instance's grid cells drawn after the call; cells already shown keep their
	 * old color.
	 */
	public static void settextcolor(int color) {
		textColor = color;
	}

	/**
	 * Parses the cached listing only; call fetchMoreApps or AdsManager.requestMoreApps first, or
	 * the view stays hidden.
	 */
	public void loadMoreApps(String name) {
		accountName = name.replaceAll(" ", "+");
		LoadMoreAppsTask task = new LoadMoreAppsTask();
		task.execute();
	}

	/**
	 * The query uses the name with spaces as plus signs. The listener caches the reply and then
	 * parses it, so one call both fetches and shows or hides the grid.
	 */
	public void fetchMoreApps(String packageName, String name) {
		accountName = name.replaceAll(" ", "+");

		RequestQueue queue = AdsManager.getRequestQueue(context);

		String url = "https://ads.example/SEGAds/webservices/InHouseAds/MoreApps.php?Package_Name="
				+ packageName + "&Account_Name=" + name.replaceAll(" ", "+");
		StringRequest stringRequest = new StringRequest(Method.GET, url,
				new MoreAppFetchListener(this), new MoreAppFetchErrorListener(
						this));

		queue.add(stringRequest);
	}

	/**
	 * Sends the clicked ad's Id, its one-based grid position and the host package in a GET query;
	 * the reply is only logged.
	 */
	public void sendAnalytics(Context context, int id, int seqNo, String pName) {
		RequestQueue queue = AdsManager.getRequestQueue(context);

		String url = "https://ads.example/SEGAds/webservices/InHouseAds/MoreAppsAnalytics.php?Ad_Id="
				+ id + "&SeqNo=" + seqNo + "&Package_Name=" + pName;

		StringRequest stringRequest = new StringRequest(Method.GET, url,
				new MoreAppAnalyticsListener(this),
				new MoreAppAnalyticsErrorListener(this));

		queue.add(stringRequest);
	}

}
