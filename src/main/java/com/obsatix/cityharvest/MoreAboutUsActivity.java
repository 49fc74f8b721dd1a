/*
 * Shows an "about us" screen inside the parent activity's container and links three buttons to
 * further detail screens. On creation it inflates the layout and wires the buttons. It then starts
 * a background task whose progress steps reveal the title and buttons one by one on the UI thread.
 * It also loads a background image from HomeActivity's shared table, or asks for that table over
 * the network if it has not been filled yet. HomeActivity.screenIndex is shared state that this
 * screen sets to 6.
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

import com.obsatix.cityharvest.Connection.DownloadAsyncTask;
import com.obsatix.cityharvest.Connection.JsonCallback;
import com.obsatix.cityharvest.Utility.Utility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.List;

public class MoreAboutUsActivity extends MainActivity implements JsonCallback{
	
	private Button btnTitle, btnTakeAPeek, btnFounders, btnCHCDNA;
	private View thisView;
	private LinearLayout mainCHCLayout;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private ImageView bgImageView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initUI();
		
		HomeActivity.screenIndex = 6;
		// The display options must exist before loadingLandingPage runs, because loadBGImage
		// passes them to the image loader straight away.
		options = new DisplayImageOptions.Builder().build();
		// This runs alongside the background-image request; the reveal does not wait for the
		// image.
		new ProgressAsyncTask(this).execute();
		loadingLandingPage();
	}
	
	public void loadingLandingPage(){
		if(HomeActivity.bgHashTable == null){
			processAPILanding();
		}
		else{
			loadBGImage();
		}
	}

	@Override
	public void processAPILanding() {
		// Process ID 10 tags this request so that jsonCallback can pick out its reply.
		new DownloadAsyncTask(this, "http://www.app-content.example/www/app_background_android.php", 10, this, false);
	}
	
	public void initUI(){
		LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		thisView = inflater.inflate(R.layout.more_aboutus, null);
		// The inflated view goes into mainCHCLayout1, which findViewById resolves from the
		// activity's current content view.
		if(thisView != null){
			mainCHCLayout = (LinearLayout) findViewById(R.id.mainCHCLayout1);
			mainCHCLayout.addView(thisView);
		}
		
		// The first tab shows the live-selected drawable while WatchActivity reports a live
		// stream, and its normal drawable otherwise.
		if(WatchActivity.isLive){
			tab1.setBackgroundResource(R.drawable.tab6_select);
		}
		else{
			tab1.setBackgroundResource(R.drawable.tab1);
		}
		
		Utility.getChangeFont(thisView, this);
		
		bgImageView = (ImageView) findViewById(R.id.bgImageView);
		btnTitle = (Button) findViewById(R.id.btnTitle);
		btnTakeAPeek = (Button) findViewById(R.id.btnTakeAPeek);
		btnFounders = (Button) findViewById(R.id.btnFounders);
		btnCHCDNA = (Button) findViewById(R.id.btnCHCDNA);
		
		btnTakeAPeek.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
    			Intent takeAPeekIntent = new Intent(MoreAboutUsActivity.this, TakeAPeekActivity.class);
    			startActivity(takeAPeekIntent);
    		}	
		});
		
		btnFounders.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
    			Intent ourFounderIntent = new Intent(MoreAboutUsActivity.this, OurFounderActivity.class);
    			startActivity(ourFounderIntent);
    		}	
		});
		
		btnCHCDNA.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
    			Intent chcdnaIntent = new Intent(MoreAboutUsActivity.this, TheCHCDNAActivity.class);
    			startActivity(chcdnaIntent);
    		}	
		});
		
	}

	@Override
	public void jsonCallback(Object data, int processID, int index) {
		if(data != null){
			// Non-null data from any other process ID goes to MainActivity's handler. A reply
			// tagged 10 is dropped here, and null data is ignored whatever its ID.
			if(processID != 10){
				super.jsonCallback(data, processID, index);
			}
		}
		
	}

	@Override
	public void jsonError(String msg, int processID) {
		
	}
	
	public void loadBGImage(){
		List<String> homeBGImageLinks = HomeActivity.bgHashTable.get("MOREABOUTUS");
		// Only the first link under the "MOREABOUTUS" key is shown. A missing key leaves the
		// background unchanged.
		if(homeBGImageLinks != null){
			imageLoader.displayImage(homeBGImageLinks.get(0), bgImageView, options, new SimpleImageLoadingListener()
		    {
		          
		    });	
		}
	}
	
	public class ProgressAsyncTask extends AsyncTask<String, String, Integer> {
		private View view;
		private Object object;
		private int position, processID;
		private String url;
		private Context context;
		@SuppressLint("NewApi")
		ProgressAsyncTask (Context context){
			this.context = context;
		}
		@Override
		protected void onPostExecute(Integer result) {
			
		}
		
		@Override
		protected Integer doInBackground(String... params) {
			// Four steps with a 300 ms sleep after each keep the task running for about 1.2 s. If
			// the sleep is interrupted, the catch still returns 0 and any steps not yet reached
			// are never published.
			synchronized (this) {
				// Each step is published for onProgressUpdate, which runs on the UI thread.
				try{
					// Reveal the buttons one after another, 300 ms apart
					for (int i = 1; i < 5; i++) {
						publishProgress(String.valueOf(i));
						Thread.sleep(300);
					}
					return 0;
				
				}catch (Exception e) {
					return 0;
				}
			}
		}
		
		@Override
		protected void onProgressUpdate(String... item) {
			Animation anim = null;
			anim = AnimationUtils.loadAnimation(MoreAboutUsActivity.this, R.anim.ani_left_right);
			// Step 1 shows the title without animation. Steps 2 to 4 slide in CHCDNA, Founders and
			// Take A Peek in that order. Any other value does nothing.
			switch (Integer.parseInt(item[0])) {
			case 1:
				btnTitle.setVisibility(View.VISIBLE);
				break;
			case 2:
				btnCHCDNA.startAnimation(anim);
				btnCHCDNA.setVisibility(View.VISIBLE);
				break;
			case 3:
				btnFounders.startAnimation(anim);
				btnFounders.setVisibility(View.VISIBLE);
				break;
			case 4:
				btnTakeAPeek.startAnimation(anim);
				btnTakeAPeek.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onResume() {
		
		showIsBounce();
		super.onResume();
	}
	
	@Override
	public void onStop() {
		clearMemory();
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		clearMemory();
		super.onDestroy();
	}


	/**
	 * Both onStop and onDestroy call this, so anything it releases later must cope with being
	 * released twice.
	 */
	public void clearMemory() {
		
	}
	
}
