/*
 * Shows the get-in-touch screen: a description and a contact line whose last word becomes a
 * clickable e-mail link, over a downloaded background image. onCreate inflates the layout and
 * requests the HomeActivity background table with ID 10 when it is absent. It then starts the text
 * download with ID 27 and the background image download with ID 29. Results arrive in
 * jsonCallback: ID 27 is handled here, other IDs go to MainActivity's handler and a null result to
 * jsonError. onStop cancels the pending downloads, and onStart restarts the text download if it
 * was cancelled before a result came.
 */
package com.obsatix.cityharvest;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatix.cityharvest.Connection.DownloadAsyncTask;
import com.obsatix.cityharvest.Connection.DownloadImageAsyncTask;
import com.obsatix.cityharvest.Connection.JsonCallback;
import com.obsatix.cityharvest.Parser.CHCInfo;
import com.obsatix.cityharvest.Utility.Utility;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GetInTouchActivity extends MainActivity implements JsonCallback{

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	private LinearLayout mainCHCLayout;
	private View thisView;
	/**
	 * Text download, kept so onStop can cancel it and onStart can test whether it was cancelled.
	 */
	private DownloadAsyncTask asyncTask;
	/**
	 * Stays null until the ID 27 result arrives; onStart restarts the download only while it is
	 * null.
	 */
	private CHCInfo getInTouchInfo;
	private DownloadImageAsyncTask downloadImageAsyncTask;
	private DownloadAsyncTask imageAsyncTask;
	private ImageView bgImageView;
	private TextView txtDescription;
	private LinearLayout descriptionLayout;
	private DisplayImageOptions options;
	private TextView txtEmailUs;
	/**
	 * Filled from the contact text's last word and read by the click span when tapped.
	 */
	private String emailAddress = "";
	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		options = new DisplayImageOptions.Builder().build();

		initUI();

		loadingLandingPage();

		callingAPI();
		
		mGaInstance = GoogleAnalytics.getInstance(this);

    	// Use the GoogleAnalytics singleton to get a Tracker.
    	mGaTracker = mGaInstance.getTracker(getString(R.string.ga_trackingId));
	}

	@Override
	public void onStart(){
		super.onStart();
		mGaTracker.sendView("/GET IN TOUCH");
		EasyTracker.getInstance().activityStart(this);
		// A download that onStop cancelled before it finished starts again.
		if(asyncTask != null && asyncTask.isCancelled() && getInTouchInfo == null)
			processAPIGetInTouch();
	}

	public void loadingLandingPage(){

		if(HomeActivity.bgHashTable == null)
			processAPILanding();
		else
			loadBGImage();
	}

	public void callingAPI() {

		processAPIGetInTouch();
		loadBGImage();

	}

	public void processAPIGetInTouch(){
		// ID 27 is the value jsonCallback checks to route this result to the description and
		// contact handling.
		asyncTask = new DownloadAsyncTask(this, "http://www.org.example/www/app_getintouch.php", 27, this,false);
	}

	public void loadBGImage(){

		// Without the background table no image is requested; the screen simply has no background.
		if(HomeActivity.bgHashTable == null)
			return;

		List<String> homeBGImageLinks = HomeActivity.bgHashTable.get("GETINTOUCH");
		if(homeBGImageLinks != null){
			// Only the first link under GETINTOUCH is used; ID 29 is not 27, so its result goes to
			// MainActivity's jsonCallback.
			downloadImageAsyncTask = new DownloadImageAsyncTask(this, homeBGImageLinks.get(0), 29, this);
		}

	}

	@Override
	public void processAPILanding(){
		// Held in a local variable, so clearMemory never cancels this request.
		DownloadAsyncTask asyncTask = new DownloadAsyncTask(this, "http://www.org.example/www/app_background_android.php", 10, this,false);
	}
	
	public void initUI() {

		LayoutInflater mInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		thisView = mInflater.inflate(R.layout.get_in_touch, null);

		if (thisView != null) {
			mainCHCLayout = (LinearLayout) findViewById(R.id.mainCHCLayout1);
			mainCHCLayout.addView(thisView);
		}

		if(WatchActivity.isLive)
			tab1.setBackgroundResource(R.drawable.tab6_select);
		else
			tab1.setBackgroundResource(R.drawable.tab1);

		
		descriptionLayout = (LinearLayout) findViewById(R.id.descriptionLayout);
		txtDescription = (TextView) findViewById(R.id.txtDescription);
		txtEmailUs = (TextView) findViewById(R.id.txtEmailUs);

		Utility.getChangeFont(thisView, this);

	}


	@Override
	public void jsonCallback(Object data, int processID, int index) {

		if(data != null){

			if(processID == 27){
				getInTouchInfo = (CHCInfo) data;
				txtDescription.setText(Html.fromHtml(getInTouchInfo.getWriteup1().trim()));
				String emailUsStr = getInTouchInfo.getWriteup2();
				
				// A trailing "." or ". " is cut so the period does not end up in the address; ". "
				// removes two characters.
				if(emailUsStr.endsWith("."))
					emailUsStr = emailUsStr.substring(0, emailUsStr.length()-1);
				else if(emailUsStr.endsWith(". "))
					emailUsStr = emailUsStr.substring(0, emailUsStr.length()-2);
				
				txtEmailUs.setText(emailUsStr);
				
				// The last word of the text is taken as the e-mail address
				int lastSpace = emailUsStr.lastIndexOf(" ");
				// The substring starts at the space itself and trim removes it: a 20-character
				// text whose last space is at 14 gives characters 15 to 19.
				if(lastSpace > 0)
				emailAddress = emailUsStr.substring(lastSpace, emailUsStr.length()).trim();
				
				// A link is made only when there is a space after the first character and the
				// address has '@' after its first character; otherwise the plain text set above
				// stays.
				if(lastSpace > 0 && emailAddress.indexOf("@") > 0){
					txtEmailUs.setMovementMethod(LinkMovementMethod.getInstance());
					txtEmailUs.setText(emailUsStr,TextView.BufferType.SPANNABLE);
					Spannable mySpannable = (Spannable)txtEmailUs.getText();
					ClickableSpan myClickableSpan = new ClickableSpan()
					{
						@Override
						public void onClick(View widget) {
							Utility.sendingEmailWithData(GetInTouchActivity.this, emailAddress);
						}
					};
					// The span starts at lastSpace, so the space before the address is clickable
					// too.
					mySpannable.setSpan(myClickableSpan, lastSpace, emailUsStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				descriptionLayout.setVisibility(View.VISIBLE);
			}else{
				
				super.jsonCallback(data, processID, index);
			}
			
		}else{
			// A null result is reported with an empty message, whatever the process ID.
			super.jsonError("", processID);
		}
	}



	@Override
	protected void onStop() {
		// Cancels the downloads before the base class stops; onStart restarts the text download if
		// it had not finished.
		clearMemory();	
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void clearMemory(){

		if(asyncTask !=null)
			asyncTask.cancel(true);

		if(downloadImageAsyncTask != null)
			downloadImageAsyncTask.cancel(true);

	}

	@Override
	protected void onResume() {
		
		showIsBounce();
		super.onResume();
	}
}
