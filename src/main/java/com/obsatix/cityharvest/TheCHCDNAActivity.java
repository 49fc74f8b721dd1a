/*
 * Shows a description and a "visit us" line downloaded from the server, plus a background image,
 * inside the parent activity's main layout. onCreate inflates the content and starts the text
 * download under process id 23. It then calls processAPILanding or starts the background image
 * download under id 29. Both downloads report to jsonCallback, which fills the labels for id 23
 * and passes any other id to the parent. onStop cancels both downloads, and onStart restarts the
 * text download if it was cancelled before a result arrived.
 */
package com.obsatix.cityharvest;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatix.cityharvest.Connection.DownloadAsyncTask;
import com.obsatix.cityharvest.Connection.DownloadImageAsyncTask;
import com.obsatix.cityharvest.Parser.CHCInfo;
import com.obsatix.cityharvest.Utility.Utility;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.util.List;

public class TheCHCDNAActivity extends MainActivity{
	private DownloadAsyncTask asyncTask;
	/**
	 * Stays null until an id 23 result arrives, which is how onStart tells that the cancelled text
	 * download still has to run.
	 */
	private CHCInfo chcInfo;
	private DownloadImageAsyncTask downloadImageAsyncTask;
	private LinearLayout mainCHCLayout;
	private View thisView;
	private TextView lblDescription;
	private LinearLayout descriptionLayout;
	private TextView lblVisitUs;
	private TextView txtDescription;
	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	initUI();
    	callingAPI();
		// Uses the table of background links held by HomeActivity; while that table is null,
		// processAPILanding is called instead of loading an image.
		loadingLandingPage();
    	mGaInstance = GoogleAnalytics.getInstance(this);
        mGaTracker = mGaInstance.getTracker(getString(R.string.ga_trackingId));
	}

	@Override
	public void onStart() {
	    super.onStart();
        mGaTracker.sendView("/THE CHC DNA");
		EasyTracker.getInstance().activityStart(this);
		// A download that onStop cancelled before it finished starts again.
		if(asyncTask != null && asyncTask.isCancelled() && chcInfo == null)
			callingAPI();
	}


	public void loadingLandingPage() {
		if(HomeActivity.bgHashTable == null){
			processAPILanding();			
		}else {
			loadBGImage();
		}
	}
	
	
	public void processCHCDNA_API() {
        asyncTask = new DownloadAsyncTask(this, "http://www.appserver.example/www/app_dna.php", 23, this,false);
	}
	

	
	public void callingAPI() {
		processCHCDNA_API();
	}
	
	


	public void loadBGImage() {

		// Only the first link under the "THECHCDNA" key is downloaded, and a missing key starts no
		// download.
		List<String> homeBGImageLinks = HomeActivity.bgHashTable.get("THECHCDNA");
						
			if(homeBGImageLinks != null) {
				downloadImageAsyncTask = new DownloadImageAsyncTask(this, homeBGImageLinks.get(0), 29,this);
			}
	}
	
	public void initUI() {
		
		thisView = ((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.chc_dna, null);
		if(thisView != null) {
			// The layout is inflated without a parent and then added to mainCHCLayout1, which is
			// looked up in the activity's current content view.
			mainCHCLayout = (LinearLayout) findViewById(R.id.mainCHCLayout1);
			
			mainCHCLayout.addView(thisView);
		}
		

		
		if(WatchActivity.isLive)
			tab1.setBackgroundResource(R.drawable.tab6_select);
		else
			tab1.setBackgroundResource(R.drawable.tab1);
		
		lblDescription = (TextView) findViewById(R.id.lblDescription);
		lblVisitUs = (TextView) findViewById(R.id.lblVisitUs);
		descriptionLayout = (LinearLayout) findViewById(R.id.descriptionLayout);

		Utility.getChangeFont(thisView, this);
	}
	
	
	public void jsonCallback(Object result, int processID, int index) {
		if(result != null) {
			if(processID == 23) {
				chcInfo = (CHCInfo) result;
				
				// Newlines are removed before HTML parsing, so line breaks in the description come
				// only from HTML tags.
				lblDescription.setText(Html.fromHtml(chcInfo.getWriteup1().trim().replace("\n","")));	
				String visitUsStr = chcInfo.getWriteup2().trim().replace("\n","");
				lblVisitUs.setText(visitUsStr);

				int linkStart = visitUsStr.indexOf("www");
				int linkEnd=0;
				if(linkStart >= 0) linkEnd = visitUsStr.length();
				// Only build the link when the text contains a web address
				final String webStr = linkEnd > 0 ? "http://"+ visitUsStr.substring(linkStart, linkEnd).trim() : "";

				if(linkStart >= 0 && linkEnd > 0 ) {
					lblVisitUs.setMovementMethod(LinkMovementMethod.getInstance());
					// Setting the text again as SPANNABLE lets getText be cast to Spannable so the
					// click span can be attached.
					lblVisitUs.setText(visitUsStr, TextView.BufferType.SPANNABLE);

					Spannable mySpannable = (Spannable)lblVisitUs.getText();

					ClickableSpan myClickableSpan = new ClickableSpan() {

						@Override
						public void onClick(View widget) {
							String webAddress;
							Intent webviewIntent;
							webAddress = webStr;
							webviewIntent = new Intent(Intent.ACTION_VIEW);
							webAddress = webAddress.endsWith(".")?webAddress.substring(0, webAddress.length() -1) : webAddress;
							webviewIntent.setData(Uri.parse(webAddress));
							startActivity(webviewIntent);
						}
					};

					mySpannable.setSpan(myClickableSpan, linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				descriptionLayout.setVisibility(View.VISIBLE);

			}  else {
				// Results for every other id, including the id 29 image download, are handled by
				// the parent.
				super.jsonCallback(result, processID, index);
			}
		} else {
			 // A null result of any id is reported to the parent as an error with an empty
			 // message.
			 super.jsonError("", processID);
		}
	}


	
	protected void onStop() {
		clearMemory();
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
	protected void onDestroy() {
		clearMemory();
		super.onDestroy();

	}
	
	/**
	 * onStop and onDestroy both call this, so a task can be cancelled twice.
	 */
	public void clearMemory() {
		if(downloadImageAsyncTask != null)
			downloadImageAsyncTask.cancel(true);
        if(asyncTask != null) asyncTask.cancel(true);
	}
	
	@Override
	protected void onPause() {
		super.onPause();

	}
	@Override
	protected void onResume() {
		showIsBounce();
		super.onResume();
	}

}
