/*
 * Shows the previous broadcasts page inside the layout inherited from MainActivity. It inflates
 * the page and adds a title header to the list. It then requests the on-demand video list, and
 * either the background list or, when the shared background table is already filled, this page's
 * background image. Each request carries a process ID and answers through jsonCallback, which
 * builds the sliding expandable list for ID 15 and hands other IDs and null results to
 * MainActivity. The request fields are cancelled in both onStop and onDestroy.
 */
package com.obsatix.cityharvest;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obsatix.cityharvest.Adapter.ExpandableBroadcastAdaptor;
import com.obsatix.cityharvest.Connection.DownloadAsyncTask;
import com.obsatix.cityharvest.Connection.DownloadImageAsyncTask;
import com.obsatix.cityharvest.Connection.JsonCallback;
import com.obsatix.cityharvest.Parser.VideoOndemandInfo;
import com.obsatix.cityharvest.Utility.SlideExpandableListAdapter;
import com.obsatix.cityharvest.Utility.Utility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Implements JsonCallback so the download tasks created here can hand their results back to this
 * activity.
 */
public class PreviousBroadCast extends MainActivity implements JsonCallback{
	
	
	private LinearLayout mainCHCLayout;
	private View thisView;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private DownloadAsyncTask asyncTask;
	private ListView expandableListViewBroadcast;
	/**
	 * Null until the list response arrives; onRestart uses that to decide whether to ask again.
	 */
	private List<VideoOndemandInfo> videosInfos;
	private TextView txtDescription;
	
	private ImageView bgImageView;
	private DisplayImageOptions options;
	private DownloadImageAsyncTask bgImageAsyncTask;
    private DownloadAsyncTask landingAsyncTask;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	

		options = new DisplayImageOptions.Builder()
		.build();
		// initUI runs before any request so expandableListViewBroadcast is already assigned when
		// jsonCallback fills it.
		initUI();
		loadingLandingPage();
		callingAPI();
		
	}

	//Load Landing page with background image
	public void loadingLandingPage() {
		// A null shared table means the backgrounds were never fetched, so the background list is
		// requested; otherwise this page's image link is taken from the table.
		if(HomeActivity.bgHashTable == null){
			processAPILanding();
		}else{
			loadBGImage();
		}	
	}

	public void callingAPI() {
	    processAPIVideoURL();
	}

	
	//Calling API via AsyncTask, process API
	public void processAPIVideoURL() {
	    // Process ID 15 is the one jsonCallback matches to turn the response into the broadcast
	    // list.
	    asyncTask = new DownloadAsyncTask(this, "http://www.app-host.example/www/app_videos_ondemand.php", 15 ,this,false);
		
	}
	
	//For loading background Image
	public void loadBGImage(){
		// Only the first link under PREVIOUSBROADCAST is used; when the key is missing no image
		// task is created and bgImageAsyncTask stays null.
		List<String> homeBGImageLinks = HomeActivity.bgHashTable.get("PREVIOUSBROADCAST");
		if(homeBGImageLinks != null){
			bgImageAsyncTask= new DownloadImageAsyncTask(this, homeBGImageLinks.get(0), 29, this);
		}
	}
	
	@Override
	public void processAPILanding() {
		// Uses process ID 10, which jsonCallback here does not match, so its response goes on to
		// MainActivity's jsonCallback.
		landingAsyncTask = new DownloadAsyncTask(this, "http://www.app-host.example/www/app_background_android.php", 10, this, false);
	}

	//View initialization
	public void initUI() {
		thisView = ((LayoutInflater)getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.previous_broadcast, null);
		
		
		View titleView = ((LayoutInflater)getApplicationContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.title_page, null);
		
		TextView lblTitle = (TextView) titleView.findViewById(R.id.lblTitle);
		
		Button btnTitle = (Button) titleView.findViewById(R.id.btnTitle);
		
		lblTitle.setText(R.string.previous_broadcasts);
		// The title bar's button is hidden on this page; only its label is shown.
		btnTitle.setVisibility(View.GONE);
		
		
		if(thisView != null){
			// mainCHCLayout1 is looked up in the activity's own view hierarchy and receives the
			// inflated page.
			mainCHCLayout = (LinearLayout) findViewById(R.id.mainCHCLayout1);
			mainCHCLayout.addView(thisView);
		}
		// The first tab's selected background depends on whether WatchActivity reports a live
		// broadcast.
		if(WatchActivity.isLive){
			tab1.setBackgroundResource(R.drawable.tab6_select);
    	}else{
    		tab1.setBackgroundResource(R.drawable.tab1_select);
    	}
    
		expandableListViewBroadcast = (ListView)findViewById(R.id.expandableListViewBroadcast);
		// The title becomes the list's header; on older Android versions a header must be added
		// before setAdapter, which jsonCallback calls later.
		expandableListViewBroadcast.addHeaderView(titleView);
		
		
    	Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/AvantGardeBookBT.ttf");
    	lblTitle.setTypeface(typeFace);
		
		//Modify Font programmatically
    	Utility.getChangeFont(thisView, this);
	}


	//Get data from API and adjust them
	@Override
	public void jsonCallback(Object data, int processID, int index) {
		if(data != null){
			if(processID == 15){
				// The cast relies on the ID 15 task delivering a List of VideoOndemandInfo.
				videosInfos = (List<VideoOndemandInfo>)data;
				ExpandableBroadcastAdaptor broadcastAdaptor = new ExpandableBroadcastAdaptor(this, videosInfos);
				
				// Wraps the broadcast adapter with the drop-down button id, the list layout id and
				// the value 3; the wrapper is what the list view shows.
				SlideExpandableListAdapter adapt = new SlideExpandableListAdapter(
					    broadcastAdaptor, 
					    R.id.btnDropDown, 
					    R.id.listViewLayout,
					    3);
				expandableListViewBroadcast.setAdapter(adapt);
				
	
			}else{
				// Other process IDs, such as the landing and background image requests, go to
				// MainActivity's handler.
				super.jsonCallback(data, processID, index);
			}
		}else{
    		// A null result for any process ID is reported through MainActivity's jsonError with
    		// an empty message.
    		super.jsonError("", processID);
   	    }
		
	}
	
	@Override
	protected void onStop() {
		// Cancels the landing, background image and list requests before the activity stops.
		clearMemory();
		super.onStop();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// The list request cancelled in onStop is made again when it had not answered.
		if(videosInfos == null){
			processAPIVideoURL();
		}
	}
	
	//clear AsyncTask
	@Override
	protected void onDestroy() {
		clearMemory();
		super.onDestroy();
	}
	
	/**
	 * Each task field is null until its request is made, so every cancel is guarded.
	 */
	public void clearMemory(){
		if(landingAsyncTask != null){
			landingAsyncTask.cancel(true);
		}
		if(bgImageAsyncTask != null){
			bgImageAsyncTask.cancel(true);
		}
		if(asyncTask != null){
			asyncTask.cancel(true);
		}
	}
	
    
	@Override
	protected void onPause() {
		super.onPause();
	}

	//Adjust the visibility of BounceScroll
	@Override
	protected void onResume() {
        // The flag is cleared before showIsBounce runs, so that call sees it as false on every
        // resume.
        isShowScroll = false;
    	showIsBounce();
		
		super.onResume();
	}

	
	
}
