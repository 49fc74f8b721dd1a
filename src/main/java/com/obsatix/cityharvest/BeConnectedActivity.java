/*
 * Builds the screen's content inside the container layout of the parent activity, and gives it
 * three buttons that each start another activity. A background task then shows the title and the
 * buttons one at a time. The background image comes from the shared HomeActivity.bgHashTable, and
 * processAPILanding is called instead while that table is still null. onCreate wires the views
 * before it starts the reveal task, because the task's progress callbacks use the button fields.
 * The analytics tracker made in onCreate sends a view in onStart, and EasyTracker is started in
 * onStart and stopped in onStop.
 */
package com.obsatix.cityharvest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obsatix.cityharvest.Utility.Utility;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.List;

public class BeConnectedActivity extends MainActivity {
	private View thisView;
	private LinearLayout mainCHCLayout;
	private ImageView bgImageView;

	private Button btnGetInTouch;
	private Button btnUpcomingEvent;
	private Button btnPlanAVisit;
	private Button btnTitle;

	/**
	 * Shared singleton loader, so the cache it fills also serves other screens that use
	 * ImageLoader.getInstance().
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Built in onCreate to cache both in memory and on disc, and used by loadBGImage.
	 */
	private DisplayImageOptions options;

	  private GoogleAnalytics mGaInstance;
	  private Tracker mGaTracker;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Stores this screen's number, 7, in a static field on HomeActivity that every screen can
		// reach.
		HomeActivity.screenIndex = 7;

		options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();

		// Runs before the reveal task starts, so the button fields are assigned before the first
		// onProgressUpdate touches them.
		initUI();
		new ProgressAsyncTask(this).execute();
		
		loadingLandingPage();
		
		// Get tracker.
	    mGaInstance = GoogleAnalytics.getInstance(this);
		// Has to be set here, because onStart calls sendView on it right after onCreate.
		mGaTracker = mGaInstance.getTracker(getString(R.string.ga_trackingId));

	}

	 @Override
	  public void onStart() {
	    super.onStart();

	    // Track the screen using the path we define.
	    mGaTracker.sendView("/BE CONNECTED");

	    EasyTracker.getInstance().activityStart(this);
	  }
	 
	public void loadingLandingPage() {
		// A null table means no background links are loaded yet, and loadBGImage would dereference
		// it.
		if (HomeActivity.bgHashTable == null) {
			processAPILanding();
		} else {

			loadBGImage();
		}
	}

	public void initUI() {
		LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent and then appended to the container, which the parent activity's
		// layout supplies.
		thisView = inflater.inflate(R.layout.be_connected, null);
		if (thisView != null) {
			mainCHCLayout = (LinearLayout) findViewById(R.id.mainCHCLayout1);
			mainCHCLayout.addView(thisView);
		}

		// The first tab shows a different drawable while WatchActivity.isLive is set.
		if (WatchActivity.isLive) {
			tab1.setBackgroundResource(R.drawable.tab6_select);
		} else {
			tab1.setBackgroundResource(R.drawable.tab1);
		}

		Utility.getChangeFont(thisView, this);

		// These lookups run at activity level after the inflated view is added, so they find the
		// views inside be_connected.
		bgImageView = (ImageView) findViewById(R.id.bgImageView);
		btnTitle = (Button) findViewById(R.id.btnTitle);
		
		btnGetInTouch = (Button) findViewById(R.id.btnGetInTouch);
		btnUpcomingEvent = (Button) findViewById(R.id.btnUpcomingEvent);
		btnPlanAVisit = (Button) findViewById(R.id.btnPlanAVisit);

		btnGetInTouch.setOnClickListener(new View.OnClickListener() {
			   
			   @Override
			   public void onClick(View arg0) {
			    Intent getInTouchIntent = new Intent(BeConnectedActivity.this, GetInTouchActivity.class);
			    startActivity(getInTouchIntent);
			   }
			  });
		
		btnUpcomingEvent.setOnClickListener(new View.OnClickListener() {
			   
			   @Override
			   public void onClick(View arg0) {
			    Intent upComingEventIntent = new Intent(BeConnectedActivity.this, UpComingEventActivity.class);
			    startActivity(upComingEventIntent);
			   }
			  });
		
		btnPlanAVisit.setOnClickListener(new View.OnClickListener() {
			   
			   @Override
			   public void onClick(View arg0) {
			    Intent planAVisitIntent = new Intent(BeConnectedActivity.this, PlanAVisitActivity.class);
			    startActivity(planAVisitIntent);
			   }
			  });
	}
	
	@Override
	public void jsonCallback(Object data, int processID, int index) {

		// Null data is reported through jsonError with an empty message, and all other results are
		// handled by the superclass.
		if (data != null) {

			super.jsonCallback(data, processID, index);
		} else {
			super.jsonError("", processID);
		}
	}

	public void loadBGImage() {

		// Uses only the first link under the "BECONNECTED" key. A present but empty list would
		// throw at get(0).
		List<String> homeBGImageLinks = HomeActivity.bgHashTable.get("BECONNECTED");
		if (homeBGImageLinks != null) {

			// Loads asynchronously into bgImageView with the caching options, and the listener
			// overrides nothing.
			imageLoader.displayImage(homeBGImageLinks.get(0), bgImageView,options ,new SimpleImageLoadingListener() { });
			
		}

	}

	/**
	 * Drives the staged reveal: doInBackground publishes step numbers, and onProgressUpdate acts
	 * on them on the UI thread.
	 */
	public class ProgressAsyncTask extends AsyncTask<String, String, Integer> {
		private String url;
		private View view;
		private Object object;
		private int processID;
		private int position;

		private Context context;

		@SuppressLint("NewApi")
		ProgressAsyncTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPostExecute(Integer result) {

			
		}

		@Override
		protected Integer doInBackground(String... args) {
			// Each step is published for onProgressUpdate.
			synchronized (this) {
				// Step through the buttons one after another so they appear in sequence.
				// 300 ms between steps, so the four steps take about 1.2 s in total.
				int dly = 1 * 300;
				// i runs from 1 to 4, matching the four cases in onProgressUpdate.
				for (int i = 1; i < 5; i++) {
					try {
						publishProgress(String.valueOf(i));
						Thread.sleep(dly);
					} catch (Exception e) {
						// An interrupted sleep ends the loop, and any buttons not yet revealed
						// keep their layout visibility.
						break;
					}
				}
			}

			// The result is ignored, since onPostExecute does nothing.
			return 0;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			// A fresh animation is loaded for each step, so the buttons do not share one animation
			// instance.
			Animation animShow = AnimationUtils.loadAnimation(BeConnectedActivity.this, R.anim.ani_left_right);
			// Step 1 shows the title with no animation. Steps 2, 3 and 4 slide in Plan a Visit,
			// Upcoming Event and Get in Touch, in that order.
			switch (Integer.parseInt(values[0])) {
			case 1:

				btnTitle.setVisibility(View.VISIBLE);

				break;
			case 2:

				btnPlanAVisit.startAnimation(animShow);
				btnPlanAVisit.setVisibility(View.VISIBLE);

				break;
			case 3:

				btnUpcomingEvent.startAnimation(animShow);
				btnUpcomingEvent.setVisibility(View.VISIBLE);

				break;
			case 4:

				btnGetInTouch.startAnimation(animShow);
				btnGetInTouch.setVisibility(View.VISIBLE);

				break;
			default:
				break;
			}
		}

	}
	
	
	@Override
	protected void onStop() {
	  super.onStop();

	  // Pairs with the activityStart call in onStart.
	  EasyTracker.getInstance().activityStop(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {

		// showIsBounce is called before super.onResume.
		showIsBounce();

		super.onResume();
	}
}
