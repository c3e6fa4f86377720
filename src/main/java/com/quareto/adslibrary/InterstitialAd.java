/*
 * Shows one full-screen image ad, picked at random from the cached interstitial JSON, and skips
 * apps already installed on the device. onCreate reads the extras passed by
 * AdsManager.showInterstitial and starts LoadInterstitialTask, which parses the cache in the
 * background behind a progress dialog and stores the chosen ad's link in the activity fields.
 * onPostExecute reports the view and then loads the image with Glide; with no cached response or
 * no eligible ad, the activity finishes. Tapping the image reports a click and opens the ad's
 * link, and the close button finishes the activity.
 */
package com.quareto.adslibrary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources.NotFoundException;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class InterstitialAd extends Activity {
	Button closeButton;
	ImageView adImage;
	/**
	 * The background task writes adPackageName and adUrl for the chosen ad; adUrl is what a tap on
	 * the image opens.
	 */
	String adPackageName = null, adUrl = null, devName = null, packageName = null;
	/**
	 * adId starts at 0 and is replaced by setAdId when an analytics reply parses as a number.
	 */
	int adId = 0, screenHeight, screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title feature must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_interstitial);

		closeButton = (Button) findViewById(R.id.close);
		adImage = (ImageView) findViewById(R.id.image);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;

		try {
			devName = getIntent().getStringExtra("dev_name");
			packageName = getIntent().getStringExtra("package_name");

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			LoadInterstitialTask task = new LoadInterstitialTask();
			task.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}

		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});

		// A click first reports the activity's adId with an ad id of 0, then opens adUrl in a
		// browsable activity. Each step has its own catch, so a failed report does not stop the
		// link from opening.
		adImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					sendAnalytics(getApplicationContext(), adId, 0,
							packageName);
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.addCategory(Intent.CATEGORY_BROWSABLE);
					i.setData(Uri.parse(adUrl));
					startActivity(i);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	class LoadInterstitialTask extends AsyncTask<String, String, Void> {
		private ProgressDialog progressDialog = new ProgressDialog(
				InterstitialAd.this);
		String adImageUrl = null, responseJson = null, logText = "";
		/**
		 * This field shadows the activity's adId and holds the chosen ad's Id from the JSON, which
		 * is why the activity field is reached as InterstitialAd.this.adId.
		 */
		int adId;

		protected Void doInBackground(String... args) {

			// A null cache cancels the task, so onCancelled dismisses the dialog and onPostExecute
			// does not run.
			if (responseJson != null) {

				try {
					JSONObject jsonRootObject;

					jsonRootObject = new JSONObject(responseJson);
					JSONArray jsonArray = jsonRootObject.optJSONArray("data");
					ArrayList<Integer> ids = new ArrayList<Integer>();
					ArrayList<String> images = new ArrayList<String>();
					ArrayList<String> packageNames = new ArrayList<String>();
					ArrayList<String> urls = new ArrayList<String>();

					// A response without a data array leaves jsonArray null; the exception is
					// caught, no ad is chosen and onPostExecute closes the screen.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);

						String packageName = (jsonObject.optString(
								"Package_Name").toString());
						boolean installed = isPackageInstalled(packageName);

						// The four lists grow together, so one index addresses the same ad in
						// each.
						if (!installed) {
							ids.add(jsonObject.optInt("Id"));
							images.add(jsonObject.optString("Ad_Image")
									.toString());
							packageNames.add(jsonObject
									.optString("Package_Name").toString());
							urls.add(jsonObject.optString("URL").toString());
						}
					}

					if (images.size() > 0) {
						Random r = new Random();
						// nextInt gives an index from 0 up to size minus 1; with three eligible
						// ads, w is 0, 1 or 2.
						int w = r.nextInt(images.size());
						this.adId = ids.get(w);
						this.adImageUrl = images.get(w).toString();
						adPackageName = packageNames.get(w).toString();
						adUrl = urls.get(w).toString();

						logText += "From Ad " + w + " : \n Package_Name= "
								+ adPackageName + " \n Ad_image= "
								+ adImageUrl;

						Log.e("Data", logText);
					}

				} catch (Exception e) {

					e.printStackTrace();
				}
			} else {
				cancel(true);
				finish();
			}

			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The cache is read on the UI thread before the background work starts, and the value
			// seen then is the one that gets parsed.
			responseJson = AdsManager.getInterstitialResponse();
			// Showing progress dialog
			progressDialog.setMessage(getResources().getString(
					R.string.loadingads));
			// The dialog is not cancelable, so the back key cannot dismiss it while parsing runs.
			progressDialog.setCancelable(false);
			progressDialog.show();
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					LoadInterstitialTask.this.cancel(true);
				}
			});
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			progressDialog.dismiss();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();

			Log.i("Data: ", logText);

			// adImageUrl stays null when no ad was chosen, either because every listed app is
			// installed or because the JSON could not be read.
			if (adImageUrl != null) {
				try {
					if (packageName != null) {
						// Sends the activity's current adId as Id, which is 0 on first show, and
						// the chosen ad's Id as Ad_Id.
						sendAnalytics(getApplicationContext(), InterstitialAd.this.adId,
								this.adId, packageName);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// Twelve frames of 60 ms each make a 720 ms loop that serves as the
					// placeholder while Glide loads the image.
					AnimationDrawable animation = new AnimationDrawable();
					animation.addFrame(getResources().getDrawable( R.drawable.adloading1), 60);
					animation.addFrame(getResources().getDrawable( R.drawable.adloading2), 60);
					animation.addFrame(getResources().getDrawable( R.drawable.adloading3), 60);
					animation.addFrame(getResources().getDrawable( R.drawable.adloading4), 60);
					animation.addFrame(getResources().getDrawable( R.drawable.adloading5), 60);
					animation.addFrame(getResources().getDrawable( R.drawable.adloading6), 60);
					animation.addFrame(getResources().getDrawable( R.drawable.adloading7), 60);
					animation.addFrame(getResources().getDrawable( R.drawable.adloading8), 60);
					animation.addFrame(getResources().getDrawable( R.drawable.adloading9), 60);
					animation.addFrame(getResources().getDrawable( R.drawable.adloading10), 60);
					animation.addFrame(getResources().getDrawable( R.drawable.adloading11), 60);
					animation.addFrame(getResources().getDrawable( R.drawable.adloading12), 60);
					animation.start();
					animation.setOneShot(false); // loop the animation

					RequestBuilder<Drawable> g = Glide.with(getApplicationContext()).load(adImageUrl);
					g = g.placeholder(animation);

					g = g.dontAnimate();
					g = g.error(R.drawable.error_image1);
					g = g.listener(new RequestListener<Drawable>() {

						// Returning false lets Glide go on to show the error drawable; the view is
						// stretched to fill its parent in both outcomes.
						@Override
						public boolean onLoadFailed(
								GlideException e,
								Object model,
								Target<Drawable> target,
								boolean isFirstResource) {
							RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
									LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT);

							adImage.setLayoutParams(layoutParams);
							adImage.setScaleType(ScaleType.FIT_XY);
							e.printStackTrace();
							return false;
						}

						// Returning false lets Glide place the loaded drawable into adImage
						// itself, after the layout change.
						@Override
						public boolean onResourceReady(
								Drawable resource,
								Object model,
								Target<Drawable> target,
								DataSource dataSource,
								boolean isFirstResource) {
							RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
									LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT);

							adImage.setLayoutParams(layoutParams);
							adImage.setScaleType(ScaleType.FIT_XY);
							return false;
						}
					});
					g.into(adImage);
				} catch (NotFoundException e) {
					e.printStackTrace();

				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				// There is nothing to show, so the activity closes at once.
				finish();
			}
		}

	}

	/**
	 * Sends a GET with the values in the query string; InterstitialAnalyticsListener passes a
	 * numeric reply back through setAdId.
	 */
	public void sendAnalytics(Context context, int id, int adId, String pName) {
		RequestQueue queue = AdsManager.getRequestQueue(context);

		String url = "https://ads.example/SEGAds/webservices/InHouseAds/InterstitialAnalytics.php?Id="
				+ id + "&Ad_Id=" + adId + "&Package_Name=" + pName;
		StringRequest stringRequest = new StringRequest(Method.GET, url,
				new InterstitialAnalyticsListener(this),
				new InterstitialAnalyticsErrorListener(this));

		queue.add(stringRequest);
	}

	public void setAdId(int id) {
		this.adId = id;
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not on the device, which
	 * maps to false; other exceptions propagate.
	 */
	private boolean isPackageInstalled(String packagename) {
		try {

			getApplicationContext().getPackageManager().getPackageInfo(
					packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (NameNotFoundException e) {
			return false;
		}
	}

}
