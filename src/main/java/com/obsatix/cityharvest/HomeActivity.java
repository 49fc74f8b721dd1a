/*
 * Runs the home screen: it puts its layout inside the parent screen's container, fetches a table
 * of background and header image links once, and then shows those images as a slideshow. The link
 * table is kept in a static field, so a later creation of this screen skips the download and goes
 * straight to loadBGImage. Two background tasks drive the work through publishProgress.
 * ProgressAsyncTask shows the next image every 5 seconds, and CheckWatchLiveAsyncTask asks for the
 * live-service status every minute. Both kinds of download answer in jsonCallback, told apart by
 * process id. onPause stops both tasks and onResume starts them again.
 */
package com.obsatix.cityharvest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obsatix.cityharvest.Connection.DownloadAsyncTask;
import com.obsatix.cityharvest.Connection.JsonCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.Hashtable;
import java.util.List;

/**
 * Gets download results through the JsonCallback interface and hands ids it does not handle to
 * MainActivity.
 */
public class HomeActivity extends MainActivity implements JsonCallback {
	/**
	 * Set to 0 on every resume. jsonCallback reads it to choose the style of the first tab.
	 */
	public static int screenIndex=0;

	private View thisView;
	private LinearLayout mainCHCLayout;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageView imgBanner, bgImageView;
	private DisplayImageOptions options;
	private ProgressAsyncTask imageAsyncTask;
	private DownloadAsyncTask bgImageLinkAsyncTask;
	private List<String> homeBGImageLinks;
	private int currentShowingImgIndex, noOfImg;
	private boolean showBG = true;
	/**
	 * Static, so it outlives this activity. The keys read here are "HOME" for the slideshow links
	 * and "HEADER" for the banner.
	 */
	public static Hashtable<String, List<String>> bgHashTable;
	private CheckWatchLiveAsyncTask checkLiveAsyncTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		announceInfos = null;

		options = new DisplayImageOptions.Builder().cacheInMemory()
				.cacheOnDisc().build();

		initUI();
		loadingLandingPage();
	}

	/**
	 * Only the first visit needs the network. After that the cached table is shown at once.
	 */
	public void loadingLandingPage() {
		if (HomeActivity.bgHashTable == null) {
			processAPILanding();
		} else {
			loadBGImage();
		}
	}

	/**
	 * Its answer reaches jsonCallback as process 13, which restyles the first tab.
	 */
	public void processAPILiveVideo() {
		watchAsyncTask = new DownloadAsyncTask(
				this,
				"http://www.church.example/www/app_liveservice_video.php?nocache",
				13, this, false);
	}

	public void loadBGImage() {
		homeBGImageLinks = bgHashTable.get("HOME");
		if (homeBGImageLinks != null) {
			// Cancels any running slideshow first, so only one loop publishes indexes.
			if (imageAsyncTask != null)
				imageAsyncTask.cancel(true);
			imageAsyncTask = new ProgressAsyncTask(this);
			imageAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			// Set after the task starts. The loop reads noOfImg on each pass, so the new count
			// applies from the next step.
			noOfImg = homeBGImageLinks.size();
		}

		List<String> homeHeaderLinks = bgHashTable.get("HEADER");
		if (homeHeaderLinks != null) {
			// Only the first HEADER link is shown, in the banner.
			imageLoader.displayImage(homeHeaderLinks.get(0), imgBanner,
					options, new SimpleImageLoadingListener() {
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						}
					});
		}
	}

	public void initUI() {

		LayoutInflater vi = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and then added by hand into the container from the parent
		// layout.
		thisView = vi.inflate(R.layout.home, null);

		if (thisView != null) {
			mainCHCLayout = (LinearLayout) findViewById(R.id.mainCHCLayout1);
			mainCHCLayout.addView(thisView);
		}
		imgBanner = (ImageView) findViewById(R.id.imgBanner);

		bgImageView = (ImageView) findViewById(R.id.bgImageView);

		ImageView imgTopFade = (ImageView) findViewById(R.id.imgTopFade);
		Button btnBackButton = (Button) findViewById(R.id.btnBackButton1);

		// The home screen has no top fade and no back button.
		imgTopFade.setVisibility(View.GONE);
		btnBackButton.setVisibility(View.GONE);
	}

	@Override
	public void processAPILanding() {
		new DownloadAsyncTask(
				this,
				"http://www.church.example/www/app_background_android.php",
				10, this, false);
	}

	@Override
	public void jsonCallback(Object object, int processID, int position) {
		// Null results are ignored, and jsonError does nothing, so a failed download leaves the
		// screen as it is.
		if (object != null) {
			// 10: background image links, 13: live service status
			if (processID == 10) {
				bgHashTable = (Hashtable) object;
				if (bgHashTable != null) {
					loadBGImage();
				}
			} else if (processID == 13) {
				// The live flag wins over screenIndex. If it is not set, screenIndex 1 picks the
				// selected style and any other value the plain style.
				if (WatchActivity.isLive) {
					tab1.setBackgroundResource(R.drawable.tab6_select);
				} else if (HomeActivity.screenIndex == 1) {
					tab1.setBackgroundResource(R.drawable.tab1_select);
				} else {
					tab1.setBackgroundResource(R.drawable.tab1);
				}
			}
			else {
				super.jsonCallback(object, processID, position);
			}
		}
	}

	@Override
	public void jsonError(String url, int processID) {
	}

	@Override
	protected void onPause() {
		// Clearing showBG ends the slideshow loop when it next wakes. cancel(true) also interrupts
		// the sleep.
		showBG = false;
		if (imageAsyncTask != null) {
			imageAsyncTask.cancel(true);
		}

		if (checkLiveAsyncTask != null)
			checkLiveAsyncTask.cancel(true);
		super.onPause();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		screenIndex = 0;
		showBG = true;
		{
			if (imageAsyncTask != null)
				imageAsyncTask.cancel(true);
			imageAsyncTask = new ProgressAsyncTask(this);
			imageAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}

		checkLiveAsyncTask = new CheckWatchLiveAsyncTask(this);
		checkLiveAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		changeTabButton(screenIndex);
		showIsBounce();
		super.onResume();
	}

	@Override
	protected void onStop() {
		clearMemory();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		clearMemory();
		if (imageAsyncTask != null)
			imageAsyncTask.cancel(true);

		// ImageLoader.getInstance() is the library's shared singleton, so this clearing and
		// stopping reaches every screen that uses it.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiscCache();
		imageLoader.stop();
		super.onDestroy();
	}

	public void clearMemory() {
		if (bgImageLinkAsyncTask != null)
			bgImageLinkAsyncTask.cancel(true);
	}

	/**
	 * Runs the slideshow timer off the UI thread and shows each image in onProgressUpdate on the
	 * UI thread.
	 */
	public class ProgressAsyncTask extends AsyncTask<String, String, Integer> {

		private int processID;
		private Object object;
		private int position;
		private String url;
		private View view;
		private Context context;

		@SuppressLint("NewApi")
		ProgressAsyncTask(Context context) {
			this.context = context;
		}

		protected void onPostExecute(Integer item) {
		}

		@Override
		protected Integer doInBackground(String... object) {
			synchronized (this) {

				currentShowingImgIndex = 0;
				try {

					// Cycle through the background images every 5 seconds
					while (showBG) {
						publishProgress(String
								.valueOf(currentShowingImgIndex));
						currentShowingImgIndex++;
						// With noOfImg 3 the published indexes are 0, 1, 2, 0, and so on. With
						// noOfImg 0 the index stays at 0.
						currentShowingImgIndex = currentShowingImgIndex >= noOfImg ? 0
								: currentShowingImgIndex;
						System.out.println("11111 " + currentShowingImgIndex);
						// An interrupt from cancel(true) throws here. The empty catch then ends
						// the loop.
						Thread.sleep(5000);
					}
				} catch (Exception e) {
				}
			}
			return 0;
		}

		@Override
		protected void onProgressUpdate(String... item) {

			try {

				// Until loadBGImage sets homeBGImageLinks it is null, and the exception is caught
				// below, so no image is shown.
				int index = Integer.parseInt(item[0]);
				// An empty link keeps the current image for this step.
				if (!homeBGImageLinks.get(index).equals("")) {

					Animation fadeIn = new AlphaAnimation(0.00f, 1.00f);
					fadeIn.setInterpolator(new DecelerateInterpolator());
					fadeIn.setDuration(2000);

					Animation fadeOut = new AlphaAnimation(1.00f, 0.00f);
					fadeOut.setInterpolator(new AccelerateInterpolator());
					fadeOut.setStartOffset(2000);
					// The fade-out starts at 2 s and lasts 21 s, so the next image comes at 5 s
					// while this one is still fading.
					fadeOut.setDuration(21000);

					AnimationSet animation = new AnimationSet(false);
					animation.addAnimation(fadeIn);
					animation.addAnimation(fadeOut);
					bgImageView.setAnimation(animation);

					imageLoader.displayImage(
							homeBGImageLinks.get(index),
							bgImageView, options,
							new SimpleImageLoadingListener() {
								public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
									if (loadedImage != null) {
										bgImageView.setImageBitmap(null);
										bgImageView.setImageBitmap(loadedImage);
									}
								}
							});
				}
			} catch (Exception ex) {
				ex.toString();
			}

		}
	}

	/**
	 * Ticks once a minute, so that each tick sends a new live-status request from the UI thread.
	 */
	public class CheckWatchLiveAsyncTask extends
			AsyncTask<String, String, Integer> {

		private int processID;
		private Object object;
		private int position;
		private String url;
		private View view;
		private Context context;

		@SuppressLint("NewApi")
		CheckWatchLiveAsyncTask(Context context) {
			this.context = context;
		}

		protected void onPostExecute(Integer item) {
		}

		@Override
		protected Integer doInBackground(String... object) {
			synchronized (this) {
				try {

					// Poll the live service status every minute
					while (true) {
						publishProgress("");
						// The loop has no exit condition. Only cancel(true), which throws an
						// interrupt here, stops it.
						Thread.sleep(60000);
					}
				} catch (Exception e) {
				}
			}
			return 0;
		}

		@Override
		protected void onProgressUpdate(String... item) {
			try {
				// Runs on the UI thread, and each call makes a new download for process 13.
				processAPILiveVideo();
			} catch (Exception ex) {
				ex.toString();
			}
		}
	}

}
