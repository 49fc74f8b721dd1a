/*
 * Plays a list of radio programmes handed over in the intent, one at a time, with play and pause,
 * previous and next arrows, a seek bar and Facebook, Twitter and email sharing. A single
 * MediaPlayer is created in onCreate and prepared asynchronously. It is reset and prepared again
 * whenever an arrow changes currentIndex; play stays disabled until onPrepared, and failures go to
 * onError. Once play starts, mUpdateTimeTask reposts itself on mHandler every 100 ms to show the
 * remaining time and percent progress, and it is removed on seek, song change, error and destroy.
 * initUI must run before the player is created, since it reads the intent data and assigns the
 * views the player code uses.
 */
package com.obsatix.cityharvest;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obsatix.cityharvest.Connection.DownloadImageAsyncTask;
import com.obsatix.cityharvest.Connection.PopupCallback;
import com.obsatix.cityharvest.Parser.FacebookInfo;
import com.obsatix.cityharvest.Parser.RadioInfo;
import com.obsatix.cityharvest.Utility.Utility;
import com.obsatix.cityharvest.share.ShareOnFacebook;
import com.obsatix.cityharvest.share.ShareOnTwitter;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.List;

/**
 * The activity is its own player and seek bar listener, so this is passed straight to MediaPlayer
 * and SeekBar.
 */
public class RadioDetailActivity extends MainActivity 
implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
SeekBar.OnSeekBarChangeListener{

	private LinearLayout mainCHCLayout;
	private View thisView;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private ImageView bgImageView;
	private DisplayImageOptions options;
	private Button btnEmail;
	private Button btnFacebook;
	private List<RadioInfo> radioInfos;

	private Button btnTwitter;
	private Button btnPause;
	private Button btnPlay;
	private SeekBar songProgressBar;
	private PopupCallback popupCallback;
	private TextView lblDuration;
	/**
	 * One player serves every programme: it is reset and prepared again per song in changesong,
	 * and released in onDestroy.
	 */
	private MediaPlayer mp = null;
	/**
	 * Created with the activity on the main thread, so mUpdateTimeTask runs there and may change
	 * views.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Index into radioInfos of the shown programme; the arrows keep it between 0 and totalNum - 1
	 * when it starts inside that range.
	 */
	private int currentIndex;
	private int totalNum;
    
	private DownloadImageAsyncTask downloadImageAsyncTask;
	/**
	 * The open Twitter dialog, read by its own buttons to dismiss it.
	 */
	AlertDialog alertDialog = null;
	
	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUI();

		options = new DisplayImageOptions.Builder()
		.build();

		// Registered after initUI, which assigns songProgressBar.
		songProgressBar.setOnSeekBarChangeListener(this); // Important

        // createMediaPlayer reads radioInfos and btnPlay, both set in initUI above.
        createMediaPlayer();
		loadingLandingPage();
		
        mGaInstance = GoogleAnalytics.getInstance(this);
        // The tracker is created here because onStart, which follows onCreate, sends a view
        // through it.
        mGaTracker = mGaInstance.getTracker(getString(R.string.ga_trackingId));
	}
	
	@Override
	public void onStart() {
		super.onStart();
		mGaTracker.sendView( "/RADIO_DETAIL" );
		EasyTracker.getInstance().activityStart(this);
	}
	
	
	public void loadingLandingPage() {
		// A null shared table triggers the inherited processAPILanding; otherwise this page's
		// background image is loaded from the table.
		if(HomeActivity.bgHashTable == null){
			processAPILanding();
		}else{
			loadBGImage();
		}	
		
	}

	

	/**
	 * prepareAsync() readies the stream off the UI thread, and play is enabled in onPrepared. A
	 * failure, here or while preparing, is reported by onError.
	 */
	public void createMediaPlayer(){
		try{
			btnPlay.setEnabled(false);
			mp = new MediaPlayer();
			mp.setOnPreparedListener(this);
			mp.setOnErrorListener(this);
			setSongPath();
			mp.prepareAsync();
			mp.setOnCompletionListener(this);//Important
		}catch (Exception e){
			// This also catches the RuntimeException from setSongPath, so a bad link and an
			// asynchronous prepare failure end in the same onError dialog.
			onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	    
	}
	
	/**
	 * Resets the bar to 0 of 100 percent and starts the updates.
	 */
	public void setProgressBar(){
		songProgressBar.setProgress(0);
		songProgressBar.setMax(100); // It means 100% .0-100
		updateProgressBar();
		
	
	}
	public void updateProgressBar(){
		// Each call starts one more chain, because mUpdateTimeTask reposts itself; removeCallbacks
		// ends all pending posts at once.
		mHandler.postDelayed(mUpdateTimeTask, 100);
	}

	private void processPlayerPause() {
		try {
			mp.pause();
		} catch (Exception e) {
			
		}
	}

	public void loadBGImage(){
		// Uses only the first link stored under RADIO2; a missing key leaves
		// downloadImageAsyncTask null, which onStop checks.
		List<String> homeBGImageLinks = HomeActivity.bgHashTable.get("RADIO2");
		if(homeBGImageLinks != null){
			downloadImageAsyncTask= new DownloadImageAsyncTask(this, homeBGImageLinks.get(0), 29, this);
		}
	}
	
	public void getInfoFromPreviousPage() {
		Bundle bundle= getIntent().getExtras();
		// RADIO_DATA must hold the programme list as a Serializable; a missing INDEX reads as 0,
		// Bundle's default for getInt.
		radioInfos = (List<RadioInfo>)bundle.getSerializable("RADIO_DATA");
		currentIndex = bundle.getInt("INDEX");
		if(radioInfos != null){
			// totalNum stays 0 when no list is passed; the next arrow uses it as its upper bound.
			totalNum = radioInfos.size();
		}
	}

	//View initialization
	public void initUI() {
		// Runs first because everything below reads radioInfos and currentIndex.
		getInfoFromPreviousPage();
		
		 // Stored as a field so the click listeners below can pass this activity to the share
		 // classes as their PopupCallback.
		 popupCallback = this;
		 
		 
		thisView = ((LayoutInflater)getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.radio_detail, null);
				
        	
		if(thisView != null){
			mainCHCLayout = (LinearLayout) findViewById(R.id.mainCHCLayout1);
			mainCHCLayout.addView(thisView);
		}
		
		// The first tab shows its live or normal background and the fifth tab is marked selected
		// for this page.
		if(WatchActivity.isLive){
			tab1.setBackgroundResource(R.drawable.tab6_select);
    	}else{
    		tab1.setBackgroundResource(R.drawable.tab1 );
    	} 
		tab5.setBackgroundResource(R.drawable.tab5_select );
		
		 final ImageView imageView = (ImageView)findViewById(R.id.imageView);
		 
	     final TextView lblTitle = (TextView)findViewById(R.id.lblTitle);
	     final TextView lblSpeaker = (TextView)findViewById(R.id.lblSpeaker);
	     final TextView lblDescription = (TextView)findViewById(R.id.lblDescription);
	     final LinearLayout shareLayout = (LinearLayout)findViewById(R.id.shareLayout);
	     Button btnShare = (Button)findViewById(R.id.btnShare1);
	     
	     // The share button slides in from the top when the page is built.
	     Animation animShow = Utility.showToptoBottom(this);
	     btnShare.startAnimation(animShow);
	     btnShare.setVisibility(View.VISIBLE);
	     
	     lblDuration = (TextView)findViewById(R.id.lblDuration);
	     bgImageView = (ImageView)findViewById(R.id.bgImageView);
	     
	     Button btnLeft = (Button)findViewById(R.id.btnLeft);
	     Button btnRight = (Button)findViewById(R.id.btnRight);
	      
	     btnPlay = (Button)findViewById(R.id.btnPlay);
	     btnPause = (Button)findViewById(R.id.btnPause);
	     
	     btnEmail = (Button)findViewById(R.id.btnEmail);
	     btnTwitter = (Button)findViewById(R.id.btnTwitter);
	     btnFacebook = (Button)findViewById(R.id.btnFacebook);
	     
	     btnFacebook.setOnClickListener(new View.OnClickListener() {
		
		 @Override
			public void onClick(View v) {
		       // get throws for an index out of range rather than returning null, so this check
		       // only skips null entries in the list.
		       if(radioInfos != null && radioInfos.get(currentIndex) != null){ 
			       RadioInfo radioInfo = radioInfos.get(currentIndex);
			       FacebookInfo facebookInfo = new FacebookInfo(radioInfo.getShareLink(), radioInfo.getTitle(),
			    		   radioInfo.getThumbnail(), radioInfo.getDescription(), 0);
				   ShareOnFacebook shareFacebook = new ShareOnFacebook(RadioDetailActivity.this, facebookInfo, 
						                        popupCallback);
				   shareFacebook.publishFeed();
		       }
		  }
	});
	     
	     btnTwitter.setOnClickListener(new View.OnClickListener() {
		
		 @Override
			public void onClick(View v) {
		       if(radioInfos != null && radioInfos.get(currentIndex) != null){ 
		    	   openTwitterDialog();
			       
		       }
		  }
	});
	     
	     btnEmail.setOnClickListener(new View.OnClickListener() {
		
		 @Override
			public void onClick(View v) {
		       if(radioInfos != null && radioInfos.get(currentIndex) != null){ 
		    	   RadioInfo radioInfo = radioInfos.get(currentIndex);
			       // The subject is the upper-cased title; the body is the description, a blank
			       // line and the share link.
			       Utility.sendingEmailWithData(RadioDetailActivity.this,radioInfo.getTitle().toUpperCase(),
			    		   radioInfo.getDescription() +"\n\n"+ radioInfo.getShareLink(), radioInfo.getThumbnail(),
			    		   "");
		       }
		  }
	});
	     
	     btnShare.setOnClickListener(new View.OnClickListener() {
				
				
				
				@Override
				public void onClick(View arg0) {
				     Animation animShow = Utility.showBottomToTop(RadioDetailActivity.this);
				     shareLayout.startAnimation(animShow);
				     // The share layout is revealed with an animation and is not hidden again
				     // here.
				     shareLayout.setVisibility(View.VISIBLE);
				}
			});
	     
	     songProgressBar = (SeekBar)findViewById(R.id.songProgressBar);
		 songProgressBar.setProgress(0);
		 songProgressBar.setMax(100);
		 
		 
		 
		 btnPause.setOnClickListener(new View.OnClickListener() {
				
				
				
				@Override
				public void onClick(View arg0) {
					 // Buttons are swapped first; then a playing player is paused and a stopped
					 // one started. The update chain keeps being posted while paused, so the
					 // remaining time stays where it was.
					 btnPause.setVisibility(View.GONE);
	    	    	 btnPlay.setVisibility(View.VISIBLE);
	    	    	 if(mp.isPlaying()){
	    	            if(mp!=null){
	    	                mp.pause();
	    	                
	    	            }
	    	         }else{
	    	            if(mp!=null){
	    	                mp.start();
	    	                
	    	            }
	    	          }
				}
			});
		    
		 btnLeft.setOnClickListener(new View.OnClickListener() {
					
					
					
					@Override
					public void onClick(View arg0) {
						lblDuration.setText("");
						// Clamps at the first programme: with currentIndex 0 it stays 0, and the
						// same programme is still reloaded below.
						currentIndex = ((currentIndex-1) < 0) ? currentIndex : currentIndex-1;
						RadioInfo radioInfo = radioInfos.get(currentIndex);
						 if(radioInfo != null){
							  // An empty thumbnail cancels any pending load into imageView and
							  // clears it, so the previous programme's picture neither stays nor
							  // arrives late.
							  if(!radioInfo.getThumbnail().equals("")){
								 imageLoader.displayImage(radioInfo.getThumbnail(), imageView, options,
										    new SimpleImageLoadingListener(){
								 });
							  }else{
								 imageLoader.cancelDisplayTask(imageView);
								 imageView.setImageDrawable(null);
							  } 
							 lblTitle.setText(radioInfo.getTitle());
							 lblSpeaker.setText(radioInfo.getSpeaker());
							 lblDescription.setText(radioInfo.getDescription());
							
							 lblTitle.setText(radioInfo.getTitle().toUpperCase());
							 lblSpeaker.setText(radioInfo.getSpeaker().toUpperCase());
							 // Reloads the player for the new currentIndex.
							 changesong();
						 }
					}
				});   
		
		 btnPlay.setOnClickListener(new View.OnClickListener() {
				
				
				
				@Override
				public void onClick(View arg0) {
					if(mp.isPlaying()){
	    	            if(mp!=null){
	    	                mp.pause();
	    	                
	    	            }
	    	         }else{
	    	            if(mp!=null){
	    	                mp.start();
	    	                // Progress restarts at 0 and the next tick, 100 ms later, moves it to
	    	                // the player's real position.
	    	                songProgressBar.setProgress(0);
	    	        		songProgressBar.setMax(100);
	    	        		updateProgressBar();
	    	                
	    	            }
	    	          }
					 btnPlay.setVisibility(View.GONE);
	    	    	 btnPause.setVisibility(View.VISIBLE);
				}
			});  
		 
		 btnRight.setOnClickListener(new View.OnClickListener() {
				
				
				
				@Override
				public void onClick(View arg0) {
					lblDuration.setText("");
					// Clamps at the last programme: with totalNum 3 and currentIndex 2 it stays 2.
					currentIndex = ((currentIndex+1) >= totalNum) ? currentIndex : currentIndex+1;
					RadioInfo radioInfo = radioInfos.get(currentIndex);
					 if(radioInfo != null){
						  if(!radioInfo.getThumbnail().equals("")){
							 imageLoader.displayImage(radioInfo.getThumbnail(), imageView, options,
									    new SimpleImageLoadingListener(){
							 });
						  }else{
							 imageLoader.cancelDisplayTask(imageView);
							 imageView.setImageDrawable(null);
						  } 
						 lblTitle.setText(radioInfo.getTitle().toUpperCase());
						 lblSpeaker.setText(radioInfo.getSpeaker().toUpperCase());
						 lblDescription.setText(radioInfo.getDescription());
						 changesong();
					 }
				}
			});
		 
		 // Fills the page with the programme at the starting INDEX; unlike the arrows, an empty
		 // thumbnail leaves imageView as the layout set it.
		 RadioInfo radioInfo = radioInfos.get(currentIndex);
		 if(radioInfo != null){
			  if(!radioInfo.getThumbnail().equals("")){
				 imageLoader.displayImage(radioInfo.getThumbnail(), imageView, options,
						    new SimpleImageLoadingListener(){
				 });
			  } 
			 lblTitle.setText(radioInfo.getTitle());
			 lblSpeaker.setText(radioInfo.getSpeaker());
			 lblDescription.setText(radioInfo.getDescription());
			
			 lblTitle.setText(radioInfo.getTitle().toUpperCase());
			 lblSpeaker.setText(radioInfo.getSpeaker().toUpperCase());
		 } 
		 Utility.getChangeFont(thisView, this);
	}
	
		
	protected void openTwitterDialog() {
			final View layout = LayoutInflater.from(this).inflate(R.layout.twitter_view, null);
			final EditText text = (EditText)layout.findViewById(R.id.txtContent);
		    final TextView txtError =  (TextView)layout.findViewById(R.id.txtError);
			RadioInfo radioInfo = radioInfos.get(currentIndex);
			// The tweet text is prefilled with the title, a space and the share link, and the user
			// may edit it before sending.
			String sContent = radioInfo.getTitle()+" "+radioInfo.getShareLink();
		    text.setText(sContent);
			Button btnCancelTwitter = (Button)layout.findViewById(R.id.btnCancelTwitter);
			Button btnSubmit = (Button)layout.findViewById(R.id.btnSubmit);
			btnCancelTwitter.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
	                alertDialog.dismiss();
	                alertDialog = null;
					
				}
			});
			
			
			btnSubmit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final String sCont = text.getText().toString();
					// Only an empty field is refused, and the dialog stays open showing the error;
					// text of spaces only is sent.
					if(!sCont.equalsIgnoreCase("")){
					  ShareOnTwitter s = new ShareOnTwitter(RadioDetailActivity.this, popupCallback);
					  s.tweet(sCont);
					  alertDialog.dismiss();
					}
					else{
						txtError.setText("Not to be empty, please enter information");
					}
				
				}
			});

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(layout);
			alertDialog = builder.create();
			alertDialog.setCancelable(true);
		    // Sets the same layout again through AlertDialog's spacing overload: 1 pixel left, 0
		    // top, 1 right, 1 bottom.
		    alertDialog.setView(layout, 1, 0, 1, 1);
			alertDialog.show();
}

	/**
	 * Called by both arrows after currentIndex changes; it reuses the single player rather than
	 * creating another.
	 */
	public void changesong(){
	    try{
			// setDataSource is only valid in the idle state, which reset restores. The progress
			// updates stop and play waits for onPrepared. If preparing fails, the buttons are left
			// as they were and onError reports it.
			mHandler.removeCallbacks(mUpdateTimeTask);
			btnPlay.setEnabled(false);
			mp.reset();
			setSongPath();
			mp.prepareAsync();
			// A new programme is not started automatically: the play button is shown again,
			// disabled until onPrepared.
			btnPlay.setVisibility(View.VISIBLE);
			btnPause.setVisibility(View.GONE);
		}catch (Exception e){
			onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	/**
	 * Callers must reset or newly create the player before this, because setDataSource requires
	 * the idle state. A link that cannot be set is thrown on to the caller, which reports it.
	 */
	public void setSongPath(){
		
		RadioInfo radioInfo = radioInfos.get(currentIndex);
		String link = radioInfo.getLink();
		try {
			mp.setDataSource(link);
		}
		catch(Exception e){
			throw new RuntimeException(e);
		}
	}
  
	 @SuppressLint("NewApi")
	@Override
		protected void onResume() {
			showIsBounce();
			
			super.onResume();
	    }    



	
	

	 //Updating the progress bar and text based on song playing
	 private Runnable mUpdateTimeTask = new Runnable() {
	        public void run() {
	           // With duration 200000 and position 65000 ms, the label shows 2:15 remaining and
	           // the bar is set to 32.
	           long totalDuration = mp.getDuration();
	           long currentDuration = mp.getCurrentPosition();

	            // Displaying remaining time
	        	lblDuration.setText(""+ milliSecondsToTimer(totalDuration-currentDuration));
	            int progress = getProgressPercentage(currentDuration, totalDuration);//getting progress percentage

	            songProgressBar.setProgress(progress);
	            // Reposts itself every 100 ms until the callbacks are removed.
	            mHandler.postDelayed(this, 100);
	        }
	     };
	      
	     @Override
	     public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
	        
	    	 
	     }

	     @Override
	     public void onStartTrackingTouch(SeekBar seekBar) {
	         // Updates stop while the thumb is dragged, so the handler does not move it under the
	         // user's finger.
	         mHandler.removeCallbacks(mUpdateTimeTask);
	     }

	     @Override
	     public void onStopTrackingTouch(SeekBar seekBar) {
	        mHandler.removeCallbacks(mUpdateTimeTask);
	         int totalDuration = mp.getDuration();
	         // Maps the thumb's percent back to milliseconds and seeks there, then restarts one
	         // update chain.
	         int currentPosition = progressToTimer(songProgressBar.getProgress(), totalDuration);
	         mp.seekTo(currentPosition);
	         updateProgressBar();
	        
	        
	     }
	
	     @Override
	     public void onCompletion(MediaPlayer arg0) {
	    	 // At the end the play button returns; the update chain is not removed here.
	    	 btnPlay.setVisibility(View.VISIBLE);
		     btnPause.setVisibility(View.GONE);
	    	 
	     }

	     @Override
	     public void onPrepared(MediaPlayer arg0) {
	    	 // Play is enabled only here, so the play button cannot call start before the prepare
	    	 // begun in createMediaPlayer or changesong finishes.
	    	 btnPlay.setEnabled(true);
	     }

	     @Override
	     public boolean onError(MediaPlayer arg0, int what, int extra) {
	    	 // The progress updates stop and the user is told; the error is handled here.
	    	 mHandler.removeCallbacks(mUpdateTimeTask);
	    	 // Returning true marks the error as handled, which under the MediaPlayer contract
	    	 // keeps onCompletion from being called for it.
	    	 Utility.showDialogOK(null, this, "MESSAGE", "UNABLE TO PLAY THIS PROGRAMME", 0).show();
	    	 return true;
	     }

	     //Convert milliseconds to timer to display
	      public String milliSecondsToTimer(long milliseconds){
	            // Hours appear only when nonzero and minutes are not padded, so 3725000 ms gives
	            // 1:2:05 and 65000 ms gives 1:05.
	            String finalTimerString = "";
	            String secondsString = "";

	            // Convert total duration into time
	               int hours = (int)( milliseconds / (1000*60*60));
	               int minutes = (int)(milliseconds % (1000*60*60) / (1000*60) );
	               int seconds = (int)((milliseconds % (1000*60*60) % (1000*60) /1000));
	            // Add hours if there
	            if(hours > 0){
	                finalTimerString = hours + ":";
	            }

	            // Prepending 0 to seconds if it is one digit
	            if(seconds < 10){ 
	                secondsString = "0"+seconds;
	            }else{
	                secondsString = ""+seconds;
	                }

	            finalTimerString = finalTimerString + minutes + ":"+ secondsString;

	            // return timer string
	            return finalTimerString;
	        }

	        
	        //Calculate milli seconds to percentage
	    	public int getProgressPercentage(long currentDuration, long totalDuration){
	            // Both values are cut to whole seconds first, so 65900 of 200000 ms gives 65/200,
	            // which is 32 percent. A total under one second divides by zero in double, giving
	            // NaN or infinity, which intValue turns into 0 or Integer.MAX_VALUE.
	            Double percentage = (double) 0;

	            long currentSeconds = (int) (currentDuration / 1000);
	            long totalSeconds = (int) (totalDuration / 1000);

	            // calculating percentage
	            percentage =(((double)currentSeconds)/totalSeconds)*100;

	            // return percentage
	            return percentage.intValue();
	        }

	      //Convert percentage to milliseconds
	        public int progressToTimer(int progress, int totalDuration) {
	            // The total is cut to whole seconds before scaling, so the result is whole
	            // seconds: progress 50 of 200500 ms gives 100 of 200 s, returned as 100000 ms.
	            int currentDuration = 0;
	            totalDuration = totalDuration / 1000;
	            currentDuration = (int) ((((double)progress) / 100) * totalDuration);

	            // return current duration in milliseconds
	            return currentDuration * 1000;
	        }
	 
	       
	
	@Override
	protected void onStop() {

		// Only the background image task is cancelled here; the player keeps its state until
		// onDestroy releases it.
		if(downloadImageAsyncTask != null){
			downloadImageAsyncTask.cancel(true);
		}
		super.onStop();
		EasyTracker.getInstance().activityStop(this);	
	}
	
	//Reset and release media player
	@Override
	protected void onDestroy() {
		// Updates are removed before the player is released, since mUpdateTimeTask calls
		// getDuration and getCurrentPosition on mp.
		mHandler.removeCallbacks(mUpdateTimeTask);
		if(mp != null){
			// Stops playback, clears the data source and frees the player.
			mp.reset();
			mp.release();
		}
		super.onDestroy();
	}
	
	
}
