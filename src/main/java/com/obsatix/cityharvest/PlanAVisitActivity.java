/*
 * Shows the plan-a-visit page: an HTML write-up downloaded with process ID 26 into a description
 * panel, a background image, and a tap target that opens UpComingEventActivity. onCreate builds
 * the UI before any request, so the views exist when jsonCallback delivers. Results with other
 * IDs, including the background request made with 29, go to MainActivity. onStop and onDestroy
 * cancel both downloads through clearMemory, and onStart requests the write-up again when a
 * cancelled request left planaVisitInfo null.
 */
package com.obsatix.cityharvest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatix.cityharvest.Connection.DownloadAsyncTask;
import com.obsatix.cityharvest.Connection.DownloadImageAsyncTask;
import com.obsatix.cityharvest.Parser.PlanAVisitInfo;
import com.obsatix.cityharvest.Utility.Utility;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.util.List;

public class PlanAVisitActivity extends MainActivity {
	private LinearLayout descriptionLayout;
	private TextView lblDescription;
	private LinearLayout mainCHCLayout;
	private View thisView;
	private PlanAVisitInfo planaVisitInfo;
	private DownloadAsyncTask asyncTask;
	private DownloadImageAsyncTask downloadImageAsyncTask;
	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initUI comes first because jsonCallback writes into descriptionLayout and
		// lblDescription, which it looks up.
		initUI();
		loadingLandingPage();
		callingAPI();
		// Google Analytics
		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance.getTracker(getString(R.string.ga_trackingId));

	}

	@Override
	public void onStart() {
		super.onStart();
		mGaTracker.sendView("/PLAN A VISIT");
		EasyTracker.getInstance().activityStart(this);
		// A write-up download that onStop cancelled before it finished starts again.
		if (asyncTask != null && asyncTask.isCancelled() && planaVisitInfo == null) {
			callingAPI();
		}
	}

	/***
	 * Load the Landing page
	 */
	public void loadingLandingPage() {
		if (HomeActivity.bgHashTable == null) {
			// Runs when HomeActivity has not yet filled bgHashTable; otherwise the PLANAVISIT
			// background is loaded at once.
			processAPILanding();
		} else {
			loadBGImage();
		}
	}

	/**
	 * Starts the download of the plan-a-visit content
	 */
	public void processAPIPlanAVisit() {
		// jsonCallback matches process ID 26 to recognise this write-up; each call replaces
		// asyncTask.
		asyncTask = new DownloadAsyncTask(this, "http://www.church-site.example/www/app_planavisit.php", 26, this, false);
	}

	/**
	 * Calling the API
	 */
	public void callingAPI() {
		processAPIPlanAVisit();
	}

	/***
	 * Load Background Image
	 */
	public void loadBGImage() {

		List<String> homeBGImageLinks = HomeActivity.bgHashTable.get("PLANAVISIT");
		if (homeBGImageLinks != null) {
			// Only the first PLANAVISIT link is requested, with process ID 29, and its result
			// reaches MainActivity through super.jsonCallback.
			downloadImageAsyncTask = new DownloadImageAsyncTask(this, homeBGImageLinks.get(0), 29, this);
		}
	}

	/**
	 * Initialization of UI
	 */
	public void initUI() {
		LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		thisView = vi.inflate(R.layout.planavisit, null);
		if (thisView != null) {
			mainCHCLayout = (LinearLayout) findViewById(R.id.mainCHCLayout1);
			mainCHCLayout.addView(thisView);

		}

		if (WatchActivity.isLive) {
			tab1.setBackgroundResource(R.drawable.tab6_select);
		} else {
			tab1.setBackgroundResource(R.drawable.tab1);
		}

		descriptionLayout = (LinearLayout) findViewById(R.id.descriptionLayout);
		lblDescription = (TextView) findViewById(R.id.lblDescription);

		LinearLayout viewUpcomingEventLayout = (LinearLayout) findViewById(R.id.viewUpcomingEventLayout);
		// The whole upcoming-events layout acts as the button and opens UpComingEventActivity on
		// top of this screen.
		viewUpcomingEventLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent upComingEventIntent = new Intent(PlanAVisitActivity.this, UpComingEventActivity.class);
				startActivity(upComingEventIntent);

			}
		});
		Utility.getChangeFont(thisView, this);
	}

	/**
	 * Parsing the json value and showing the description
	 */
	@Override
	public void jsonCallback(Object data, int processID, int index) {
		if (data != null) {
			if (processID == 26) {
				planaVisitInfo = (PlanAVisitInfo) data;
				if (planaVisitInfo != null) {
					// The panel is made visible only once the write-up has arrived, and the
					// write-up is rendered as HTML.
					descriptionLayout.setVisibility(View.VISIBLE);
					lblDescription.setText(Html.fromHtml(planaVisitInfo.getWriteup()));
				}
			} else {
				super.jsonCallback(data, processID, index);
			}
		} else {
			// Error Handling
			super.jsonError("", processID);
		}
	}

	@Override
	protected void onResume() {
		showIsBounce();
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	// onStop Lifecylce method
	@Override
	protected void onStop() {
		// Both downloads are cancelled when the screen stops; onStart starts the write-up again.
		// onDestroy cancels them again.
		clearMemory();
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	// onDestroy Lifecylce method
	@Override
	protected void onDestroy() {
		clearMemory();
		super.onDestroy();

	}

	/**
	 * Cancels the running download tasks
	 */
	public void clearMemory() {
		if (downloadImageAsyncTask != null) {
			downloadImageAsyncTask.cancel(true);
		}
		if (asyncTask != null) {
			asyncTask.cancel(true);
		}

	}

}
