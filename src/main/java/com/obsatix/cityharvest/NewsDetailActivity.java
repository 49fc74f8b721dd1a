/*
 * Shows a swipeable pager of news items passed in by the previous screen and lets the user share
 * the current item by Facebook, Twitter or email. initUI reads the intent extras first: the list,
 * a background bitmap and the start index. It then appends a blank item to the list and builds the
 * adaptor and pager from that list. The page-change callbacks use the blank item to wrap the
 * pager: settling on it jumps back to the first page, and settling twice on page 0 jumps to the
 * last real item. currentIndex is shared by the pager callbacks and the share buttons, so every
 * share action uses the page currently shown.
 */
package com.obsatix.cityharvest;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obsatix.cityharvest.Adapter.NewsListAdaptor;
import com.obsatix.cityharvest.Connection.DownloadImageAsyncTask;
import com.obsatix.cityharvest.Connection.PopupCallback;
import com.obsatix.cityharvest.Parser.FacebookInfo;
import com.obsatix.cityharvest.Parser.NewsInfo;
import com.obsatix.cityharvest.Utility.Utility;
import com.obsatix.cityharvest.share.ShareOnFacebook;
import com.obsatix.cityharvest.share.ShareOnTwitter;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewsDetailActivity extends MainActivity implements ViewPager.OnPageChangeListener{
	
	private List<NewsInfo> newsInfos;
	private View thisView;
	private int pageCount,currentIndex;
	private NewsListAdaptor newsAdaptor;
	private ViewPager viewPager;
	
	private Bitmap bgImage;
	private PopupCallback popupCallback;
	
	private Button btnShare, btnCancel, btnEmail, btnTwitter, btnFacebook;
	private LinearLayout shareLayout;
	private LinearLayout mainCHCLayout;
	private GestureDetector gestureDetector;
	
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener{
		@Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float  velocityX, float velocityY) {
				Log.d("onFling", String.valueOf(e2.getX()));
				try{
					// Only the end x position of the fling is recorded. Returning false leaves the
					// fling unconsumed.
					fMotionEventX = e2.getX();
					Log.d("onFling", String.valueOf(e2.getX()));
				}catch (Exception e) {
					e.printStackTrace();
				}
		
				return false;
		}
	}
	
	AlertDialog alertDialog = null;
	float fMotionEventX = 0;
	private int firstSelectedIndex;
	/**
	 * Holds the page where the pager last settled. onPageScrollStateChanged uses it to tell a
	 * first arrival on page 0 from a second settle there.
	 */
	int iSelectPaged = 0;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	/**
	 * Kept in a field so that clearMemory can cancel the download when the screen stops.
	 */
	protected DownloadImageAsyncTask downloadImageAsyncTask;
	
	//google analytic
	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initUI, which hands these options to the adaptor.
		options = new DisplayImageOptions.Builder().build();
		initUI();
		loadingLandingPage();
		
		// Set up Google Analytics (GA) instance and a tracker.
    	mGaInstance = GoogleAnalytics.getInstance(this);
    	// The tracker is created here because onStart, which runs after onCreate, sends a view
    	// with it.
    	mGaTracker = mGaInstance.getTracker(getString(R.string.ga_trackingId));
	}
	
	public void loadingLandingPage() {
		if(HomeActivity.bgHashTable == null){
			processAPILanding();
		}
		else{
			loadBGImage();
		}	
	}
	
	@Override
	public void onStart() {
		super.onStart();
	    
	    	// Restores the page given by the INDEX extra.
	    	viewPager.setCurrentItem(currentIndex);
		
		NewsInfo newsInfo = newsInfos.get(currentIndex);
		// Spaces in the title become hyphens, so "Food Drive" is sent as "/NEWS/Food-Drive". The
		// log line below keeps the original spaces.
		mGaTracker.sendView("/NEWS/" + newsInfo.getTitle().replace(" ", "-"));
		EasyTracker.getInstance().activityStart(this);
		Log.d("GA", "/NEWS/" + newsInfo.getTitle());
	}
	
	public void loadBGImage() {
		List<String> homeBGImageLinks = HomeActivity.bgHashTable.get("NEWS");
		if(homeBGImageLinks != null && homeBGImageLinks.size() > 0){
			// Request ID 29 tags the download of the first "NEWS" background link; an empty or
			// missing list skips it.
			downloadImageAsyncTask = new DownloadImageAsyncTask(this, homeBGImageLinks.get(0), 29, this);
		}
		
	}
	
	public void getInfoFromPreviousPage(){
		Bundle bundle = getIntent().getExtras();
		newsInfos = ((List<NewsInfo>) bundle.getSerializable("NEWS_DATA"));
		try{
			byte[] bgBitmapByte = bundle.getByteArray("IMAGE_DATA");
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// A purgeable bitmap lets the system reclaim its pixel memory under memory pressure.
			opt.inPurgeable = true;
			// If IMAGE_DATA is absent, reading its length throws and the empty catch swallows it.
			// bgImage then stays null and pageCount stays 0, even when a list was passed.
			bgImage = BitmapFactory.decodeByteArray(bgBitmapByte, 0, bgBitmapByte.length, opt);
			if(newsInfos != null){
				pageCount = newsInfos.size();
			}
		}catch (Exception e) {
		}
		currentIndex = bundle.getInt("INDEX");
		firstSelectedIndex = currentIndex;
		// Starting at index 1 counts as having just left page 1. A single swipe back to page 0
		// therefore settles there instead of wrapping straight to the last item.
		if(firstSelectedIndex == 1){
			iSelectPaged = 1;
		}
	}

	public void initUI() {
		popupCallback = this;
		// Must come first, because newsInfos, bgImage and currentIndex are all used further down
		// this method.
		getInfoFromPreviousPage();
		LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		thisView = inflater.inflate(R.layout.news_pageviewer, null);
		btnShare = (Button) findViewById(R.id.btnShare1);
		Animation anim = Utility.showToptoBottom(this);
		btnShare.startAnimation(anim);
		btnShare.setVisibility(View.VISIBLE);
		if(WatchActivity.isLive){
			tab1.setBackgroundResource(R.drawable.tab6_select);
		}
		else{
			tab1.setBackgroundResource(R.drawable.tab1);
			// This adaptor is replaced later in this method by the one built after the blank item
			// is added.
			newsAdaptor = new NewsListAdaptor(this, newsInfos, imageLoader, options, btnShare, bgImage);
		}
		
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnEmail = (Button) findViewById(R.id.btnEmail);
		btnTwitter = (Button) findViewById(R.id.btnTwitter);
		btnFacebook = (Button) findViewById(R.id.btnFacebook);
		shareLayout = (LinearLayout) findViewById(R.id.shareLayout);
		if(thisView != null){
			mainCHCLayout = (LinearLayout) findViewById(R.id.mainCHCLayout1);
			mainCHCLayout.addView(thisView);
		}
		
		btnFacebook.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				NewsInfo newsInfo = newsInfos.get(currentIndex);
				// The final 0 is passed to FacebookInfo as given.
				FacebookInfo facebookInfo = new FacebookInfo(newsInfo.getLink(), newsInfo.getTitle(), newsInfo.getImageURL(), newsInfo.getDescription(), 0);
				ShareOnFacebook shareFacebook = new ShareOnFacebook(NewsDetailActivity.this, facebookInfo, popupCallback);
				shareFacebook.publishFeed();
			}			
		});
		
		btnTwitter.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				openTwitterDialog();
			}
		});
		
		btnEmail.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(newsInfos != null){
					if(newsInfos.get(currentIndex) != null){
						NewsInfo newsInfo = newsInfos.get(currentIndex);
						// The body is the description, a blank line, then the link. The last
						// argument is an empty string.
						Utility.sendingEmailWithData(NewsDetailActivity.this, newsInfo.getTitle(), newsInfo.getDescription() + "\n\n" +  newsInfo.getLink(), newsInfo.getImageURL(), "");
					}	
				}
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				Animation anim = Utility.hideToptoBottom(NewsDetailActivity.this);
				shareLayout.startAnimation(anim);
				// INVISIBLE rather than GONE keeps the panel's space in the layout.
				shareLayout.setVisibility(View.INVISIBLE);			
			}
			
		});
		
		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Animation anim = Utility.showBottomToTop(NewsDetailActivity.this);
					shareLayout.startAnimation(anim);
					shareLayout.setVisibility(View.VISIBLE);
			}
		});
		
		// The blank item is the wrap-around sentinel. Once it is added, the last index of
		// newsInfos is no longer a real story.
		NewsInfo news = new NewsInfo("", "", "", "", "", "", "", "", "", "", "");
		newsInfos.add(newsInfos.size(), news);
		newsAdaptor = new NewsListAdaptor(this, newsInfos, imageLoader, options, btnShare, bgImage);
		
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(newsAdaptor);
		// Keeping every page alive lets onPageSelected reach each page's view through viewPager's
		// children.
		viewPager.setOffscreenPageLimit(newsInfos.size());
		viewPager.setOnPageChangeListener(this);
		
		tab4.setBackgroundResource(R.drawable.tab4_select);
		// set type font all class
		Utility.getChangeFont(thisView, this);
	}
	
	protected void openTwitterDialog() {
		LayoutInflater li = LayoutInflater.from(this);
		View layout = li.inflate(R.layout.twitter_view, null);
		
		final EditText text = (EditText) layout.findViewById(R.id.txtContent);
		final TextView txtError = (TextView) layout.findViewById(R.id.txtError);
		final NewsInfo newsInfo = newsInfos.get(currentIndex);
		// The tweet text starts as the title, a space and the link, and the user can edit it
		// before sending.
		String sContent = newsInfo.getTitle() + " " + newsInfo.getLink();
		text.setText(sContent);
		
		Button btnCancel = (Button) layout.findViewById(R.id.btnCancelTwitter);
		Button btnSubmit = (Button) layout.findViewById(R.id.btnSubmit);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listeners read the alertDialog field, which is assigned below before the
				// dialog is shown, so it is set before any click.
				alertDialog.dismiss();
				alertDialog = null;
			}
			
		});
		btnSubmit.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				String sCont = text.getText().toString();
				// Text that is exactly empty shows an error and keeps the dialog open. Only
				// non-empty text is tweeted with the item's getImageURL1 image.
				if (!sCont.equalsIgnoreCase("")) {
					ShareOnTwitter twitter = new ShareOnTwitter(NewsDetailActivity.this, popupCallback);
					twitter.tweet(newsInfo.getImageURL1(), sCont);
					alertDialog.dismiss();
				}
				else {
					txtError.setText("Not to be empty, please enter information");
				}	
			}
			
		});
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(layout);
		alertDialog = builder.create();
		alertDialog.setCancelable(true);
		// Sets the padding around the custom view inside the dialog.
		alertDialog.setView(layout, 1, 0, 1, 1);
		alertDialog.show();
	}
	
	@Override
	public void onStop() {
	    clearMemory();
	    super.onStop();
	    // This pairs with activityStart in onStart.
	    EasyTracker.getInstance().activityStop(this);
	}
	
	@Override
	protected void onResume() {
		// Both the flag and showIsBounce come from MainActivity, and both are set before the
		// superclass resume.
		isShowScroll = false;
		showIsBounce();
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		clearMemory();
		super.onDestroy();
	}


	public void clearMemory() {
		if(downloadImageAsyncTask != null){
			// Passing true interrupts the download if it is already running.
			downloadImageAsyncTask.cancel(true);
		}		
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
			int curr = viewPager.getCurrentItem();
	        // With five stories plus the blank item, an adaptor that counts every entry gives 6,
	        // so lastReal is 4, the last story.
	        final int lastReal = viewPager.getAdapter().getCount() - 2;
	        Log.d("onPageScrollStateChanged", String.valueOf(curr) + "-" + String.valueOf(lastReal));
	        if (curr == 0 && iSelectPaged == 0) {
	            //We want to jump from page 1 to the second-last of the "real" items (n-1)
	            viewPager.setCurrentItem(lastReal, false);
	        }
	        if (curr == viewPager.getAdapter().getCount() - 1) {
	            //We want to jump from the second-last (n-1 item) to the first item
	            viewPager.setCurrentItem(0, false);
	        }
	        // This stores the page as it was before any jump above, so after a wrap from page 0 it
	        // holds 0 until the next settle.
	        iSelectPaged = curr;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		try{
			// Selecting the blank item skips the animation; the idle-state handler then moves the
			// pager to page 0.
			if(arg0 == newsInfos.size() - 1){
				return;
			}
			Animation anim;
			// Moving back to a lower index plays the left-to-right slide, and moving forward plays
			// right-to-left.
			if(currentIndex > arg0){
				anim = AnimationUtils.loadAnimation(this, R.anim.ani_left_right);
			}else{
				anim = AnimationUtils.loadAnimation(this, R.anim.ani_right_to_left);
			}
			currentIndex = arg0;
			int totalSize = newsInfos.size();
			
			// Maps the page position to a child index: the pager makes the pages in order and the
			// adaptor adds each at child index 0
			arg0 = totalSize-1 - arg0;
			// For example, with totalSize 6, position 2 maps to child 3.
			View currentView = viewPager.getChildAt(arg0);

			// Only the selected page keeps its description visible; the description layout on
			// every other cached page is hidden.
			for (int i = 0; i < viewPager.getChildCount(); i++) {
				if(i != arg0){
					LinearLayout tmp = (LinearLayout) viewPager.getChildAt(i).findViewById(R.id.descriptionLayout);
					tmp.setVisibility(View.INVISIBLE);
				}
			}

			if(currentView != null){
				LinearLayout descriptionLayout = (LinearLayout) currentView.findViewById(R.id.descriptionLayout);
				descriptionLayout.startAnimation(anim);
				descriptionLayout.setVisibility(View.VISIBLE);
				ScrollView scrollView = (ScrollView)currentView.findViewById(R.id.scrollView);
				// Each page shown again starts scrolled to the top of its description.
				scrollView.fullScroll(ScrollView.FOCUS_UP);
			}
		}catch (Exception e) {
			// Any failure here is printed and swallowed, so a selection never crashes the screen.
			e.printStackTrace();
		}
		
	}
}
