/*
 * Shows the live services handed over by the previous screen as a list of expandable rows, each
 * with a thumbnail, title, speaker and a video and an audio button. onCreate reads the entries and
 * sizes the per-row flag arrays, starts the audio-data request, and then builds every row and
 * opens the first one's video links. A tap refills that row's detail area with language links from
 * its LiveData or from the RadioData at the same index. The shared currentSelectedIndex lets a tap
 * on one row collapse the row opened before it. Tapping a language link hands its URL to any app
 * that can view it.
 */
package com.obsatix.cityharvest;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obsatix.cityharvest.Connection.DownloadAsyncTask;
import com.obsatix.cityharvest.Connection.DownloadImageAsyncTask;
import com.obsatix.cityharvest.Parser.LiveData;
import com.obsatix.cityharvest.Parser.RadioData;
import com.obsatix.cityharvest.Parser.URLInfo;
import com.obsatix.cityharvest.Utility.Utility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class WatchLiveNowActivity extends MainActivity{
	
	private LinearLayout mainCHCLayout;
	private View thisView;
	/**
	 * Shared loader that fills each row's thumbnail, using the options built in onCreate.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private List<Button> videoButtons = new ArrayList<Button>();
	private List<LinearLayout> childLayout = new ArrayList<LinearLayout>();
	private List<Button> audioButtons = new ArrayList<Button>();
	/**
	 * Starts at 0, so the two flag arrays below are empty until getInfoFromPreviousPage
	 * reallocates them at the real entry count.
	 */
	private int noOfWatch = 0;
	private LinearLayout expandableWatchList;
	private List<LiveData> liveDatas;
	private List<RadioData> radioDatas;
	private boolean[] showVideo = new boolean[noOfWatch];
	private boolean[] showAudio = new boolean[noOfWatch];
	/**
	 * Index of the row whose detail area is open, or -1 once a row has been closed. It starts at 0
	 * because initUI opens row 0.
	 */
	private int currentSelectedIndex = 0;
	private DisplayImageOptions options;
	private DownloadImageAsyncTask downloadImageAsyncTask;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = new DisplayImageOptions.Builder().build();
        // The order matters: initUI reads noOfWatch, liveDatas and the flag arrays that this call
        // sets.
        getInfoFromPreviousPage();
        processAPILiveAudio();
        initUI();
        final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        // After 600 ms, once the rows and the expanded first row have been laid out, the page is
        // scrolled back to its top.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        }, 600);
    }
	
	/**
	 * The result comes back through jsonCallback with flag 14 and fills radioDatas. Until then, an
	 * audio tap clears its row but expands nothing.
	 */
	public void processAPILiveAudio() {
		new DownloadAsyncTask(this, "http://www.church-app.example/www/app_liveservice_audio.php?nocache", 14, this, true);
	}
	
	public void getInfoFromPreviousPage() {
		// The extras must be present. If LIVE_DATA is absent, liveDatas stays null and noOfWatch
		// stays 0, so no rows are built and both arrays stay empty.
		liveDatas = (List<LiveData>) getIntent().getExtras().getSerializable("LIVE_DATA");
		if (liveDatas != null) {
			noOfWatch = liveDatas.size();
		}
		showVideo = new boolean[noOfWatch];
		showAudio = new boolean[noOfWatch];
		loadBGImage1();
	}
	
	public void processAPIChordURL() {
		new DownloadAsyncTask(this, "http://www.church-app.example/www/worship_guitarchords.php", 22, this, true);
	}
	
	public void loadBGImage1() {
		// Only the first link under this key is downloaded. When the key has no list, no
		// background image is requested.
		List<String> homeBGImageLinks = HomeActivity.bgHashTable.get("WATCHUSLIVE");
		if (homeBGImageLinks != null) {
			Log.d("homeBGImageLinks", homeBGImageLinks.get(0) +"");
			downloadImageAsyncTask = new DownloadImageAsyncTask(this, homeBGImageLinks.get(0), 29, this);
		}
	}
	
	public void initUI() {
		LayoutInflater mInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        thisView = mInflater.inflate(R.layout.watch_live, null);
        if (thisView != null) {
        	mainCHCLayout = (LinearLayout) findViewById(R.id.mainCHCLayout1);
        	mainCHCLayout.addView(thisView);
        }
        
        if (WatchActivity.isLive) {
        	tab1.setBackgroundResource(R.drawable.tab6_select);
		}
		else {
			tab1.setBackgroundResource(R.drawable.tab1_select);
		}
        
        expandableWatchList = (LinearLayout)findViewById(R.id.expandableWatchList);
        // The lists are recreated before the rows are built, because getParentView appends to
        // them. Entry i of each list must belong to row i.
        expandableWatchList.removeAllViews();
        childLayout = new ArrayList<LinearLayout>();
        videoButtons = new ArrayList<Button>();
        audioButtons = new ArrayList<Button>();
        if (noOfWatch > 0) {
        	for (int i=0; i<noOfWatch; i++) {
        		expandableWatchList.addView(getParentView(i, null, null));
        	}
        }
        
        // Open the first entry's video links
        if (noOfWatch > 0) {
        	// Row 0 starts open in video mode, which matches currentSelectedIndex being 0. The
        	// first tap on another row therefore collapses it.
        	LinearLayout descriptionLayout = childLayout.get(0);
        	showVideo[0] = true;
        	videoButtons.get(0).setBackgroundResource(R.drawable.videoplay_select);
        	Utility.expand(descriptionLayout);
        }
		
        // Change Font
        Utility.getChangeFont(thisView, this);
        tab1.setBackgroundResource(R.drawable.tab6_select);
    }
	
	@SuppressWarnings("deprecation")
	public void addDetailView(int position) {
		
	}
	
	/**
	 * Appends to childLayout, videoButtons and audioButtons on every call. It must therefore be
	 * called exactly once per position, in order from 0.
	 */
	public View getParentView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			LayoutInflater vi = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.expandable_parent_watchlive, null);
		}

		Utility.getChangeFont(convertView, this);

		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
		TextView lblTitle = (TextView) convertView.findViewById(R.id.lblTitle);
		TextView lblSpeaker = (TextView) convertView.findViewById(R.id.lblSpeaker);
		final Button btnVideo = (Button) convertView.findViewById(R.id.btnVideo);
		final LinearLayout detailLayout = (LinearLayout) convertView.findViewById(R.id.detailLayout);
		final Button btnAudio = (Button) convertView.findViewById(R.id.btnAudio);
		
		// The area is emptied and then filled with this entry's video links, so row 0 already has
		// content when initUI expands it.
		detailLayout.removeAllViews();
		childLayout.add(detailLayout);
		videoButtons.add(btnVideo);
		audioButtons.add(btnAudio);
		
		for (int i=0; i<noOfWatch; i++) {
			Utility.collapse(detailLayout);
		}
		
		// liveDatas is non-null here, because rows are only built when noOfWatch, taken from its
		// size, is above 0.
		LiveData liveData = liveDatas.get(position);
		if (liveData != null) {
			imageLoader.displayImage(liveData.getThumbNail(), imageView, options, new SimpleImageLoadingListener() {
				
			});
			lblTitle.setText(liveData.getTitle());
			lblSpeaker.setText(liveData.getSpeaker());
			
			List<URLInfo> urlInfos = liveData.getUrlInfos();
			if (urlInfos != null && urlInfos.size() > 0) {
				for (int i=0, size=urlInfos.size(); i<size; i++) {
					URLInfo urlInfo = urlInfos.get(i);
					detailLayout.addView(getChildView(i, null, urlInfo));
				}
			}
		}
		
		btnAudio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Example: row 0 is open with video and audio is tapped on row 2. showAudio[2]
				// becomes true, row 0's area collapses, and showFalse(2) resets row 0's flags and
				// buttons. currentSelectedIndex then becomes 2 and row 2 is refilled with its
				// radio links.
				showAudio[position] = !showAudio[position];
				showVideo[position] = false;
				if (currentSelectedIndex != -1 && showAudio[position]) {
					LinearLayout layoutChild = childLayout.get(currentSelectedIndex);
					Utility.collapse(layoutChild);
					showFalse(position);
				}

				if (showAudio[position]) {
					currentSelectedIndex = position;
					LinearLayout layoutChild = childLayout.get(currentSelectedIndex);
					layoutChild.removeAllViews();
					
					// Radio entries are matched to rows by the same position as liveDatas. If
					// there is no data, the area stays cleared and is not expanded.
					if (radioDatas != null && radioDatas.get(position) != null) {
						RadioData radioData = radioDatas.get(position);
						if (radioData.getUrlInfos() != null) {
							for (int i=0, size=radioData.getUrlInfos().size(); i<size; i++) {
								URLInfo urlInfo = radioData.getUrlInfos().get(i);
								if (urlInfo != null) {
									layoutChild.addView(getChildView(i, null, urlInfo));
								}
							}
						}
						Utility.expand(layoutChild);
					}
					
					btnAudio.setBackgroundResource(R.drawable.btn_audio_select);
					btnVideo.setBackgroundResource(R.drawable.videoplay);
				} else {
					btnVideo.setBackgroundResource(R.drawable.videoplay);
					btnAudio.setBackgroundResource(R.drawable.btn_audio);
					// With the index at -1, the next tap on any row skips collapsing a previous
					// row.
					currentSelectedIndex = -1;
					LinearLayout layoutChild = childLayout.get(position);
					Utility.collapse(layoutChild);
				}
			}
		});
		
		// This mirrors the audio listener, except that the links come from the row's LiveData and
		// the row's own detailLayout is also expanded.
		btnVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showVideo[position] = !showVideo[position];
				showAudio[position] = false;
				if (currentSelectedIndex != -1 && showVideo[position]) {
					LinearLayout layoutChild = childLayout.get(currentSelectedIndex);
					Utility.collapse(layoutChild);
					showFalse(position);
				}
				
				if(showVideo[position]){
					currentSelectedIndex = position;
					LinearLayout layoutChild = childLayout.get(currentSelectedIndex);
					layoutChild.removeAllViews();
					
					if (liveDatas != null && liveDatas.get(position) != null) {
						LiveData liveData = liveDatas.get(position);
						if (liveData.getUrlInfos() != null) {
							for (int i=0, size=liveData.getUrlInfos().size(); i<size; i++) {
								URLInfo urlInfo = liveData.getUrlInfos().get(i);
								if (urlInfo != null) {
									layoutChild.addView(getChildView(i, null, urlInfo));
								}
							}
						}
						Utility.expand(layoutChild);
					}
					
					Utility.expand(detailLayout);
					btnVideo.setBackgroundResource(R.drawable.videoplay_select);
					btnAudio.setBackgroundResource(R.drawable.btn_audio);
				} else {
					btnVideo.setBackgroundResource(R.drawable.videoplay);
					btnAudio.setBackgroundResource(R.drawable.btn_audio);
					currentSelectedIndex = -1;
					LinearLayout layoutChild = childLayout.get(position);
					Utility.collapse(layoutChild);
				}
				
			}
		});
		
		return convertView;
	}
	
	/**
	 * Clears the flags and button looks of the row recorded as open, when it is another row, so
	 * its next tap opens it again.
	 */
	public void showFalse(int position) {
		// When the tapped row is the recorded one, its flags were just set by the listener and are
		// left as they are.
		if (currentSelectedIndex != position) {
			showVideo[currentSelectedIndex] = false;
			showAudio[currentSelectedIndex] = false;
			videoButtons.get(currentSelectedIndex).setBackgroundResource(R.drawable.videoplay);
			audioButtons.get(currentSelectedIndex).setBackgroundResource(R.drawable.btn_audio);
		}
	}
	
	public void viewWebsite(String websiteURL){
		try{
			if(!websiteURL.equalsIgnoreCase("")){
				String webURL		= "";
				if(!websiteURL.startsWith("http")){
					webURL		= "http://" + websiteURL;
				}
				else{
					webURL		= websiteURL;
				}
				Intent webSiteIntent = new Intent(this, WebViewActivity.class);
				webSiteIntent.putExtra("WEB", webURL);
				// With FROM_SCREEN 4, WebViewActivity highlights tab2 and hides both logos.
				webSiteIntent.putExtra("FROM_SCREEN", 4);
				webSiteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(webSiteIntent);
			}
		}
		catch(Exception e){
		}
	}
	
	/**
	 * The callers here always pass a null convertView, so each link row is freshly inflated.
	 */
	public View getChildView(final int index, View convertView, final URLInfo urlInfo) {
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.expandable_child_broadcasts, null);
		}

		Utility.getChangeFont(convertView, this);

		final LinearLayout languageLayout = (LinearLayout) convertView.findViewById(R.id.languageLayout);
		TextView txtLanguage = (TextView) convertView.findViewById(R.id.txtLanguage);
		
		if (urlInfo != null) {
			txtLanguage.setText(urlInfo.getLanguage());
			languageLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// The link is opened by whatever app handles ACTION_VIEW for it. If none does,
					// a short toast is shown instead of a crash.
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlInfo.getUrlLink()));
					try {
						startActivity(i);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(WatchLiveNowActivity.this, "No app can open this link", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
		
		return convertView;
	}
	
	@SuppressWarnings("unchecked")	
	public void jsonCallback(Object aObj, int aFlag, int aFunctionId) {
		if (aObj != null) {
			
			// Flag 14 is the audio request from processAPILiveAudio. Every other flag, including
			// 22 from processAPIChordURL, goes to the superclass.
			if (aFlag == 14) {	
				radioDatas = (List<RadioData>) aObj;
			} else {
				super.jsonCallback(aObj, aFlag, aFunctionId);
			}
		} else {
			// The superclass handler is called directly because this class's own jsonError does
			// nothing.
			super.jsonError("", aFlag);
		}
	}
	
	@Override
	public void jsonError(String error, int aFlag){
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		clearMemory();
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		clearMemory();
		super.onDestroy();
	}
	
	public void clearMemory() {
		
	}
	
	@Override
	protected void onResume() {
		showIsBounce();
		super.onResume();
	}
}
