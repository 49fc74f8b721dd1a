/*
 * Shows a news list in a pull-to-refresh ListView placed in the container from MainActivity's
 * layout, over a screen background. onCreate builds the UI, requests the feed with process ID 18
 * and loads the background. The feed comes back through jsonCallback or jsonError, which swap the
 * list adapter, end the refresh animation and close the first progress dialog. The background
 * comes from a copy cached on external storage or from the first NEWS link in
 * HomeActivity.bgHashTable, which is also saved to that cache for a later launch.
 */
package com.obsatix.cityharvest;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obsatix.cityharvest.Adapter.NewsAdaptor;
import com.obsatix.cityharvest.Connection.DownloadAsyncTask;
import com.obsatix.cityharvest.Parser.NewsInfo;
import com.obsatix.cityharvest.Utility.Image_Process;
import com.obsatix.cityharvest.Utility.Utility;
import com.obsatix.cityharvest.Utility.tempBackground;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.List;

public class NewsTabActivity extends MainActivity {

	private PullToRefreshListView mPullRefreshListView;
	private List<NewsInfo> newsInfos;
	private DownloadAsyncTask asyncTask;
	private LinearLayout mainCHCLayout, newsListLayout;
	private ProgressDialog progressDialog;
	private View thisView;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageView bgImageView;
	private List<String> homeBGImageLinks;
	private DisplayImageOptions options;
	private Dialog loadingDialog = null;
	tempBackground bgProcess = new tempBackground();
	Image_Process ip = new Image_Process();
	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;
	/**
	 * Set in initUI to the cache directory, so downloadBackground, which writes there, must not
	 * start before initUI has run.
	 */
	private String extStorageDirectory  = "";
	private byte[] bgBitmapByte;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Backgrounds loaded with these options are kept both in memory and on disc by the image
		// loader.
		options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();
		// initUI runs first because it creates the progress dialog, the list view, the background
		// view and the cache path that the feed callbacks and loadBGImage rely on.
		initUI();
		HomeActivity.screenIndex = 4;
		callingAPI();
		// If HomeActivity has not filled bgHashTable yet, processAPILanding requests it; otherwise
		// the NEWS background is loaded at once.
		loadingLandingPage();
		// Google Analytics
		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance.getTracker(getString(R.string.ga_trackingId));
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// mGaTracker is assigned in onCreate, which runs before onStart, so it is ready here.
		mGaTracker.sendView("/NEWS");
		EasyTracker.getInstance().activityStart(this);
	}

	/***
	 * Load the Landing page
	 */
	public void loadingLandingPage() {
		if (HomeActivity.bgHashTable == null) {
			processAPILanding();
		} else {
			loadBGImage();
		}
	}

	/***
	 * Calling the API
	 */
	public void callingAPI() {
		processAPINewURL();
	}

	/***
	 * Load Background Image
	 */
	public void loadBGImage() {

		// Only the first NEWS link is used; it is shown through the image loader and also written
		// to the cache by downloadBackground, and initUI reads that file when the screen is next
		// created.
		homeBGImageLinks = HomeActivity.bgHashTable.get("NEWS");
		if (homeBGImageLinks != null && homeBGImageLinks.size() > 0) {
			imageLoader.displayImage(homeBGImageLinks.get(0), bgImageView, options, new SimpleImageLoadingListener() {

            });
			if (homeBGImageLinks.size() > 0) {
				
				downloadBackground db = new downloadBackground();
				db.execute();
			}
		}
	}

	/**
	 * Starts the download of the news feed; the result is delivered to
	 * jsonCallback.
	 */
	public void processAPINewURL() {

		// jsonCallback and jsonError test for process ID 18 to recognise this feed; each refresh
		// replaces asyncTask, so clearMemory cancels only the latest request.
		asyncTask = new DownloadAsyncTask(this, "http://www.news-site.example/feed/", 18, this, false);

	}

	/***
	 * <b>Description :</b> This class is for downloading the temp background
	 * from the server
	 */
	class downloadBackground extends AsyncTask<Void, String, Void> {
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Runs off the UI thread and saves the image under the suffix "_TempNewsBackground",
			// the same suffix initUI passes to getTempBackground.
			bgProcess.downloadImage(NewsTabActivity.this, extStorageDirectory, homeBGImageLinks.get(0), "_TempNewsBackground");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
		}
	}
	
	/**
	 * Initialization of UI
	 */
	public void initUI() {
		// This dialog cannot be cancelled. It closes when the first feed arrives or fails. Later
		// pull-to-refreshes find it null and show no dialog.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please Wait....");
		progressDialog.setCancelable(false);
		progressDialog.show();
		Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/AvantGardeBookBT.ttf");
		LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		thisView = vi.inflate(R.layout.new_list, null);
		mPullRefreshListView = (PullToRefreshListView) thisView.findViewById(R.id.pull_refresh_list);
		mPullRefreshListView.getLoadingLayoutProxy().setTextTypeface(typeFace);

		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// jsonCallback ends the refresh animation once the new feed is delivered, jsonError
				// when it fails.
				callingAPI();

			}
		});

		if (thisView != null) {
			mainCHCLayout = (LinearLayout) findViewById(R.id.mainCHCLayout1);
			mainCHCLayout.addView(thisView);

		}

		// tab1 gets a different drawable while WatchActivity.isLive is set, and tab4 is drawn
		// selected for this screen.
		if (WatchActivity.isLive) {
			tab1.setBackgroundResource(R.drawable.tab6_select);
		} else {
			tab1.setBackgroundResource(R.drawable.tab1);
		}
		tab4.setBackgroundResource(R.drawable.tab4_select);
		Utility.getChangeFont(thisView, this);
		bgImageView = (ImageView) findViewById(R.id.bgImageView);
		Utility.getChangeFont(thisView, this);
		// Resolves to the external storage root followed by /Android/data/, the package name and
		// /cached/.
		extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/Android/data/" +getPackageName() + "/cached/";
		String sTempBgFileName = bgProcess.getTempBackground(NewsTabActivity.this, "_TempNewsBackground");
		// When getTempBackground returns a file name, the cached image appears before any network
		// image; a failed read is only printed, and the view keeps its current image.
		if(!sTempBgFileName.equalsIgnoreCase("")){
			try {
				Bitmap bmp = ip.loadImageFromSDCard(extStorageDirectory + sTempBgFileName);
				bgImageView.setImageBitmap(bmp);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/***
	 * Parsing the json value and update the listview
	 */
	@Override
	public void jsonCallback(Object data, int processID, int index) {
		if (data != null) {

			// Any other process ID is handed to MainActivity.
			if (processID == 18) {
				// Each delivered feed replaces the whole adapter, so after a refresh only the
				// newest items are listed.
				newsInfos = (List<NewsInfo>) data;
				NewsAdaptor dataAdapter = new NewsAdaptor(getApplicationContext(), newsInfos);
				
				mPullRefreshListView.setAdapter(dataAdapter);
				
				mPullRefreshListView.onRefreshComplete();
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			} else {
				super.jsonCallback(data, processID, index);
			}
		} else {
			// Null data counts as a failure, so the refresh animation and dialog still close.
			jsonError("", processID);
		}
	}

	/***
	 * A failed feed download ends the refresh animation and closes the first dialog, as a
	 * delivered feed does
	 */
	@Override
	public void jsonError(String error, int processID) {
		if (processID == 18) {
			mPullRefreshListView.onRefreshComplete();
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
		// MainActivity's jsonError runs for every ID, including 18.
		super.jsonError(error, processID);
	}

	/***
	 * onStop
	 */
	@Override
	public void onStop() {
		// Called from both onStop and onDestroy, so the download is cancelled whenever the screen
		// leaves view; onRestart starts it again.
		clearMemory();
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onStop cancelled a feed download that had not finished, so it starts again.
		if (progressDialog != null || mPullRefreshListView.isRefreshing()) {
			// A non-null progressDialog means the first feed never arrived, and isRefreshing means
			// a pull-to-refresh was still waiting; in either case the request is made again.
			callingAPI();
		}
	}

	/***
	 * onDestroy
	 */
	@Override
    protected void onDestroy() {
		clearMemory();
		super.onDestroy();
		
	}

	/**
	 * Cancels the running download task
	 */
	public void clearMemory() {
		if (asyncTask != null) {
			asyncTask.cancel(true);
		}
	}

	/**
	 * Override Lifecycle methods
	 * 
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		showIsBounce();
		super.onResume();
	}
	
	
}
