/*
 * Runs the main screen: five bottom tabs, a share panel, and a logo that opens a slide-down list
 * of announcements. The list comes from SplashScreenActivity or from a download whose result
 * jsonCallback receives; jsonCallback also turns radio and news downloads into detail screens.
 * Read state is kept per announcement title in CHC_SHARE_PREFERENCE, and an empty stored value
 * means unread. While any item is unread, SplashScreenActivity.isNewLeft stays true and a
 * BounceAsyncTask bounces the logo. That task is cancelled on pause, on stop, or once every item
 * is read.
 */
package com.obsatix.cityharvest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsatix.cityharvest.Connection.DownloadAsyncTask;
import com.obsatix.cityharvest.Connection.JsonCallback;
import com.obsatix.cityharvest.Connection.PopupCallback;
import com.obsatix.cityharvest.Parser.AnnouncementInfo;
import com.obsatix.cityharvest.Parser.NewsInfo;
import com.obsatix.cityharvest.Parser.RadioInfo;
import com.obsatix.cityharvest.Utility.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.Serializable;
import java.util.List;

public class MainActivity extends Activity implements JsonCallback,PopupCallback{
	
	/**
	 * Cached list shared by all instances. The first logo tap copies it from
	 * SplashScreenActivity.announceInfos, or the key 11 download fills it. Later taps reuse it
	 * instead of downloading again.
	 */
	public static List<AnnouncementInfo> announceInfos;
	private PopupCallback popupCallback;
	private DownloadAsyncTask asyncTask;
	private DownloadAsyncTask radioAsyncTask;
	private Dialog errorDialog,errorRadioDialog;
	private DownloadAsyncTask newsAsyncTask;
	/**
	 * True while the announcement list is open; BounceAsyncTask reads it to choose between
	 * chcLogoClose and chcLogo.
	 */
	public boolean isShowScroll;
	private ImageView chcLogo,chcLogoClose; 
	public LinearLayout mainCHCLayout;
	public DownloadAsyncTask watchAsyncTask;
	public RelativeLayout tab1,tab2,tab3,tab4,tab5;
	public static boolean isBouncing = false;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Passing 0,0 turns off the transition animation for this screen's entry.
		overridePendingTransition(0,0);
		super.onCreate(savedInstanceState);
		popupCallback = this;
		// The image loader singleton has to be initialised before any view asks it for an image,
		// so this runs before the layout is inflated.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        setContentView(R.layout.main);
        // Needs the views from the layout set on the previous line; any earlier call would get
        // null from every findViewById.
        maininitUI();
        isShowScroll = false;
    }   
    
    public void processAPILanding(){    	 
    	new DownloadAsyncTask(this, "http://www.church-app.example/www/app_background_android.php", 10,this,true);    	  
    }
    
    public void processAPIAnnouncement(){    	 
    	// Key 11 is the processKey that jsonCallback matches to store the list in announceInfos
    	// and render it.
    	asyncTask = new DownloadAsyncTask(this, "http://www.church-app.example/www/app_announcements.php?nocache", 11,this,true);    	  
    }
    
    public void processAPIRadio(String searchAPPID){
		// Key 33 routes the result to the radio branch of jsonCallback; searchAPPID is the app ID
		// of the tapped announcement.
		radioAsyncTask = new DownloadAsyncTask(this, "http://www.church-app.example/www/app_radio.php",33,this,true, searchAPPID);    	  
	}
    
    public void processAPINewURL(String searchAPPID){    	 
		// Key 34 routes the result to the news branch of jsonCallback.
		newsAsyncTask = new DownloadAsyncTask(this, "http://www.news-site.example/feed/",34,this,true, searchAPPID);    	  
	}
    
    public void maininitUI(){
    	RelativeLayout chcMainLayout = (RelativeLayout) findViewById(R.id.chcMainLayout);
		chcLogo = (ImageView) findViewById(R.id.chcLogo);
		chcLogoClose = (ImageView) findViewById(R.id.chcLogoClose);
		final Button btnShare = (Button) findViewById(R.id.btnShare1);
		final LinearLayout shareLayout = (LinearLayout) findViewById(R.id.shareLayout);
		final Button btnCancel = (Button) findViewById(R.id.btnCancel);
		mainCHCLayout = (LinearLayout) findViewById(R.id.mainCHCLayout1); 
		
		btnShare.setPadding(20, 0, 20, 0);
		
		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override  
			public void onClick(View arg0) {
				Animation animShow = Utility.showBottomToTop(MainActivity.this);
				shareLayout.startAnimation(animShow);
				shareLayout.setVisibility(View.VISIBLE);                          
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// INVISIBLE rather than GONE keeps the panel's space in the layout, so the
				// slide-out plays in place.
				Animation animHide = Utility.hideToptoBottom(MainActivity.this);
				shareLayout.startAnimation(animHide);
				shareLayout.setVisibility(View.INVISIBLE);
			}
		});
		
		// Collapses the list and swaps back to the open icon. It also resets isShowScroll so the
		// bounce targets chcLogo again.
		chcLogoClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final LinearLayout listViewDetailLayout = (LinearLayout) MainActivity.this.findViewById(R.id.listViewDetailLayout);
				Utility.collapse(listViewDetailLayout);
				isShowScroll = false;
				chcLogoClose.setVisibility(View.GONE);
				chcLogo.setVisibility(View.VISIBLE);
			}
		});        
		
		chcLogo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Reuses the list the splash screen already fetched, so the first tap needs no
				// request. Only when both lists are null does it download, and the list then
				// appears once jsonCallback receives key 11.
				if(announceInfos == null && SplashScreenActivity.announceInfos != null){
					announceInfos = SplashScreenActivity.announceInfos;
				}
				
				if(announceInfos != null){
					putDataIntoList(announceInfos);
				}
				else{
					processAPIAnnouncement();
				} 
				// The icons are swapped even while a download is pending, so the close icon shows
				// before the list expands.
				chcLogoClose.setVisibility(View.VISIBLE);
				chcLogo.setVisibility(View.GONE);
				isShowScroll = true;                      
			}
		});
		
		Button btnBackButton = (Button) findViewById(R.id.btnBackButton1);
		btnBackButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
				MainActivity.this.onBackPressed();
			}
		});
		
		
		tab1 = (RelativeLayout) findViewById(R.id.tab1);
		tab2 = (RelativeLayout) findViewById(R.id.tab2);
		tab3 = (RelativeLayout) findViewById(R.id.tab3);
		tab4 = (RelativeLayout) findViewById(R.id.tab4);
		tab5 = (RelativeLayout) findViewById(R.id.tab5);
		
		
		// Each tab sets HomeActivity.screenIndex to its own number and clears the saved
		// announcement selection. It then starts HomeActivity and, after it, the tab's own screen.
		tab1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				HomeActivity.screenIndex = 1;
				clearSelectSlide();
				startActivity(new Intent(MainActivity.this,HomeActivity.class));
				// Highlights this tab before leaving, with the same call order in every tab.
				changeTabButton(1);
				Intent watchIntent = new Intent(MainActivity.this, WatchActivity.class);
                startActivity(watchIntent);	
			}

		});	
		
		tab2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				HomeActivity.screenIndex = 2;
				clearSelectSlide();
				startActivity(new Intent(MainActivity.this,HomeActivity.class));
				changeTabButton(2);
				Intent worshipIntent = new Intent(MainActivity.this, WorshipTabActivity.class);
                startActivity(worshipIntent);
			}
		});	
		
		tab3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				HomeActivity.screenIndex = 3;
				clearSelectSlide();
				startActivity(new Intent(MainActivity.this,HomeActivity.class));
				changeTabButton(3);
				Intent wordIntent = new Intent(MainActivity.this, WordTabActivity.class);
                startActivity(wordIntent);
			}
		});	
		
		tab4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				HomeActivity.screenIndex = 4;
				clearSelectSlide();
				startActivity(new Intent(MainActivity.this,HomeActivity.class));
				changeTabButton(4);
				Intent newsIntent = new Intent(MainActivity.this, NewsTabActivity.class);
                startActivity(newsIntent);
			}
		});	
		
		tab5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				HomeActivity.screenIndex = 5;
				clearSelectSlide();
				startActivity(new Intent(MainActivity.this,HomeActivity.class));
				changeTabButton(5);
				Intent radioIntent = new Intent(MainActivity.this, RadioTabActivity.class);
                startActivity(radioIntent);
			}
		});	
		
		// Runs once all views under the root layout are bound.
		Utility.getChangeFont(chcMainLayout, MainActivity.this);
    }
    
    /**
     * Resets all five tabs to their plain backgrounds, then gives only currentButton its _select
     * background; values outside 1 to 5 leave every tab plain. While WatchActivity.isLive is true,
     * tab1 uses tab6_select whether or not it is selected. Example: changeTabButton(3) with isLive
     * false leaves tab1, tab2, tab4 and tab5 plain and tab3 as tab3_select.
     */
    public void changeTabButton(int currentButton){
    	
    	if(WatchActivity.isLive){
			tab1.setBackgroundResource(R.drawable.tab6_select);
		}
		else{
			tab1.setBackgroundResource(R.drawable.tab1);
		}
	
		tab2.setBackgroundResource(R.drawable.tab2);
		tab3.setBackgroundResource(R.drawable.tab3);
		tab4.setBackgroundResource(R.drawable.tab4);
		tab5.setBackgroundResource(R.drawable.tab5);
		
		if(currentButton == 1){
			if(WatchActivity.isLive){
				tab1.setBackgroundResource(R.drawable.tab6_select);
			}
			else{
				tab1.setBackgroundResource(R.drawable.tab1_select);
			}
		}
		if(currentButton == 2){
			tab2.setBackgroundResource(R.drawable.tab2_select);
		}
		if(currentButton == 3){
			tab3.setBackgroundResource(R.drawable.tab3_select);
		}
		if(currentButton == 4){
			tab4.setBackgroundResource(R.drawable.tab4_select);
		}
		if(currentButton == 5){
			tab5.setBackgroundResource(R.drawable.tab5_select);
		}
    }
    
    @Override
	public void jsonCallback(Object obj, int processKey, int status) {
		// Branches on the processKey the request was made with. Keys 33 and 34 are checked before
		// the null test, so a null or empty radio or news result shows NO EVENT or NO DATA instead
		// of the general error.
		if(processKey == 33)
		{
			List<RadioInfo> radioInfos = (List<RadioInfo>) obj;
			if(radioInfos != null && radioInfos.size()>0){
				Intent radioDetailIntent = new Intent(this,RadioDetailActivity.class);
            	Bundle loadInfo = new Bundle();
            	// The list goes into the Bundle as Serializable, so its concrete class must be
            	// serialisable; INDEX is always 0 here.
            	loadInfo.putSerializable("RADIO_DATA", (Serializable) radioInfos);
                loadInfo.putInt("INDEX", 0);
                radioDetailIntent.putExtras(loadInfo);
                startActivity(radioDetailIntent);
			}
			else{
				// The empty radio case and the empty news case both store their dialog in
				// errorRadioDialog, replacing the previous reference.
				errorRadioDialog = null;
				errorRadioDialog = Utility.showDialogOK(null,this,"MESSAGE","NO EVENT",0);
				errorRadioDialog.show();
			}
		}
		else if(processKey == 34){
			List<NewsInfo> newsInfo = (List<NewsInfo>) obj;
			if(newsInfo != null && newsInfo.size()>0){
				Intent newsDetailIntent = new Intent(this,NewsDetailActivity.class);
            	Bundle loadInfo = new Bundle();
            	loadInfo.putSerializable("NEWS_DATA", (Serializable) newsInfo);
                loadInfo.putInt("INDEX", 0);
                newsDetailIntent.putExtras(loadInfo);
                startActivity(newsDetailIntent);
			}
			else{
				errorRadioDialog = null;
				errorRadioDialog = Utility.showDialogOK(null,this,"MESSAGE","NO DATA",0);
				errorRadioDialog.show();
			}
		}
		else if(obj != null){  
			if(processKey == 11){
				// Caching the list here lets later logo taps render it without another download.
				announceInfos = (List<AnnouncementInfo>) obj; 
				putDataIntoList(announceInfos);
			}
			else if(processKey == 29){
				getWindowManager().getDefaultDisplay();
				Bitmap bitmap = (Bitmap) obj;
				if(bitmap != null){
					// The downloaded bitmap becomes the background of mainCHCLayout.
					BitmapDrawable background = new BitmapDrawable(bitmap);
					mainCHCLayout.setBackgroundDrawable(background);
				}
			}
		}
		else
		{    		 
			// A null result for any key other than 33 or 34 reports a generic ERROR.
			this.jsonError("ERROR", processKey);
		}
			
	}

	@Override
	public void jsonError(String error, int process) {
		// Builds a new dialog only when none exists or the last one is no longer showing. Several
		// requests failing together therefore produce a single dialog.
		if(errorDialog == null || !errorDialog.isShowing())
		{
			errorDialog = Utility.showDialog(popupCallback,this, "Error", error);
			errorDialog.show();
		}
		
	}
	
	/**
	 * An item is new when nothing is stored under its title; setAsOldValue writes that value.
	 * Titles are the keys, so two announcements with the same title share one read state. Any
	 * exception makes the item count as not new.
	 */
	public boolean checkIsNew(AnnouncementInfo announceInfo){  
		boolean isNew = true;
 
		try{
			SharedPreferences myPrefs = this.getSharedPreferences("CHC_SHARE_PREFERENCE", MODE_PRIVATE);
			SharedPreferences.Editor prefsEditor = myPrefs.edit();
	         
			String strOld = myPrefs.getString(announceInfo.getTitle(), "");  
			
	         
			// Only the empty default can match, so any stored text means already read.
			if(!strOld.equalsIgnoreCase(""))
				isNew = false;
			else
				isNew = true;
		}
		catch (Exception e) {
			isNew = false;
		}  
			
		return isNew;
	} 
	
	
	/**
	 * Stores strValue under IS_LIVE with a synchronous commit, and failures are swallowed. isLive
	 * treats L in either case as live.
	 */
	public void setLiveValue(String strValue){
		try{
			SharedPreferences myPrefs = this.getSharedPreferences("CHC_SHARE_PREFERENCE", MODE_PRIVATE);
			SharedPreferences.Editor prefsEditor = myPrefs.edit();
	         
			
			prefsEditor.putString("IS_LIVE",strValue);
			prefsEditor.commit();
			
		}
		catch (Exception e) {
		}  
	}
	
	/**
	 * True only for a stored L or l; an absent key reads as empty and gives false.
	 */
	public boolean isLive(){  
		SharedPreferences myPrefs = this.getSharedPreferences("CHC_SHARE_PREFERENCE", MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
         
		String strOld = myPrefs.getString("IS_LIVE", "");  
		
		return strOld.equalsIgnoreCase("L");
	}
	
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public boolean isBounce(List<AnnouncementInfo> announceInfos){
		try {
			boolean isCheck = false;
			// A null or empty list leaves isCheck false, which stops any running bounce.
			if(announceInfos != null && announceInfos.size()> 0){
				// stop at the first announcement that has not been opened yet
				int i = 0;
				do {
					SharedPreferences myPrefs = this.getSharedPreferences("CHC_SHARE_PREFERENCE", MODE_PRIVATE);
					SharedPreferences.Editor prefsEditor = myPrefs.edit();
			         
					String strOld = myPrefs.getString(announceInfos.get(i).getTitle(), "");
			        
					if(strOld.equalsIgnoreCase(""))
					{
						isCheck = true;
					}
					i++;
				} while (!isCheck && i < announceInfos.size());
			}
			
			// A false value also ends the loop of a running BounceAsyncTask at its next wake-up.
			SplashScreenActivity.isNewLeft = isCheck;
			
			if(!SplashScreenActivity.isNewLeft){
				if(bounceAsyncTask != null)
					bounceAsyncTask.cancel(true);
			}
			else{
				// The previous task is cancelled before a new one starts so only one bounce loop
				// runs; cancel(true) interrupts its sleep.
				if(bounceAsyncTask != null)
					bounceAsyncTask.cancel(true);
				// executeOnExecutor needs API 11. THREAD_POOL_EXECUTOR lets the endless loop run
				// beside other AsyncTasks instead of blocking the serial queue.
				if (Build.VERSION.SDK_INT >= 11) {
					bounceAsyncTask = new BounceAsyncTask(MainActivity.this);
					bounceAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
			}	
			
		} 
		
		catch (Exception e) {
		}
		return false;
	}
	
	/**
	 * Marks an item read by storing its app type, a space and its writeup under its title. Even
	 * with an empty writeup the value is non-empty, for example WEB plus a space. It then rechecks
	 * the cached static list so the bounce stops once nothing unread remains.
	 */
	public void setAsOldValue(AnnouncementInfo announceInfo){
		try{
			SharedPreferences myPrefs = this.getSharedPreferences("CHC_SHARE_PREFERENCE", MODE_PRIVATE);
			SharedPreferences.Editor prefsEditor = myPrefs.edit();
	         
			prefsEditor.putString(announceInfo.getTitle(),announceInfo.getAppType()+" "+announceInfo.getWriteup());
			prefsEditor.commit();
			
			isBounce(announceInfos); 
		}
		catch (Exception e) {
		}  
	}
	
	
	@SuppressLint("NewApi")
	public void putDataIntoList(List<AnnouncementInfo> announceInfos){
		if(announceInfos != null && announceInfos.size() > 0){
			final LinearLayout listViewDetailLayout = (LinearLayout) findViewById(R.id.listViewDetailLayout);
			// Clearing first stops repeated logo taps from appending duplicate rows.
			listViewDetailLayout.removeAllViews();
			int size = announceInfos.size();
			
			isBounce(announceInfos);
				
			for (int i = 0; i < size; i++) {
				final AnnouncementInfo announceInfo = announceInfos.get(i);
				final int current = i;
				if(announceInfo != null){
					
					final boolean isNew = checkIsNew(announceInfo);
					
					LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					
					View thisView = vi.inflate(R.layout.slide_menu_detail, null);
					
					Utility.getChangeFont(thisView, this); 
					
					final Button btnNew = (Button) thisView.findViewById(R.id.btnNew);
					final LinearLayout slideLayout = (LinearLayout) thisView.findViewById(R.id.slideLayout);
					final TextView lblTitle = (TextView) thisView.findViewById(R.id.lblTitle1); 
					final TextView lblDescription = (TextView) thisView.findViewById(R.id.lblDescription1);
					LinearLayout llDivider = (LinearLayout) thisView.findViewById(R.id.llDivider);
					final RelativeLayout slideLayout1 = (RelativeLayout) thisView.findViewById(R.id.slideLayout1);
					
					// Alpha 150 of 255 makes the divider partly transparent.
					llDivider.getBackground().setAlpha(150);
					
					// Titles longer than 33 characters are cut to their first 33 plus an ellipsis;
					// a 40-character title shows 33 characters and then three dots.
					if(announceInfo.getTitle().length() > 33){
						lblTitle.setText(announceInfo.getTitle().subSequence(0, 33)+"...");
					}
					else{
						lblTitle.setText(announceInfo.getTitle());
					}
					
					lblDescription.setText(announceInfo.getWriteup());
					
					// An empty writeup hides the description so the row shows only its title.
					if(announceInfo.getWriteup().equals(""))
					{
						lblDescription.setVisibility(View.GONE);
					}
					if(thisView != null)
						listViewDetailLayout.addView(thisView);
					
					// The NEW badge is shown only for unread items whose type is WEB, since the
					// check below hides it for every other type.
					if(isNew)
						btnNew.setVisibility(View.VISIBLE);
					else
						btnNew.setVisibility(View.GONE);
					
					// The row at the static selectedIndex is drawn white with a black title. Its
					// layouts are saved so the next tap can restore them. After clearSelectSlide
					// the index is -1, which matches no row.
					if(selectedIndex == i){
						slideLayout.setBackgroundResource(R.color.white);
						lblTitle.setTextColor(Color.BLACK);
						
						slideLayout1.setBackgroundResource(R.color.white);
						current_slideLayout = slideLayout;
						current_slideLayout1 = slideLayout1;
					}
					else{
						slideLayout.getBackground().setAlpha(150);
						slideLayout1.getBackground().setAlpha(150);
					}
					 
					if(!announceInfo.getAppType().equals("WEB"))
	            		btnNew.setVisibility(View.GONE);
					
					// A tap hides the badge, marks the item read, moves the highlight from the
					// previous row to this one, records its index, then acts on the app type.
					slideLayout.setOnClickListener(new View.OnClickListener() { 
	            		public void onClick(View arg0) { 
	            			btnNew.setVisibility(View.GONE);
	            			setAsOldValue(announceInfo); 
	            			
	            			isBounce(announceInfos); 
	            			
	            			// Null after clearSelectSlide or before any selection, meaning there
	            			// is no previous row to restore; both saved layouts are always set
	            			// together.
	            			if(current_slideLayout != null) {
	            				current_slideLayout.setBackgroundResource(R.color.black_transparent);
	            				((TextView) current_slideLayout.findViewById(R.id.lblTitle1)).setTextColor(Color.WHITE);
	            				current_slideLayout1.setBackgroundResource(R.color.black_transparent);
	            			}
	            			
	            			slideLayout.setBackgroundResource(R.color.white);
	            			lblTitle.setTextColor(Color.BLACK);
	            			
	            			slideLayout1.setBackgroundResource(R.color.white);
	            			
	            			current_slideLayout = slideLayout;
	            			current_slideLayout1 = slideLayout1;
	            			selectedIndex = current;
	            			
	            			if(announceInfo.getAppType().equals("WEB")){
	 
	            				// WEB items open their link through ACTION_VIEW in another app.
	            				Intent webviewIntent = new Intent(Intent.ACTION_VIEW);  
	            				webviewIntent.setData(Uri.parse(announceInfo.getLink()));
	            				// the link comes from the feed, so only a browser-safe screen may open it
	            				webviewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
	            				startActivity(webviewIntent);	
	            			
	            			}
	            			else if(announceInfo.getAppType().equals("RADIO")){
	            				// RADIO and NEWS download first; the detail screen opens from
	            				// jsonCallback when the result arrives.
	            				processAPIRadio(announceInfo.getAppID());
	            			}
	            			else if(announceInfo.getAppType().equals("NEWS")){
	            				processAPINewURL(announceInfo.getAppID());
	            			}
	            			else if(announceInfo.getAppType().equals("MORE")){
	            				// MORE and BECONNECTED start HomeActivity and then their screen,
	            				// as the tabs do. Other types only update the read state and
	            				// highlight.
	            				startActivity(new Intent(MainActivity.this,HomeActivity.class));
	            				Intent moreAboutUsIntent = new Intent(MainActivity.this, MoreAboutUsActivity.class);
	            				startActivity(moreAboutUsIntent);
	            			}
	            			else if(announceInfo.getAppType().equals("BECONNECTED")){
	            				startActivity(new Intent(MainActivity.this,HomeActivity.class));
	            				Intent beConnectedIntent = new Intent(MainActivity.this, BeConnectedActivity.class);
	            				startActivity(beConnectedIntent);
	            			}
	            			
	            		}
	            	});
				}
			}
				
			// Needed because onResume hides the list with GONE.
			listViewDetailLayout.setVisibility(View.VISIBLE);
			
			Utility.expand(listViewDetailLayout);
			chcLogoClose.setVisibility(View.VISIBLE);
			chcLogo.setVisibility(View.GONE);
 
		}
	}
	
	
	
	/**
	 * Static, so the selection survives list rebuilds and new instances of this activity; -1 means
	 * no selection.
	 */
	public static int selectedIndex = -1;
	public static LinearLayout current_slideLayout;
	public static RelativeLayout current_slideLayout1;
	
	/**
	 * Every tab calls this before leaving, so the list next opens with no highlighted row.
	 */
	public void clearSelectSlide(){
		selectedIndex = -1;
		current_slideLayout1 = null;
		current_slideLayout = null;
	}

	
	
	public void setInvisibleListViewScrollLayout()
	{
		final LinearLayout listViewDetailLayout = (LinearLayout) findViewById(R.id.listViewDetailLayout);
		listViewDetailLayout.setVisibility(View.GONE);
	}
	
	@Override
	protected void onResume() {
		// Every return to the screen starts with the list closed and the open icon showing,
		// matching isShowScroll false.
		isShowScroll = false;
		chcLogo.setVisibility(View.VISIBLE);
		chcLogoClose.setVisibility(View.GONE);
		setInvisibleListViewScrollLayout();
		super.onResume();
	}
	
	@SuppressLint("NewApi")
	public void showIsBounce(){
		if(SplashScreenActivity.isNewLeft){ 
			if(bounceAsyncTask != null)
				bounceAsyncTask.cancel(true);
			if (Build.VERSION.SDK_INT >= 11) {  
				bounceAsyncTask = new BounceAsyncTask(MainActivity.this);
				bounceAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
		else{
			if(bounceAsyncTask != null)
				bounceAsyncTask.cancel(true);
		}
	}
	
	@Override
	protected void onStop() {
		// Stops the bounce while the screen is hidden; cancel(true) interrupts the sleep so the
		// loop ends.
		if(bounceAsyncTask != null)
			bounceAsyncTask.cancel(true);
		super.onStop();
	}
	
	@Override
	protected void onPause() {
		if(bounceAsyncTask != null)
			bounceAsyncTask.cancel(true);
		super.onPause();
	}

	@Override
	public void popUpCallback(Object data, int processID, Object obj, int num, int index) {
	}

	/**
	 * The current bounce task, or null before the first start; a cancelled task stays referenced
	 * until it is replaced.
	 */
	public BounceAsyncTask bounceAsyncTask;
	/**
	 * Loops in the background and hands each bounce to onProgressUpdate, which plays ani_bounce on
	 * the UI thread.
	 */
	public class BounceAsyncTask extends AsyncTask<String, String, Integer>{

		private Context context;

		@SuppressLint("NewApi")
		BounceAsyncTask(Context context){
			this.context = context;
		}

		@Override
		protected void onPostExecute(Integer obj) {

		}

		// bounces the logo every 4 seconds while unread announcements remain
		@Override
		protected Integer doInBackground(String ...obj) {
			try {

				// The flag is read at each wake-up, so clearing it ends the loop within 4 seconds.
				// An interrupt from cancel(true) ends it sooner through the catch below.
				while (SplashScreenActivity.isNewLeft) {
					// Fires before the first sleep, so the first bounce comes at once; animations
					// must start on the UI thread, hence publishProgress.
					publishProgress("");
					Thread.sleep(4000);
				}
			} 
			catch (Exception e) {
			}
			return 0;
		}

		@Override
		protected void onProgressUpdate(String ...item) {
			try {
				Animation animBounce = AnimationUtils.loadAnimation(MainActivity.this, R.anim.ani_bounce);
				// Animates whichever logo icon is showing: the close icon while the list is open.
				if(isShowScroll){
					chcLogoClose.startAnimation(animBounce);
				}
				else {
					chcLogo.startAnimation(animBounce); 
				}
			} catch (Exception e) {
				e.toString();
			}
		}
	}
  
}
