/*
 * Downloads the founders list with process ID 24 and shows it as an accordion: one row per
 * founder, each with a title, a drop-down button and a collapsible description. jsonCallback
 * rebuilds the rows through getView, which appends each row's button and description layout to
 * parentLayout and childLayout, so their indices match founder positions. showchildLaout holds
 * each row's open flag and currentSelectedIndex holds the open row, or -1. A tap that opens a row
 * collapses the row recorded in currentSelectedIndex, and showFalse then resets every other flag
 * and arrow. Stopping the screen cancels both downloads and empties the image caches.
 */
package com.obsatix.cityharvest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obsatix.cityharvest.Connection.DownloadAsyncTask;
import com.obsatix.cityharvest.Connection.DownloadImageAsyncTask;
import com.obsatix.cityharvest.Parser.Founder;
import com.obsatix.cityharvest.Utility.Utility;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OurFounderActivity extends MainActivity {
	private DisplayImageOptions options;
	/**
	 * ImageLoader.getInstance returns one shared loader, so the caches clearMemory empties are the
	 * same ones NewsTabActivity's loader fills.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private LinearLayout mainCHCLayout, ourfounderExpandableListView;
	private View thisView;
	
	private List<Founder> founders;
	private int noOfFounder;
	private DownloadAsyncTask asyncTask;
	private DownloadImageAsyncTask downloadImageAsyncTask;
	
	/**
	 * getView appends in founder order, so index i holds founder i's description here and its
	 * drop-down button in parentLayout.
	 */
	private List<LinearLayout> childLayout = new ArrayList<LinearLayout>();
	private List<Button> parentLayout = new ArrayList<Button>();
	
	/**
	 * Starts at 0 because jsonCallback opens row 0 first; -1 means no row is open.
	 */
	private int currentSelectedIndex = 0;
	/**
	 * Stays null until the first list arrives, then holds one flag per founder.
	 */
	private boolean[] showchildLaout = null;
	
	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = new DisplayImageOptions.Builder().build();
		// initUI runs before the download so ourfounderExpandableListView exists when jsonCallback
		// fills it.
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
		mGaTracker.sendView("/OUR FOUNDERS");
		EasyTracker.getInstance().activityStart(this);
		// A founders download that onStop cancelled before it finished starts again.
		if (asyncTask != null && asyncTask.isCancelled() && founders == null) {
			callingAPI();
		}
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
	 * API call of the founders list
	 */
	public void processAPIFounderURL() {
		// jsonCallback matches process ID 24 to recognise this result.
		asyncTask = new DownloadAsyncTask(this, "http://www.church-site.example/www/app_ourfounders.php", 24, this, false);
	}

	/***
	 * Calling the API
	 */
	public void callingAPI() {
		processAPIFounderURL();
	}
	
	/***
	 * Load Background Image
	 */
	public void loadBGImage() {
		List<String> homeBGImageLinks = HomeActivity.bgHashTable.get("OURFOUNDERS");
		if (homeBGImageLinks != null) {
			// Process ID 29 is not 24, so jsonCallback passes this result on to MainActivity.
			downloadImageAsyncTask = new DownloadImageAsyncTask(this, homeBGImageLinks.get(0), 29, this);
		}
	}
	
	public void initUI() {
		LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		thisView = vi.inflate(R.layout.ourfounder_page, null);
		if (thisView != null) {
			mainCHCLayout = (LinearLayout) findViewById(R.id.mainCHCLayout1);
			// The container is emptied first, so it shows only this page.
			mainCHCLayout.removeAllViews();
			mainCHCLayout.addView(thisView);

		}

		if (WatchActivity.isLive) {
			tab1.setBackgroundResource(R.drawable.tab6_select);
		} else {
			tab1.setBackgroundResource(R.drawable.tab1);
		}
		ourfounderExpandableListView = (LinearLayout) findViewById(R.id.ourfounderExpandableListView);
		Utility.getChangeFont(thisView, this);
	}
	
	/**
	 * Parsing the json value and building the founder list
	 */
	@Override
	public void jsonCallback(Object data, int processID, int index) {
		if (data != null) {
			if (processID == 24) {
				founders = (List<Founder>) data;
				// A repeated delivery rebuilds every row from scratch; the lists are renewed
				// because getView appends to them, and indices must start again at 0.
				ourfounderExpandableListView.removeAllViews();
				childLayout = new ArrayList<LinearLayout>();
				parentLayout = new ArrayList<Button>();
				noOfFounder = founders.size();
				// The flags all start false; an empty list gives a zero-length array, no rows, and
				// skips the first-row expansion below.
				showchildLaout = new boolean[noOfFounder];
				for (int i = 0; i < noOfFounder; i++) {
					ourfounderExpandableListView.addView(getView(i, null, null));
				}
				// The first founder starts expanded, when there is one.
				if (noOfFounder > 0) {
					LinearLayout descriptionLayout = childLayout.get(0);
					showchildLaout[0] = true;
					parentLayout.get(0).setBackgroundResource(R.drawable.arrow_selected_up);
					Utility.expand(descriptionLayout);
				}
			} else {
				super.jsonCallback(data, processID, index);
			}
		} else {
			// Error Handling
			super.jsonError("", processID);
		}
	}
	
	/**
	 * Clears the open flag and shows the down arrow on every row except position; it does not
	 * collapse any layout, since onClick already does that.
	 */
	public void showFalse(int position) {
		for (int i = 0; i < noOfFounder; i++) {
			if (i != position) {
				showchildLaout[i] = false;
				parentLayout.get(i).setBackgroundResource(R.drawable.arrow_selected_down);
			}
		}
	}
	
	
	// onStop Lifecylce method
		@Override
		protected void onStop() {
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
		 * this is to clear the memory
		 * 
		 * @return void
		 */
		public void clearMemory() {
			if (imageLoader != null) {
				// Runs from both onStop and onDestroy, so backgrounds are fetched again the next
				// time they are shown.
				imageLoader.clearDiscCache();
				imageLoader.clearMemoryCache();
				imageLoader.stop();
			}
			if (asyncTask != null) {
				asyncTask.cancel(true);
			}
			if (downloadImageAsyncTask != null) {
				downloadImageAsyncTask.cancel(true);
			}

		}
	
	public View getView(int position, View convertView, ViewGroup arg2) {

		View vi = convertView;
		// jsonCallback always passes null, so each row comes from a fresh inflation.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.expandable_parent_ourfounder, null);
		}
		Utility.getChangeFont(vi, this);
		RelativeLayout layout = (RelativeLayout) vi.findViewById(R.id.titleLayout);
		TextView lblTitle = (TextView) vi.findViewById(R.id.lblTitle);
		Button btnDropDown = (Button) vi.findViewById(R.id.btnDropDown);

		// Looked up on the activity rather than the row, so the whole page scrolls to the top when
		// another row is collapsed.
		final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
		TextView lblDescription = (TextView) vi.findViewById(R.id.lblDescription);
		TextView lblVisitUs = (TextView) vi.findViewById(R.id.lblVisitUs);
		final LinearLayout descriptionLayout = (LinearLayout) vi.findViewById(R.id.descriptionLayout);

		final Founder founder = founders.get(position);
		parentLayout.add(btnDropDown);
		childLayout.add(descriptionLayout);

		// Each new row starts with the down arrow and its description run through
		// Utility.collapse0 and made visible; jsonCallback then expands row 0 only.
		btnDropDown.setBackgroundResource(R.drawable.arrow_selected_down);
		for (int i = 0; i < noOfFounder; i++) {
			Utility.collapse0(descriptionLayout);
		}
		for (int i = 0; i < noOfFounder; i++) {
			descriptionLayout.setVisibility(View.VISIBLE);
		}
		btnDropDown.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// Example: row 0 is open and currentSelectedIndex is 0; tapping row 2 sets its
				// flag true, collapses row 0, scrolls to the top, expands row 2 and records 2,
				// then showFalse clears the flags of rows 0 and 1. Tapping row 2 again sets its
				// flag false, records -1 and collapses row 2.
				showchildLaout[position] = !showchildLaout[position];
				if (currentSelectedIndex != -1 && showchildLaout[position]) {
					LinearLayout layoutChild = childLayout.get(currentSelectedIndex);
					Utility.collapse(layoutChild);
					scrollView.scrollTo(0, 0);
				}
				if (showchildLaout[position]) {
					currentSelectedIndex = position;
					Utility.expand(descriptionLayout);
					btnDropDown.setBackgroundResource(R.drawable.arrow_selected_up);
				} else {
					btnDropDown.setBackgroundResource(R.drawable.arrow_selected_down);
					currentSelectedIndex = -1;
					LinearLayout layoutChild = childLayout.get(position);
					Utility.collapse(layoutChild);
				}
				showFalse(position);
			}
		});

		if (founder.getFounder().equalsIgnoreCase(founders.get(0).getFounder())) {
			Log.d("founderInfos.get(0).getFounder()", founder.getFounder() + founders.get(0).getFounder());
		}

		if (founder != null) {
			lblTitle.setText(founder.getFounder());
			if (founder.getWriteUp() != null && founder.getWriteUp().size() > 0) {
				String visitUsStr = null;
				int indexWWW = 0, spaceIndex = 0;
				int size = founder.getWriteUp().size();
				// Write-up item 0 is the HTML description; item 1 is read as the visit-us line
				// only when there are exactly two items, and any other count leaves lblVisitUs
				// unset.
				if (size == 2) {
					visitUsStr = founder.getWriteUp().get(1);
					lblVisitUs.setText(visitUsStr);
					indexWWW = visitUsStr.indexOf("www");
					if (indexWWW >= 0) {
						spaceIndex = visitUsStr.indexOf(" ", indexWWW);
						if (spaceIndex < 0) {
							spaceIndex = visitUsStr.length();
						}
					}

					if (indexWWW >= 0 && spaceIndex > 0) {
						// link target is the "www..." word up to the next space
						final String webStr = "http://" + visitUsStr.substring(indexWWW, spaceIndex).trim();
						// ClickableSpan receives taps only through LinkMovementMethod, and the
						// SPANNABLE buffer type makes getText return the Spannable that the cast
						// below needs.
						lblVisitUs.setMovementMethod(LinkMovementMethod.getInstance());
						lblVisitUs.setText(visitUsStr, TextView.BufferType.SPANNABLE);
						Spannable mySpannable = (Spannable) lblVisitUs.getText();
						ClickableSpan myClickableSpan = new ClickableSpan() {
							@Override
							public void onClick(View widget) {
								Intent webviewIntent = new Intent(Intent.ACTION_VIEW);
								webviewIntent.setData(Uri.parse(webStr.endsWith(".") ? webStr.substring(0, webStr.length() - 1) : webStr));
								startActivity(webviewIntent);
							}
						};
						// The span covers the same range as the link text, including any trailing
						// full stop.
						mySpannable.setSpan(myClickableSpan, indexWWW, spaceIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					} else {
						lblVisitUs.setText(visitUsStr);
					}

				}	
				lblDescription.setText(Html.fromHtml(founder.getWriteUp().get(0)));

			}
		}

		return vi;
	}
    
    /**
     * Builds an adapter of twenty strings, "Item 0" to "Item 19", placed in the title view of the
     * founder row layout.
     */
    public ListAdapter buildDummyData() {
        String[] values = new String[20];
        for (int i = 0; i < 20; i++) {
            values[i] = "Item " + i;
        }
        return new ArrayAdapter<String>(this, R.layout.expandable_parent_ourfounder, R.id.lblTitle, values);
    }

	 @SuppressLint("NewApi")
	@Override
	protected void onResume() {
		showIsBounce();
		super.onResume();
	}
	 @Override
		protected void onPause() {
			super.onPause();
		}
}
