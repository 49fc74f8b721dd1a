/*
 * Shows the worship tab: a title and three buttons, each button opening another activity, revealed
 * one after another by a timed background task. onCreate builds the page, starts the
 * background-image step, then shows a progress dialog that cannot be cancelled only when a
 * download is expected, and finally starts ProgressAsyncTask. jsonCallback and jsonError close
 * that dialog. onStop cancels the image download, and onRestart repeats the background step while
 * the dialog is still up.
 */
package com.obsatix.cityharvest;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obsatix.cityharvest.Connection.DownloadImageAsyncTask;
import com.obsatix.cityharvest.Utility.Utility;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.util.List;

public class WorshipTabActivity extends MainActivity {
	private View thisView;	
	private Button btnTitle,btnSongChords,btnWorshipWithUs,btnTutorial;	
	private ImageView bgImageView;
	private DownloadImageAsyncTask downloadImageAsyncTask;
	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;
	private ProgressDialog progressDialog;
	private LinearLayout mainCHCLayout;
	    
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // initUI has to come first, because ProgressAsyncTask reveals the buttons it looks up.
	        initUI();
	        HomeActivity.screenIndex = 2;
	        loadingLandingPage();
	        // callingAPI must follow loadingLandingPage: it tests downloadImageAsyncTask, which
	        // loadBGImage has set by then.
	        callingAPI();
	        new ProgressAsyncTask(this).execute();
	        mGaInstance = GoogleAnalytics.getInstance(this);
	        mGaTracker = mGaInstance.getTracker(getString(R.string.ga_trackingId));  
	      
		}

	    /**
	     * Shows a progress dialog that the back key cannot dismiss, only while a background
	     * request is on its way. It is closed in jsonCallback or jsonError.
	     */
	    public void callingAPI(){
	    	progressDialog = new ProgressDialog(this);
	    	progressDialog.setMessage("Please Wait....");
	    	progressDialog.setCancelable(false);
	    	// With no connection the dialog is built but never shown. If bgHashTable exists but
	    	// has no WORSHIP links, downloadImageAsyncTask stays null and no dialog appears
	    	// either.
	    	if(Utility.isConnectionAvailable(this) && (HomeActivity.bgHashTable == null || downloadImageAsyncTask != null))
	    		progressDialog.show();
	    }
	    @Override
	    public void onStart() {
	        super.onStart();  
	        mGaTracker.sendView("/WORSHIP");
	        EasyTracker.getInstance().activityStart(this); 
	    }
	    public void loadingLandingPage(){
	    	if(HomeActivity.bgHashTable == null)
	    		processAPILanding();	    	
	    	else
	    		loadBGImage();
	    }
	 
	    public void initUI()
		{
	    	LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
	    	thisView = inflater.inflate(R.layout.worship_detail, null);

	    	if (thisView != null) {
	    		mainCHCLayout = (LinearLayout)findViewById(R.id.mainCHCLayout1);
	    		mainCHCLayout.addView(thisView);
	    	}
	    	Log.d("isLive", ""+WatchActivity.isLive);	    	
	    	if(WatchActivity.isLive)
	    		tab1.setBackgroundResource(R.drawable.tab6_select);
	    	else
	    		tab1.setBackgroundResource(R.drawable.tab1);
	    	
	    	// The first tab shows its live look while WatchActivity reports a live stream, and the
	    	// second tab is marked as selected on this screen.
	    	tab2.setBackgroundResource(R.drawable.tab2_select);

	    	bgImageView = (ImageView)findViewById(R.id.bgImageView);
	    	btnTitle = (Button) findViewById(R.id.btnTitle);
	    	btnTutorial = (Button) findViewById(R.id.btnTutorial);
	    	btnSongChords = (Button) findViewById(R.id.btnSongChords);
	    	btnWorshipWithUs = (Button) findViewById(R.id.btnWorshipWithUs);
	    	
	    	// Each of the three lower buttons opens its own activity; btnTitle gets no listener.
	    	btnTutorial.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent tutorialIntent = new Intent(WorshipTabActivity.this,TutorialActivity.class);
					startActivity(tutorialIntent);
				}
			});		
	    	
              btnSongChords.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent songChordIntent = new Intent(WorshipTabActivity.this,SongChordActivity.class);
				    startActivity(songChordIntent);
					 
				}
			});	
              
              btnWorshipWithUs.setOnClickListener(new OnClickListener() {
  				
  				@Override
  				public void onClick(View arg0) {
  					Intent worshipWithUsIntent = new Intent(WorshipTabActivity.this,WorshipWithUsActivity.class);
  					startActivity(worshipWithUsIntent);
  				}
  			});	              
           Utility.getChangeFont(thisView, this);
		}
	    
	    /**
	     * Non-null data goes to MainActivity, null data is reported as an error. The progress
	     * dialog is dismissed on every callback, whether or not data arrived.
	     */
	    @Override
		public void jsonCallback(Object data,int processID,int index) {
			if(data != null)
				super.jsonCallback(data, processID, index);
			if(progressDialog != null)
				progressDialog.dismiss();
			// The superclass jsonError is called directly here, so the dialog is dismissed above
			// rather than through this class's jsonError.
			if(data == null)
				super.jsonError("", processID);   
			
		}

	    @Override
		public void jsonError(String error,int processID) {
			if(progressDialog != null)
				progressDialog.dismiss();
			super.jsonError(error, processID);
		}
	
	    public void loadBGImage(){
	    	// Only the first link under the key WORSHIP is used; with no entry for that key no
	    	// download starts.
	    	List<String> homeBGImageLinks = HomeActivity.bgHashTable.get("WORSHIP");
			if(homeBGImageLinks != null)
				downloadImageAsyncTask =new DownloadImageAsyncTask(this, homeBGImageLinks.get(0), 29,this); 
	    }
	    
	    @SuppressLint("NewApi")
		public class ProgressAsyncTask extends AsyncTask<String, String, Integer> {

	    	 private View         view;
				private Context  context;
				private int      position;
				private String   url;
				private int      processID;
				private Object   object;		

				@SuppressLint("NewApi")
				ProgressAsyncTask(Context ctx){
					context = ctx;
				}
	    	
	        /** The system calls this to perform work in a worker thread and.. 
	         * delivers it the parameters given to AsyncTask.execute() */
		
	         protected Integer doInBackground(String... params) {
		
				// Steps 1 to 4 are published 300 ms apart: step 1 at once and step 4 after about
				// 900 ms, with the task ending about 300 ms later. An interrupt ends the loop
				// early and leaves the later buttons hidden.
				synchronized (this){
					for(int i=1;i<5;i++){
						try{
			        		 publishProgress(String.valueOf(i));
			        		 Thread.sleep(300);
			        	 }catch(Exception e){
			        		 break;
			        	 }
			         }
			       }	   	     
					return 0;
	        }
	        
	        /** The system calls this to perform work in the UI thread and delivers.. 
	         * the result from doInBackground() */
		protected void onPostExecute(Integer result) {
	        	
	        }
	        
	        /** Reveals the button that belongs to the current step */

			@Override
		protected void onProgressUpdate(String... item) {
					Animation animShow =  AnimationUtils.loadAnimation(WorshipTabActivity.this, R.anim.ani_left_right);
					// Step 1 shows the title without animation; steps 2 to 4 slide in Worship With
					// Us, Song Chords and Tutorial in that order.
					switch(Integer.parseInt(item[0])){
					case 1:
							btnTitle.setVisibility(View.VISIBLE);
							break;
					case 2:								
							btnWorshipWithUs.startAnimation(animShow);
							btnWorshipWithUs.setVisibility(View.VISIBLE);
							break;
					case 3:
							btnSongChords.startAnimation(animShow);
							btnSongChords.setVisibility(View.VISIBLE);
							break;	
					case 4:
							btnTutorial.startAnimation(animShow);
							btnTutorial.setVisibility(View.VISIBLE);
							break;	
					}
					
						
						
				}
			
				
	    }

		@SuppressLint("NewApi")
		@Override
		protected void onStop() {
			// The image download is cancelled before the superclass stop runs; onRestart starts it
			// again if the dialog is still waiting.
			clearMemory();
			super.onStop();
			EasyTracker.getInstance().activityStop(this);
		}
		@Override
		protected void onRestart() {
			super.onRestart();
			// The background download cancelled in onStop is made again while the dialog waits
			// for it.
			if(progressDialog.isShowing())
				loadingLandingPage();
		}
		@SuppressLint("NewApi")
		@Override
		protected void onDestroy() {
			clearMemory();
			super.onDestroy();
		
		}
		
		public void clearMemory(){
			if(downloadImageAsyncTask != null)
				downloadImageAsyncTask.cancel(true);

		}
		@SuppressLint("NewApi")
		@Override
		protected void onPause() {
			super.onPause();
			
		}
		
		@SuppressLint("NewApi")
		@Override
		protected void onResume() {
			showIsBounce();
			super.onResume();
		}

}
