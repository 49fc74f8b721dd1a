/*
 * Shows one article from a feed in a tab screen and lets the user share it. onCreate inflates the
 * page into the inherited container and wires the buttons, then starts the background-image step
 * and a feed download with process id 16. jsonCallback receives that result on this same activity,
 * stores it in chcInfo and fills the title and the WebView. The Facebook, Twitter and email
 * buttons read chcInfo, so they do nothing until the feed has arrived. Share results come back
 * through popUpCallback, and the pending image download is cancelled in onStop and onDestroy.
 */
package com.obsatix.cityharvest;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatix.cityharvest.Connection.DownloadAsyncTask;
import com.obsatix.cityharvest.Connection.DownloadImageAsyncTask;
import com.obsatix.cityharvest.Connection.PopupCallback;
import com.obsatix.cityharvest.Parser.CHCInfo;
import com.obsatix.cityharvest.Parser.FacebookInfo;
import com.obsatix.cityharvest.Utility.Utility;
import com.obsatix.cityharvest.share.ShareOnFacebook;
import com.obsatix.cityharvest.share.ShareOnTwitter;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB) 
public class WordTabActivity extends MainActivity implements PopupCallback {
	/**
	 * The article from the feed. It stays null until jsonCallback gets process 16 data, and every
	 * share listener checks it before use.
	 */
	private CHCInfo chcInfo;
	private View thisView;
	
	private ImageView bgImageView;
	private TextView lblTitle,lblDate;
	private WebView lblDescription;
	
	private DownloadImageAsyncTask downloadImageAsyncTask;	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private LinearLayout descriptionLayout,mainCHCLayout;
	
	/**
	 * sArticleURL starts empty and is replaced by the article's second writeup in jsonCallback;
	 * sImgURL is the fixed image link sent with every Facebook share.
	 */
	private String sArticleURL = "", sImgURL = "http://edition.ministry.example/wp-content/themes/twentyten/images/logo.png";	
	private Tracker mGaTracker;
	private GoogleAnalytics mGaInstance;
	private PopupCallback popupCallback;
	/**
	 * Kept as a field so the Twitter dialog's button listeners can dismiss the dialog they belong
	 * to.
	 */
	AlertDialog alertDialog = null;
		  
	    
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        popupCallback = this;
	        options = new DisplayImageOptions.Builder().build();
	        // initUI must run before the two requests below, because their callbacks write into
	        // the views it looks up.
	        initUI();
	        HomeActivity.screenIndex = 3;
	        loadingLandingPage();
	        callingAPI();
	        // The tracker is built here, before onStart uses it to send the screen view.
	        mGaInstance = GoogleAnalytics.getInstance(this);
	        mGaTracker = mGaInstance.getTracker(getString(R.string.ga_trackingId));  
	      
		}
	    
	    @Override
	    public void onStart() {
	        super.onStart();  
	        mGaTracker.sendView("/WORD");
	        EasyTracker.getInstance().activityStart(this); 
	    }
	    /**
	     * Without background links in HomeActivity the landing request is made first; otherwise
	     * the background image is downloaded straight away.
	     */
	    public void loadingLandingPage(){
	    	if(HomeActivity.bgHashTable == null)
	    		processAPILanding();	    	
	    	else
	    		loadBGImage();
	    }

	    public void processAPIWordURL(){        
	    	// 16 is the process id handled in jsonCallback
	    	new DownloadAsyncTask(this,"http://edition.ministry.example/?cat=5&feed=rss2",16,this,true);
	    }

	    public void callingAPI(){
	    	processAPIWordURL();
	    }
	    public void loadBGImage(){
	    	// Only the first link under the key WORD is used; with no entry for that key no
	    	// download starts and clearMemory has nothing to cancel.
	    	List<String> homeBGImageLinks = HomeActivity.bgHashTable.get("WORD");
			if(homeBGImageLinks != null)
				downloadImageAsyncTask =new DownloadImageAsyncTask(this, homeBGImageLinks.get(0), 29,this); 
	    }
	    
	    public void initUI()
		{
	    	LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
	    	// The page is inflated without a parent and then added to the container, so the
	    	// activity-level findViewById calls below reach its views.
	    	thisView = inflater.inflate(R.layout.word_page, null);


	    	if (thisView != null) {
	    		mainCHCLayout = (LinearLayout)findViewById(R.id.mainCHCLayout1);
	    		mainCHCLayout.addView(thisView);
	    	}

	       
	    	// The first tab shows its live look while WatchActivity reports a live stream, and the
	    	// third tab is always marked as selected on this screen.
	    	if(WatchActivity.isLive)
	    		tab1.setBackgroundResource(R.drawable.tab6_select);
	    	else
	    		tab1.setBackgroundResource(R.drawable.tab1);
	    
	    	tab3.setBackgroundResource(R.drawable.tab3_select);
	    	
	    	bgImageView = (ImageView)findViewById(R.id.bgImageView);
		    lblTitle = (TextView)findViewById(R.id.lblTitle);
		    lblDescription = (WebView)findViewById(R.id.lblDescription);
		    lblDate = (TextView)findViewById(R.id.lblDate);
		    final LinearLayout shareLayout = (LinearLayout)findViewById(R.id.shareLayout);
			final Button btnCancel = (Button)findViewById(R.id.btnCancel);
			final Button btnShare = (Button)findViewById(R.id.btnShare1);
			final Button btnSubscribe = (Button)findViewById(R.id.btnSubscribe1);
			
			Animation animShow = Utility.showToptoBottom(this);
			
				
			descriptionLayout = (LinearLayout)findViewById(R.id.descriptionLayout);
			btnSubscribe.startAnimation(animShow);
			btnSubscribe.setVisibility(View.VISIBLE);
			btnShare.startAnimation(animShow);
			btnShare.setVisibility(View.VISIBLE);
			

			
			final Button btnFacebook = (Button)findViewById(R.id.btnFacebook);
			final Button btnTwitter = (Button)findViewById(R.id.btnTwitter);
			final Button btnEmail = (Button)findViewById(R.id.btnEmail);
			btnFacebook.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(chcInfo == null)
						return;
					String description;
					// A writeup longer than 200 characters is cut to its first 200, so one of 350
					// characters keeps characters 0 to 199; shorter ones pass unchanged.
					if(chcInfo.getWriteup1().length() > 200)
						description = chcInfo.getWriteup1().substring(0, 200);
					else
						description = chcInfo.getWriteup1();
					
					FacebookInfo info = new FacebookInfo(sArticleURL,lblTitle.getText().toString(),sImgURL,description,0);
				    ShareOnFacebook shareFacebook = new ShareOnFacebook(WordTabActivity.this,info,popupCallback);
				    shareFacebook.publishFeed();
				}
			});
			btnTwitter.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					openTwitterDialog();
					
				}
			});
			
			btnEmail.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(chcInfo != null)
						Utility.sendingEmailWithData(WordTabActivity.this, chcInfo.getHeader(), chcInfo.getWriteup2(),"", "");
				}
			});
			
			
			// Cancel and Share only slide the share panel out and in; they keep no state of their
			// own.
			btnCancel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Animation animHide = Utility.hideToptoBottom(WordTabActivity.this);
					shareLayout.startAnimation(animHide);
					shareLayout.setVisibility(View.INVISIBLE);
				}
			});
			btnShare.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Animation animShow = Utility.showBottomToTop(WordTabActivity.this);
					shareLayout.startAnimation(animShow);
					shareLayout.setVisibility(View.VISIBLE);
					
				}
			});
			btnSubscribe.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					viewWebsite("http://edition.ministry.example/app-form/subscription.php");
				}
			});
			Utility.getChangeFont(thisView, this);
		}
	    
	  /**
	   * Builds a dialog whose text box is prefilled with the title, a space and the second
	   * writeup, so the user can edit the tweet before sending. Nothing happens while chcInfo is
	   * null.
	   */
	  protected void openTwitterDialog() { 
			if(chcInfo != null){
				LayoutInflater layoutInflater = LayoutInflater.from(this);
			        View promptView = layoutInflater.inflate(R.layout.twitter_view, null);
			        final EditText text = (EditText)promptView.findViewById(R.id.txtContent);
			        final TextView txtError = (TextView)promptView.findViewById(R.id.txtError);
			        
			        String sContent = lblTitle.getText().toString()+" "+chcInfo.getWriteup2();
			        text.setText(sContent);      
			        
			        Button btnCancelTwitter = (Button) promptView.findViewById(R.id.btnCancelTwitter);
			        Button btnSubmit = (Button)promptView.findViewById(R.id.btnSubmit);
			        // Cancel dismisses the dialog and clears the field; Submit below only
			        // dismisses it.
			        btnCancelTwitter.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							alertDialog.dismiss();
							alertDialog = null;
						}
					});
			        btnSubmit.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							String sCont = text.getText().toString();
							// An empty box keeps the dialog open and shows the error text instead
							// of tweeting.
							if(!sCont.equalsIgnoreCase("")){
								
								ShareOnTwitter twitter  = new ShareOnTwitter(WordTabActivity.this,popupCallback);
								twitter.tweet(sCont);
								alertDialog.dismiss();
							}
							else
								txtError.setText("Not to be empty, please enter information");
						}
					});
					// build alert dialog
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);	 
					// use the twitter_view layout as the dialog's content
					alertDialogBuilder.setView(promptView);
					alertDialog = alertDialogBuilder.create();
				alertDialog.setCancelable(true); 
				// The view is set again after create with 1-pixel spacing on the left, right and
				// bottom and none on top.
				alertDialog.setView(promptView, 1 ,0, 1, 1);
				alertDialog.show();
			}
		}
	    
	    public void viewWebsite(String websiteURL){
	  	      try{
	  	     if (! websiteURL.equals("") ) {
	  	      if (!websiteURL.startsWith("http")) {
	  	       websiteURL = "http://" + websiteURL;
	  	      }
	  	      Intent websiteIntent = new Intent(this,WebViewActivity.class);
	  	     websiteIntent.putExtra("WEB", websiteURL);
	  	      websiteIntent.putExtra("FROM_SCREEN",1);
	  	      startActivity(websiteIntent);
	  	     }
	  	       }catch (Exception e) {
	  	  }
	  	 }
	    @Override
		public void jsonCallback(Object data,int processID,int index) {
			if(data != null){
				if(processID == 16){
					chcInfo = (CHCInfo) data;
					if(chcInfo != null){
						lblTitle.setText(chcInfo.getHeader());
						
						String sContent = chcInfo.getWriteup1().trim();
						
						try {
							// The first writeup is wrapped in a body with white text and a
							// transparent background, and the WebView is made transparent too, so
							// only the text is drawn. A failure here is only printed and the title
							// stays set.
							String rawHTML = "<HTML><body style='color: #ffffff; background-color: rgba(0,0,0,0)'>" + sContent + "</body></HTML>";
				            lblDescription.loadDataWithBaseURL(null, rawHTML, "text/html", "UTF-8", null);
				            lblDescription.setBackgroundColor(Color.TRANSPARENT);
						}
						catch (Exception e) {
						    e.printStackTrace();
								
						}
				       // Kept for the Facebook share, which sends it as the article link.
				       sArticleURL = chcInfo.getWriteup2();
					}
				}
				else
					super.jsonCallback(data, processID, index);
			}
			else
				super.jsonError("", processID);
		}
	    
	 
		@Override
		protected void onStop() {
			// The image download is cancelled before the superclass stop runs, so it does not keep
			// running while the screen is hidden.
			clearMemory();
			super.onStop();
			EasyTracker.getInstance().activityStop(this);
		}
		@Override
		protected void onDestroy() {
			clearMemory();
			super.onDestroy();
		
		}
		
		/**
		 * Called from both onStop and onDestroy; it cancels the image task only when loadBGImage
		 * started one.
		 */
		public void clearMemory(){
			if(downloadImageAsyncTask != null)
				downloadImageAsyncTask.cancel(true);
			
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

		@Override
		public void popUpCallback(Object url, int popUpFlag, Object data,
				int newsID, int newsFlag) {
			// Flags 101 and 100 both show the message in a dialog titled Facebook Status when it
			// is not empty; any other flag is ignored.
			if(popUpFlag == 101){
	        	if(!url.toString().equals("")){
		    		 Dialog dialog = Utility.showDialog(popupCallback,this, "Facebook Status", url.toString());
		    		 dialog.show();
		    	}
	        }
	        else if(popUpFlag == 100){
	        	if(!url.toString().equals("")){
		    		 Dialog dialog = Utility.showDialog(popupCallback,this, "Facebook Status", url.toString());
		    		 dialog.show();
		    	 }
	        }
		}
}
