/*
 * Builds the worship screen inside a container inherited from MainActivity: a description with a
 * tappable web link, and two collapsible sections of song-link rows. onCreate inflates the layout,
 * loads the background image, and starts two downloads whose results all return through
 * jsonCallback, keyed by process ID. ID 19 fills the description, and ID 20 supplies the PRAISE
 * and WORSHIP list URLs. Those URLs start downloads 31 and 32, which fill the rows. The blocking
 * progress dialog is dismissed only by result 19 or by an error.
 */
package com.obsatix.cityharvest;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obsatix.cityharvest.Connection.DownloadAsyncTask;
import com.obsatix.cityharvest.Connection.DownloadImageAsyncTask;
import com.obsatix.cityharvest.Parser.URLInfo;
import com.obsatix.cityharvest.Parser.WorshipWithUsInfo;
import com.obsatix.cityharvest.Utility.Utility;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.util.Hashtable;
import java.util.List;

public class WorshipWithUsActivity extends MainActivity{
	private ProgressDialog progressDialog;
	/**
	 * Holds the ID 20 result, a table whose keys include PRAISE and WORSHIP and whose values are
	 * URL strings; an empty string means that section is not downloaded.
	 */
	private Hashtable urlHashtable;
	private List<URLInfo> worshipURLs;
	private DownloadAsyncTask worshipAsyncTask;
	private DownloadAsyncTask tutorialRSSAsyncTask;
    private Hashtable tutorialHashtable;
    private WorshipWithUsInfo worshipInfo;
	private LinearLayout descriptionLayout;
	private TextView lblDescription;
	private TextView lblVisitUs;
	private DownloadImageAsyncTask downloadImageAsyncTask;
	private DownloadAsyncTask praiseAsyncTask;
	private Button btnPraiseDropDown,btnWorshipDropDown;
	private LinearLayout praiseDetailLayout;
    private LinearLayout worshipDetailLayout;
    /**
     * Accordion state for the two drop-downs; at most one of these is true after any click.
     */
    private boolean showPraise;
    private boolean showWorship;
    private List<URLInfo> praiseURLs;
    private boolean parsePraise,parseWorship;
    private GoogleAnalytics mGaInstance;
    private Tracker mGaTracker;
	private LinearLayout mainCHCLayout;
	private View thisView;
	private RelativeLayout praiseLayout,worshipLayout;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUI();
		// The background image and the content downloads start independently; neither waits on the
		// other.
		loadingLandingPage();
		callingAPI();
		// Google Analytic
		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance.getTracker(getString(R.string.ga_trackingId));
	}
	
	@Override
	public void onStart() {
		super.onStart();
        // Set screen name.
		mGaTracker.sendView("/WORSHIP WITH US");
		EasyTracker.getInstance().activityStart(this);
    }
	
    public void loadingLandingPage(){
    	// With no cached background table, the landing data is fetched first; otherwise the image
    	// link is read from the cache directly.
    	if(HomeActivity.bgHashTable == null){
    		processAPILanding();
    	}else{
    		loadBGImage();
    	}
    }
    
    public void processAPIWorshipURL() {
		// No execute call follows, so the request rests on the DownloadAsyncTask constructor; its
		// result arrives in jsonCallback as process ID 19.
		new DownloadAsyncTask(this, "http://www.church.example/www/app_worshipwithus.php", 19, this, true);
	}
    public void processAPIWorshipRSSURL() {
		// Result arrives as process ID 20 and yields the URLs for the two song lists.
		new DownloadAsyncTask(this, "http://www.church.example/www/app_worshipwithus_songs.php", 20, this, false);
	}
    
    public void callingAPI(){
    	// Not cancelable, so the screen stays blocked until jsonCallback handles ID 19 or any
    	// error path dismisses it.
    	progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please Wait....");
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		processAPIWorshipURL();
		processAPIWorshipRSSURL();
    }
    
    public void loadBGImage(){
		// Only the first link under the WORSHIPWITHUS key is used; its result, process ID 29,
		// falls through to the parent's jsonCallback.
		List<String> homeBGImageLinks = HomeActivity.bgHashTable.get("WORSHIPWITHUS");

		if(homeBGImageLinks != null){
   		downloadImageAsyncTask = new DownloadImageAsyncTask(this, homeBGImageLinks.get(0), 29, this);
		}
	}
    public void initUI(){
    	 LayoutInflater	vi = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and then appended to mainCHCLayout1, so the later findViewById
		// calls on the activity can find its children.
		thisView = vi.inflate(R.layout.worship_with_us, null);
		if(thisView != null){
			mainCHCLayout = (LinearLayout)findViewById(R.id.mainCHCLayout1);
			mainCHCLayout.addView(thisView);
		}
 		// Tab 1 shows the live artwork while WatchActivity reports a live stream; tab 2 is marked
 		// as the current screen.
 		if(WatchActivity.isLive){
 			tab1.setBackgroundResource(R.drawable.tab6_select);
 		}else{
 			tab1.setBackgroundResource(R.drawable.tab1);
 		}
    	tab2.setBackgroundResource(R.drawable.tab2_select);
    	praiseLayout = (RelativeLayout)findViewById(R.id.praiseLayout);
    	worshipLayout = (RelativeLayout)findViewById(R.id.worshipLayout);
    	descriptionLayout = (LinearLayout)findViewById(R.id.descriptionLayout);
    	lblDescription = (TextView)findViewById(R.id.lblDescription);
    	lblVisitUs = (TextView)findViewById(R.id.lblVisitUs);
    	
    	tab2.setBackgroundResource(R.drawable.tab2_select);
    	btnPraiseDropDown = (Button)findViewById(R.id.btnPraiseDropDown);
    	btnWorshipDropDown = (Button)findViewById(R.id.btnWorshipDropDown);
    	praiseDetailLayout = (LinearLayout)findViewById(R.id.praiseDetailLayout);
    	worshipDetailLayout = (LinearLayout)findViewById(R.id.worshipDetailLayout);
		// Both sections start collapsed, matching the false toggle flags.
		Utility.collapse(praiseDetailLayout);
		Utility.collapse(worshipDetailLayout);
		
		btnPraiseDropDown.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Opening praise always closes worship and resets its flag, so the next worship
				// tap opens it rather than toggling it shut.
				showPraise = !showPraise;
				showWorship = false;
				if(showPraise){
					Utility.expand(praiseDetailLayout);
					btnPraiseDropDown.setBackgroundResource(R.drawable.arrow_selected_up);
				}else{
					Utility.collapse(praiseDetailLayout);
					btnPraiseDropDown.setBackgroundResource(R.drawable.arrow_selected_down);
				}
				

				Utility.collapse(worshipDetailLayout);
				btnWorshipDropDown.setBackgroundResource(R.drawable.arrow_selected_down);
			}
		});
		
		btnWorshipDropDown.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Mirrors the praise handler: worship toggles, and praise is forced closed with
				// its arrow reset to down.
				showWorship = !showWorship;
				showPraise = false;
				if(showWorship){
					Utility.expand(worshipDetailLayout);
					btnWorshipDropDown.setBackgroundResource(R.drawable.arrow_selected_up);
				}else{
					Utility.collapse(worshipDetailLayout);
					btnWorshipDropDown.setBackgroundResource(R.drawable.arrow_selected_down);
				}

				
				Utility.collapse(praiseDetailLayout);
				btnPraiseDropDown.setBackgroundResource(R.drawable.arrow_selected_down);
			}
		});
		Utility.getChangeFont(thisView, this);
    }
    
    @Override
    public void jsonCallback(Object data, int processID, int index){
		if(data != null){
			if(processID == 19){
				worshipInfo = (WorshipWithUsInfo)data;
				if(worshipInfo != null){
					descriptionLayout.setVisibility(View.VISIBLE);
	    			// Newlines are stripped before the text is parsed as HTML for the description
	    			// label.
	    			String sDescription = worshipInfo.getWriteup1().replace("\n", "");
	    			
	    			lblDescription.setText(Html.fromHtml(sDescription));
	    			String visitUsStr = worshipInfo.getWriteup2().trim().replace("\n", "").replace("http://", "");
	    			lblVisitUs.setText(visitUsStr);
	    			int linkStart = visitUsStr.indexOf("www");
	    			int linkEnd = 0;
	    			if(linkStart >= 0){
	    				linkEnd = visitUsStr.length();
	    			}
	    			
	    			final String webStr = linkEnd > 0 ? "http://" + visitUsStr.substring(linkStart, linkEnd).trim() : "http://";
	    			
	    			if(linkStart >= 0 && linkEnd > 0){
		    			lblVisitUs.setMovementMethod(LinkMovementMethod.getInstance());
		    			// The text is set again with the SPANNABLE buffer type so that getText
		    			// returns a Spannable that can hold the click span; the plain text set
		    			// above cannot.
		    			lblVisitUs.setText(visitUsStr, TextView.BufferType.SPANNABLE);
		    			Spannable mySpannable = (Spannable)lblVisitUs.getText();
		    			ClickableSpan myClickableSpan = new ClickableSpan()
		    			{
		    				@Override
		    				public void onClick(View widget)
		    				{
		    					Intent webviewIntent = new Intent(Intent.ACTION_VIEW);
		    					if (webStr.endsWith("."))
		    						webviewIntent.setData(Uri.parse(webStr.substring(0, webStr.length()- 1) ));
		    					else{
		    						webviewIntent.setData(Uri.parse(webStr));
			    				}
		    					startActivity(webviewIntent);
		    				}
		    			};
		    			mySpannable.setSpan(myClickableSpan, linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) ;
	    			}
				}

				// Only the description result ends the wait; the song lists fill in after the
				// dialog is gone.
				if(progressDialog != null)
					progressDialog.dismiss();
			}else if(processID == 20){
					urlHashtable = (Hashtable)data;
					String praiseURL = (String)urlHashtable.get("PRAISE");
					String worshipURL = (String)urlHashtable.get("WORSHIP");
					
					// Each list is fetched only when its URL is non-empty; an empty URL leaves
					// that section with no rows.
					if(!praiseURL.equalsIgnoreCase("")){
						processAPITutorialPraiseURL(praiseURL);
					}
					if(!worshipURL.equalsIgnoreCase("")){
						processAPITutorialWorshipURL(worshipURL);
					}
			}else if(processID == 31){
				praiseURLs = (List<URLInfo>)data;
				
				// Existing praise rows are removed before rebuilding, so a repeated result does
				// not duplicate them.
				praiseDetailLayout.removeAllViews();
				if((praiseURLs != null) && (praiseURLs.size() > 0)){
					int size = praiseURLs.size();
					for(int i=0;i<size ;i++){
						praiseDetailLayout.addView(getPraiseView(i, praiseURLs.get(i), null));
					}
				}else{
					// A null or empty list hides the whole praise section, drop-down button
					// included.
					praiseLayout.setVisibility(View.GONE);
				}
				parsePraise = true;
			}else if(processID == 32){
				worshipURLs = (List<URLInfo>)data;
				if((worshipURLs != null) && (worshipURLs.size() > 0)){
					int size = worshipURLs.size();
					for(int i=0;i<size ;i++){
						worshipDetailLayout.addView(getWorshipView(i, worshipURLs.get(i), null));
					}
				}else{
					worshipLayout.setVisibility(View.GONE);
				}
				parseWorship = true;

			
			}else{
				// IDs not handled here, such as 29 for the background image, go to the parent's
				// handler.
				super.jsonCallback(data, processID, index);
			}
		}else {
			// A null result is treated as a failure for any process ID, and the dialog is closed
			// even for the later list downloads.
			if(progressDialog != null)
				progressDialog.dismiss();
			super.jsonError("ERROR", processID);
		}
	
    }
    
    @Override
    public void jsonError(String error, int processID){
		if(progressDialog != null)
			progressDialog.dismiss();
		super.jsonError(error, processID);
    }
   
    public void processAPITutorialWorshipURL(String urlString) {
		worshipAsyncTask = new DownloadAsyncTask(this, urlString, 32, this, false);
	}
    
    public void processAPITutorialPraiseURL(String urlString) {
    	praiseAsyncTask = new DownloadAsyncTask(this, urlString, 31, this, false);
	}
    
    /**
     * Callers always pass null for view, so a fresh row is inflated each time; position is not
     * read. A tap opens the row's URL in whatever app handles it, and a toast is shown when none
     * exists.
     */
    public View getPraiseView(int position, final URLInfo urlInfo, View view) {
 		if(view == null){
 			LayoutInflater	vi = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 			
 			view = vi.inflate(R.layout.expandable_child_chords, null);
 		}
 		Utility.getChangeFont(view, this);
 		LinearLayout chordLayout = (LinearLayout)view.findViewById(R.id.chordLayout);
 		TextView lblChordTitle = (TextView)view.findViewById(R.id.lblChordTitle);
 		
 		if((urlInfo != null) && !urlInfo.equals("")){
 			lblChordTitle.setText(urlInfo.getLanguage());
 		}
 		chordLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
							Uri.parse(urlInfo.getUrlLink()));
					// NEW_TASK starts the viewer in its own task rather than this activity's
					// stack.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(intent);
					} catch(ActivityNotFoundException e) {
						Toast.makeText(WorshipWithUsActivity.this, "No app can open this link", Toast.LENGTH_SHORT).show();
					}
			}
		});
 		return view;
 	}
    
    /**
     * Builds the same row layout and click behaviour as getPraiseView, for the worship list.
     */
    public View getWorshipView(int position, final URLInfo urlInfo, View view) {
		if(view == null){
			LayoutInflater	vi = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			view = vi.inflate(R.layout.expandable_child_chords, null);
		}
		Utility.getChangeFont(view, this);
		LinearLayout chordLayout = (LinearLayout)view.findViewById(R.id.chordLayout);
		TextView lblChordTitle = (TextView)view.findViewById(R.id.lblChordTitle);
		
		if((urlInfo != null) && !urlInfo.equals("")){
			lblChordTitle.setText(urlInfo.getLanguage());
		}
		chordLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
							Uri.parse(urlInfo.getUrlLink()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(intent);
					} catch(ActivityNotFoundException e) {
						Toast.makeText(WorshipWithUsActivity.this, "No app can open this link", Toast.LENGTH_SHORT).show();
					}
			}
		});
		return view;
	}
    
	@Override
	protected void onStop() {
		// Only the background image download is cancelled; the text and list downloads are left
		// running and may still call back.
		clearMemory();
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
    
    @Override
	protected void onDestroy() {
    	// Runs clearMemory again, since onDestroy can follow onStop; both calls go through the
    	// same null check.
    	clearMemory();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		 // The inherited showIsBounce runs before super.onResume.
		 showIsBounce();
		super.onResume();
	}
	
	public void clearMemory(){
		if(downloadImageAsyncTask != null)
		downloadImageAsyncTask.cancel(true);	
	}
	
}
