/*
 * Shows a screen of five collapsible church rows, each with twelve month buttons and a full-year
 * button, that open a filtered list of upcoming events. onCreate builds the rows, loads the
 * background, starts two downloads and sets up analytics. jsonCallback receives the
 * month-to-events table under process ID 28 and the visit-us text under ID 35. A tap on a month or
 * full-year button maps the row title to a short event-type code, filters the table's EventInfo
 * entries by that code and passes the matches to EventDetailActivity, or shows a "NO EVENT"
 * dialog. The three row lists and the open flags share one index per row, which both the accordion
 * click handler and jsonCallback rely on.
 */
package com.obsatix.cityharvest;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.obsatix.cityharvest.Connection.DownloadAsyncTask;
import com.obsatix.cityharvest.Connection.DownloadImageAsyncTask;
import com.obsatix.cityharvest.Constant.Constants;
import com.obsatix.cityharvest.Parser.EventInfo;
import com.obsatix.cityharvest.Parser.WorshipWithUsInfo;
import com.obsatix.cityharvest.Utility.Utility;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class UpComingEventActivity extends MainActivity{

	private LinearLayout mainCHCLayout;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private DisplayImageOptions options;
	private View thisView;
	private DownloadAsyncTask asyncTask;
	private DownloadAsyncTask asyncTaskVisitUs;
	/**
	 * Maps a month name to a List of EventInfo and is set only by a non-null process-28 response;
	 * while it is null, the month and full-year buttons do nothing.
	 */
	private Hashtable eventsHashtable;
	private WorshipWithUsInfo worshipInfo;
	private GoogleAnalytics mGaInstance;

	private Dialog errorDialog;
    private Tracker mGaTracker;
	private ImageView bgImageView;
	DownloadImageAsyncTask downloadImageAsyncTask;

	/**
	 * At index i, these three lists hold row i's arrow button, description layout and visit-us
	 * text; getView appends to them in row order.
	 */
	private List<Button> parentLayout = new ArrayList<Button>();
	private List<LinearLayout> childLayout = new ArrayList<LinearLayout>();
	private List<TextView> childTextview = new ArrayList<TextView>();
	private LinearLayout expandableUpcomingEvents;

	/**
	 * Declared before showchildLaout, so field initialisation sizes that array at 5;
	 * Constants.STR_EVENTS needs at least this many entries.
	 */
	private int noOfEvent = 5;
	/**
	 * Open flag for each row; after any tap, showFalse leaves at most the tapped row's flag true.
	 */
	private boolean[] showchildLaout = new boolean[noOfEvent];
	/**
	 * Index of the open row, or -1 after a tap closed one; it starts at 0, the row that
	 * jsonCallback opens when the event list arrives.
	 */
	private int currentSelectedIndex = 0;
	private String sVisitUsURL = "";

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = new DisplayImageOptions.Builder().build();
        // initUI runs first because it fills the row lists that jsonCallback later reads by index.
        initUI();
        loadingLandingPage();
        callingAPI();
        mGaInstance = GoogleAnalytics.getInstance(this);
        mGaTracker = mGaInstance.getTracker(getString(R.string.ga_trackingId));
    }

    @Override
    public void onStart(){
    	super.onStart();
    	// mGaTracker is set in onCreate, which the platform always runs before onStart.
    	mGaTracker.sendView("/UPCOMING EVENTS");
    	EasyTracker.getInstance().activityStart(this);
    	// An event-list download that onStop cancelled before it finished starts again.
    	if(asyncTask!=null && asyncTask.isCancelled() && eventsHashtable==null)
    		processAPIEventListURL();
    }

	/**
	 * Fetches the landing data when HomeActivity's background table is still null; otherwise loads
	 * this screen's image from that table.
	 */
	public void loadingLandingPage(){
    	if(HomeActivity.bgHashTable==null){
    		processAPILanding();
    	}else
    		loadBGImage();
    }

	/**
	 * Starts both downloads and keeps each task in a field, so the lifecycle methods can cancel
	 * it.
	 */
	public void callingAPI(){
		processAPIEventListURL();//Event List URL
		processAPIEventListVisitURL();//Event Visit Us List URL
	}

	public void processAPIEventListURL(){
		// 28 is the process ID that jsonCallback checks to treat the result as the month-to-events
		// table.
		asyncTask = new DownloadAsyncTask(this, "http://www.church.example/events/rss.php", 28, this, true);
	}

	public void processAPIEventListVisitURL(){
		// 35 is the process ID that jsonCallback checks to treat the result as a
		// WorshipWithUsInfo.
		asyncTaskVisitUs = new DownloadAsyncTask(this, "http://www.church.example/www/app_upcoming_events.php", 35, this, true);
	}

	public void loadBGImage(){
    	// Only the first link under the UPCOMINGEVENTS1 key is used; when that key has no entry,
    	// no image is loaded.
    	List<String> homeBGImageLinks = HomeActivity.bgHashTable.get("UPCOMINGEVENTS1");
    	if(homeBGImageLinks!=null)
    		downloadImageAsyncTask = new DownloadImageAsyncTask(this, homeBGImageLinks.get(0), 29, this);
    }

	public void initUI(){
		LayoutInflater inflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, then added to mainCHCLayout1 below.
		thisView = inflater.inflate(R.layout.upcoming_event, null);
		Utility.getChangeFont(thisView, this);
		//add to LinearMainLayout
		if(thisView!=null){
			mainCHCLayout = (LinearLayout)findViewById(R.id.mainCHCLayout1);
			mainCHCLayout.addView(thisView);
		}
		// The first tab shows its live image while WatchActivity.isLive is set.
		if(WatchActivity.isLive){
			tab1.setBackgroundResource(R.drawable.tab6_select);
		}else{
			tab1.setBackgroundResource(R.drawable.tab1);
		}

		expandableUpcomingEvents = (LinearLayout) findViewById(R.id.expandableUpcomingEvents);
		// Clearing the container and replacing the three lists before the rows are rebuilt keeps
		// row i at index i in each list, which the click handlers and jsonCallback use by
		// position.
		expandableUpcomingEvents.removeAllViews();
		childLayout = new ArrayList<LinearLayout>();
		childTextview = new ArrayList<TextView>();
		parentLayout = new ArrayList<Button>();
		for (int i = 0; i < noOfEvent; i++) {
			// Row titles come from Constants.STR_EVENTS in order; each title later picks the
			// event-type filter for its row.
			final String eventName = Constants.STR_EVENTS[i];
			expandableUpcomingEvents.addView(getView(i, null, eventName, null));
		}
	}

	/**
	 * Resets every row except position: clears its open flag and sets its arrow back to the down
	 * image. It does not collapse those rows, because the click handler has already collapsed the
	 * row that was open.
	 */
	public void showFalse(int position){
		for (int i = 0; i < noOfEvent; i++) {
			if(i!=position){
				showchildLaout[i] = false;
				parentLayout.get(i).setBackgroundResource(R.drawable.arrow_selected_down);
			}
		}
	}

	/**
	 * Builds one row: records its controls in the three shared lists, so calls must come in row
	 * order, then sets the title and wires the arrow toggle, the twelve month buttons and the
	 * full-year button. With view null, as initUI passes it, a new row layout is inflated; parent
	 * is not read.
	 */
	public View getView(final int position, View view, final String eventName, ViewGroup parent){
		if (view == null) {
	            LayoutInflater vi = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            view = vi.inflate(R.layout.expandable_parent_events, null);
        }
		Utility.getChangeFont(view, this);
		final Button btnDropDown 				= (Button)view.findViewById(R.id.btnDropDown);
		final LinearLayout descriptionLayout 	= (LinearLayout)view.findViewById(R.id.descriptionLayout);
		final LinearLayout monthDecemberLayout 	= (LinearLayout)view.findViewById(R.id.monthDecemberLayout);
		final LinearLayout monthNovemberLayout 	= (LinearLayout)view.findViewById(R.id.monthNovemberLayout);
		final LinearLayout monthOctoberLayout 	= (LinearLayout)view.findViewById(R.id.monthOctoberLayout);
	    final LinearLayout monthSeptemberLayout = (LinearLayout)view.findViewById(R.id.monthSeptemberLayout);
		final LinearLayout monthAugustLayout 	= (LinearLayout)view.findViewById(R.id.monthAugustLayout);
		final LinearLayout monthJulyLayout 		= (LinearLayout)view.findViewById(R.id.monthJulyLayout);
		final LinearLayout monthJuneLayout 		= (LinearLayout)view.findViewById(R.id.monthJuneLayout);
		final LinearLayout monthMayLayout 		= (LinearLayout)view.findViewById(R.id.monthMayLayout);
		final LinearLayout monthAprilLayout 	= (LinearLayout)view.findViewById(R.id.monthAprilLayout);
		final LinearLayout monthMarchLayout 	= (LinearLayout)view.findViewById(R.id.monthMarchLayout);
		final LinearLayout monthFebruaryLayout 	= (LinearLayout)view.findViewById(R.id.monthFebruaryLayout);
		final LinearLayout monthJanuaryLayout 	= (LinearLayout)view.findViewById(R.id.monthJanuaryLayout);
		final LinearLayout viewFullYearLayout 	= (LinearLayout)view.findViewById(R.id.viewFullYearLayout);

		final TextView lblTitle 				= (TextView)view.findViewById(R.id.lblTitle);
		final RelativeLayout titleLayout 		= (RelativeLayout)view.findViewById(R.id.titleLayout);
		final TextView lblVisitUs 				= (TextView)view.findViewById(R.id.lblVisitUs);
		parentLayout.add(btnDropDown);
		childTextview.add(lblVisitUs);
		childLayout.add(descriptionLayout);
		// Each row starts with its description collapsed.
		for (int i = 0; i < noOfEvent; i++) {
			Utility.collapse(descriptionLayout);
		}

		// The English service row gets a different title background.
		if(eventName.equalsIgnoreCase("ENGLISH SERVICE")){
			 titleLayout.setBackgroundResource(R.drawable.btn_bg);
		}
		btnDropDown.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Accordion toggle. Example: row 0 is open (index 0) and row 2 is tapped. Row 2's
				// flag turns true, row 0 collapses, the index becomes 2, row 2 expands and
				// showFalse clears row 0's flag and arrow. A second tap on row 2 turns its flag
				// false, collapses the row and sets the index to -1.
				showchildLaout[position] = !showchildLaout[position];
				// The -1 check stops childLayout.get from being called with -1 after the last tap
				// closed a row.
				if(currentSelectedIndex!=-1 && showchildLaout[position]){ //ensure one opened only
					LinearLayout layoutChild = childLayout.get(currentSelectedIndex);
					Utility.collapse(layoutChild);
				}
				if(showchildLaout[position]){
					currentSelectedIndex = position;
					Utility.expand(descriptionLayout);
					btnDropDown.setBackgroundResource(R.drawable.arrow_selected_up);
				}else{
					btnDropDown.setBackgroundResource(R.drawable.arrow_selected_down);
					currentSelectedIndex  =  -1;
					LinearLayout layoutChild = childLayout.get(position);
					Utility.collapse(layoutChild);
				}
				showFalse(position);
			}
		});

		if(eventName!=null){
			lblTitle.setText(eventName);
		}
		viewFullYearLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The full-year button uses processAllEvent, which lists the year in
				// calendar-month order.
				processAllEvent(eventName);
			}
		});
		monthDecemberLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each month button passes the upper-case month name that processEvent looks up as
				// a key in eventsHashtable, along with this row's title.
				processEvent("DECEMBER", eventName, false);
			}
		});
		monthNovemberLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				processEvent("NOVEMBER", eventName, false);
			}
		});
		monthOctoberLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				processEvent("OCTOBER", eventName, false);
			}
		});
		monthSeptemberLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				processEvent("SEPTEMBER", eventName, false);
			}
		});
		monthAugustLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				processEvent("AUGUST", eventName, false);
			}
		});
		monthJulyLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				processEvent("JULY", eventName, false);
			}
		});
		monthJuneLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				processEvent("JUNE", eventName, false);
			}
		});
		monthMayLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				processEvent("MAY", eventName, false);
			}
		});
		monthAprilLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				processEvent("APRIL", eventName, false);
			}
		});
		monthMarchLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				processEvent("MARCH", eventName, false);
			}
		});
		monthFebruaryLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				processEvent("FEBRUARY", eventName, false);
			}
		});
		monthJanuaryLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				processEvent("JANUARY", eventName, false);
			}
		});

	return view;
	}//End Of GetView

	/**
	 * View All Event
	 */
	public void processAllEvent(String eventStr){
		// Maps the title prefix to an event-type code; for example "CHINESE CHURCH" gives "CHI". A
		// title that matches no prefix leaves the code empty, so only entries whose type is empty
		// would match.
		List<EventInfo> filterEventInfos = new ArrayList<EventInfo>();
		String filterStr = "";
		if(eventStr.startsWith("ENGLISH SERVICE")){
			filterStr = "ENG";
		}else if(eventStr.startsWith("CHINESE CHURCH")){
			filterStr = "CHI";
		}else if(eventStr.startsWith("CHILDREN'S CHURCH")){
			filterStr = "CHILD";
		}else if(eventStr.startsWith("JAMS CHURCH")){
			filterStr = "JAM";
		}else if(eventStr.startsWith("DIALECT CHURCH")){
			filterStr = "DIA";
		}

		// With no table yet, either before the process-28 data arrives or after it came back null,
		// nothing happens and no dialog appears. Otherwise the months are read from January to
		// December, so matches come out in calendar order, each month in its own list order; a
		// missing or empty month is skipped.
		if(eventsHashtable!=null && eventsHashtable.size()>0){
			List<EventInfo> alleventInfos = (List<EventInfo>)eventsHashtable.get("JANUARY");
			int i =0;
			if(alleventInfos!=null && alleventInfos.size()>0){
				for ( i = 0;i<alleventInfos.size();i++) {
					EventInfo eventInof = alleventInfos.get(i);
					// The type comparison ignores case, so "chi" also matches "CHI".
					if(eventInof.getEventType().equalsIgnoreCase(filterStr)){
						filterEventInfos.add(eventInof);
					}
				}
			}
			//FEBRUARY
			alleventInfos = (List<EventInfo>)eventsHashtable.get("FEBRUARY");
			if(alleventInfos!=null && alleventInfos.size()>0){
				for ( i = 0;i<alleventInfos.size();i++) {
					EventInfo eventInof = alleventInfos.get(i);
					if(eventInof.getEventType().equalsIgnoreCase(filterStr)){
						filterEventInfos.add(eventInof);
					}
				}
			}
			//MARCH
			alleventInfos = (List<EventInfo>)eventsHashtable.get("MARCH");
			if(alleventInfos!=null && alleventInfos.size()>0){
				for ( i = 0;i<alleventInfos.size();i++) {
					EventInfo eventInof = alleventInfos.get(i);
					if(eventInof.getEventType().equalsIgnoreCase(filterStr)){
						filterEventInfos.add(eventInof);
					}
				}
			}
			//APRIL
			alleventInfos = (List<EventInfo>)eventsHashtable.get("APRIL");
			if(alleventInfos!=null && alleventInfos.size()>0){
				for ( i = 0;i<alleventInfos.size();i++) {
					EventInfo eventInof = alleventInfos.get(i);
					if(eventInof.getEventType().equalsIgnoreCase(filterStr)){
						filterEventInfos.add(eventInof);
					}
				}
			}
			//MAY
			alleventInfos = (List<EventInfo>)eventsHashtable.get("MAY");
			if(alleventInfos!=null && alleventInfos.size()>0){
				for ( i = 0;i<alleventInfos.size();i++) {
					EventInfo eventInof = alleventInfos.get(i);
					if(eventInof.getEventType().equalsIgnoreCase(filterStr)){
						filterEventInfos.add(eventInof);
					}
				}
			}

			//JUNE
			alleventInfos = (List<EventInfo>)eventsHashtable.get("JUNE");
			if(alleventInfos!=null && alleventInfos.size()>0){
				for ( i = 0;i<alleventInfos.size();i++) {
					EventInfo eventInof = alleventInfos.get(i);
					if(eventInof.getEventType().equalsIgnoreCase(filterStr)){
						filterEventInfos.add(eventInof);
					}
				}
			}

			//JULY
			alleventInfos = (List<EventInfo>)eventsHashtable.get("JULY");
			if(alleventInfos!=null && alleventInfos.size()>0){
				for ( i = 0;i<alleventInfos.size();i++) {
					EventInfo eventInof = alleventInfos.get(i);
					if(eventInof.getEventType().equalsIgnoreCase(filterStr)){
						filterEventInfos.add(eventInof);
					}
				}
			}

			//AUGUST
			alleventInfos = (List<EventInfo>)eventsHashtable.get("AUGUST");
			if(alleventInfos!=null && alleventInfos.size()>0){
				for ( i = 0;i<alleventInfos.size();i++) {
					EventInfo eventInof = alleventInfos.get(i);
					if(eventInof.getEventType().equalsIgnoreCase(filterStr)){
						filterEventInfos.add(eventInof);
					}
				}
			}

			//SEPTEMBER
			alleventInfos = (List<EventInfo>)eventsHashtable.get("SEPTEMBER");
			if(alleventInfos!=null && alleventInfos.size()>0){
				for ( i = 0;i<alleventInfos.size();i++) {
					EventInfo eventInof = alleventInfos.get(i);
					if(eventInof.getEventType().equalsIgnoreCase(filterStr)){
						filterEventInfos.add(eventInof);
					}
				}
			}

			//OCTOBER
			alleventInfos = (List<EventInfo>)eventsHashtable.get("OCTOBER");
			if(alleventInfos!=null && alleventInfos.size()>0){
				for ( i = 0;i<alleventInfos.size();i++) {
					EventInfo eventInof = alleventInfos.get(i);
					if(eventInof.getEventType().equalsIgnoreCase(filterStr)){
						filterEventInfos.add(eventInof);
					}
				}
			}
			//NOVEMBER
			alleventInfos = (List<EventInfo>)eventsHashtable.get("NOVEMBER");
			if(alleventInfos!=null && alleventInfos.size()>0){
				for ( i = 0;i<alleventInfos.size();i++) {
					EventInfo eventInof = alleventInfos.get(i);
					if(eventInof.getEventType().equalsIgnoreCase(filterStr)){
						filterEventInfos.add(eventInof);
					}
				}
			}

			//DECEMBER
			alleventInfos = (List<EventInfo>)eventsHashtable.get("DECEMBER");
			if(alleventInfos!=null && alleventInfos.size()>0){
				for ( i = 0;i<alleventInfos.size();i++) {
					EventInfo eventInof = alleventInfos.get(i);
					if(eventInof.getEventType().equalsIgnoreCase(filterStr)){
						filterEventInfos.add(eventInof);
					}
				}
			}

			// Matches go to EventDetailActivity under EVENT_DATA with the title WHOLE YEAR, passed
			// as a Serializable extra, so the EventInfo items must be serializable. If nothing
			// matches, a NO EVENT dialog appears.
			if(filterEventInfos!=null && filterEventInfos.size()>0){
				Intent eventDetailIntent 	= new Intent(this, EventDetailActivity.class);
				Bundle loadInfo 			= new Bundle();
				loadInfo.putSerializable("EVENT_DATA", (Serializable)filterEventInfos);
				loadInfo.putString("TITLE_EVENT_DATA", "WHOLE YEAR");
				eventDetailIntent.putExtras(loadInfo);
				startActivity(eventDetailIntent);
			}else{
				errorDialog = null;
				errorDialog = Utility.showDialogOK(null, this, "MESSAGE", "NO EVENT", 0);
				errorDialog.show();
			}
		}
	}

	/**
	 * Shows the events of the given church for one month, or for the whole year.
	 */
	public void processEvent(String month, String eventStr, boolean viewfullyear){
		// Uses the same title-to-code mapping as processAllEvent.
		List<EventInfo> filterEventInfos = new ArrayList<EventInfo>();
		String filterStr = "";
		if(eventStr.startsWith("ENGLISH SERVICE")){
			filterStr = "ENG";
		}else if(eventStr.startsWith("CHINESE CHURCH")){
			filterStr = "CHI";
		}else if(eventStr.startsWith("CHILDREN'S CHURCH")){
			filterStr = "CHILD";
		}else if(eventStr.startsWith("JAMS CHURCH")){
			filterStr = "JAM";
		}else if(eventStr.startsWith("DIALECT CHURCH")){
			filterStr = "DIA";
		}

		// Nothing happens while no event table has been received.
		if(eventsHashtable!=null && eventsHashtable.size()>0){
			if(viewfullyear){//View Full Year
				// Keys are collected first so they can be read by index. Hashtable gives no set
				// enumeration order, so unlike processAllEvent, this branch does not return
				// results in calendar order.
				int size = eventsHashtable.size();
				List<String> keyList = new ArrayList<String>();
				Enumeration enumKeys = eventsHashtable.keys();
				while (enumKeys.hasMoreElements()) {
					keyList.add((String)enumKeys.nextElement());
				}
				for (int i = 0; i < size; i++) {
					List<EventInfo> eventInfo = (List<EventInfo>)eventsHashtable.get(keyList.get(i));
					int sizeEvent = eventInfo.size();
					for (int j = 0; j < sizeEvent ; j++) {
						EventInfo eventInof = eventInfo.get(j);
						if(eventInof.getEventType().equalsIgnoreCase(filterStr)){
							filterEventInfos.add(eventInof);
						}
					}
				}
				if(filterEventInfos.size()>0){
					Intent eventDetailIntent 	= new Intent(this, EventDetailActivity.class);
					Bundle loadInfo 			= new Bundle();
					loadInfo.putSerializable("EVENT_DATA", (Serializable)filterEventInfos);
					loadInfo.putString("TITLE_EVENT_DATA", "WHOLE YEAR");
					eventDetailIntent.putExtras(loadInfo);
					startActivity(eventDetailIntent);
				}else{
					errorDialog = null;
					errorDialog = Utility.showDialogOK(null, this, "MESSAGE", "NO EVENT", 0);
					errorDialog.show();
				}
			}else{ //VIEW sPECIFC MONTH
				// In month mode, a month that is missing or empty in the table shows nothing,
				// while a month that has entries but none of this type shows the NO EVENT dialog.
				// The detail screen's title is the month name.
				List<EventInfo> alleventInfos = (List<EventInfo>)eventsHashtable.get(month);
				if(alleventInfos!=null && alleventInfos.size()>0){
					int sizeEventInfo = alleventInfos.size();
					for (int i = 0; i < sizeEventInfo; i++) {
						EventInfo eventInof = alleventInfos.get(i);
						if(eventInof.getEventType().equalsIgnoreCase(filterStr)){
							filterEventInfos.add(eventInof);
						}
					}
					if(filterEventInfos.size()>0){
						Intent eventDetailIntent 	= new Intent(this, EventDetailActivity.class);
						Bundle loadInfo 			= new Bundle();
						loadInfo.putSerializable("EVENT_DATA", (Serializable)filterEventInfos);
						loadInfo.putString("TITLE_EVENT_DATA", month);
						eventDetailIntent.putExtras(loadInfo);
						startActivity(eventDetailIntent);
					}else{
						errorDialog = null;
						errorDialog = Utility.showDialogOK(null, this, "MESSAGE", "NO EVENT", 0);
						errorDialog.show();
					}
				}
			}
		}
	}

	/**
	 * Sorts download results by process ID; IDs other than 28 and 35 go to MainActivity's handler.
	 */
	@Override
	public void jsonCallback(Object data, int processID, int index){
		if(processID == 28){
			if(data!=null){
				// An empty table is still kept; only a null response is reported as an error.
				eventsHashtable = (Hashtable)data;
			}else{
				jsonError("ERROR",  processID);
			}
			// Whichever way the response went, row 0 is then shown open with its up arrow,
			// matching the starting value 0 of currentSelectedIndex.
			LinearLayout descriptionLayout = childLayout.get(0);
			showchildLaout[0] = true;
			descriptionLayout.setVisibility(View.VISIBLE);
			Button btnDrowDown = parentLayout.get(0);
			btnDrowDown.setBackgroundResource(R.drawable.arrow_selected_up);
			Utility.expand(descriptionLayout);
		}else if(processID == 35){
			worshipInfo = (WorshipWithUsInfo)data;
			if(worshipInfo!=null){
				String visitUsStr = worshipInfo.getWriteup1().trim().replace("\n", "").replace("http://", "");
				int linkStart = visitUsStr.indexOf("www");
				int linkEnd = 0;
				// A "www" found anywhere, the very start included, gets a link. When found, linkEnd
				// is the text length, so the span runs from "www" to the end. For example, text
				// "Visit us at www…" gives linkStart 12.
				if(linkStart >= 0){
					linkEnd = visitUsStr.length();
				}
				final String webStr = linkStart >= 0 ? "http://"+visitUsStr.substring(linkStart, linkEnd).trim() : "";
				// The same text, each with its own span, goes on every row's visit-us TextView. If
				// the text has no "www", the TextViews keep the text they already had.
				for (int i = 0; i < noOfEvent; i++) {
					final TextView tvVisitUs = childTextview.get(i);
					// linkEnd is either 0 or the full length, so this is true exactly when
					// linkStart >= 0.
					if(linkStart >= 0 && linkEnd > 0){
						// LinkMovementMethod lets a ClickableSpan in this TextView receive taps.
						tvVisitUs.setMovementMethod(LinkMovementMethod.getInstance());
						tvVisitUs.setText(visitUsStr, BufferType.SPANNABLE);
						// Setting the text as SPANNABLE is what allows getText to be cast to
						// Spannable so the span can be attached.
						Spannable mySpannable = (Spannable)tvVisitUs.getText();
						ClickableSpan myClickableSpan = new ClickableSpan()
						{
							@Override
							public void onClick(View widget)
							{
								Intent webviewIntent = new Intent(Intent.ACTION_VIEW);
								String cleanURLStr = webStr;
								// One trailing period, such as the end of a sentence, is cut from
								// the URL; a URL ending in two periods keeps one.
								if(webStr.endsWith("."))
									cleanURLStr = webStr.substring(0, webStr.length()-1);//Remove the last period
								webviewIntent.setData(Uri.parse(cleanURLStr));
								startActivity(webviewIntent);
							}
						};
						// The span runs over the shown text from "www" to its end, the same range
						// that webStr was cut from.
						mySpannable.setSpan(myClickableSpan, linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}else{
				// A null response is reported through jsonError.
				jsonError("ERROR",  processID);
			}
		}else{
			super.jsonCallback(data, processID, index);
		}
	}

	@Override
	protected void onStop(){
		// Cancelling the event-list download here is what lets onStart start it again if it had
		// not finished.
		clearMemory();
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	protected void onDestroy() {
		clearMemory();
		// The visit-us download may still finish while the screen is stopped, but not after
		// it is gone.
		if(asyncTaskVisitUs!=null){
			asyncTaskVisitUs.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		showIsBounce();
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Cancels the image and event-list tasks if they were created; a null field, such as when no
	 * background link was found, is skipped. The visit-us task is not cancelled here.
	 */
	public void clearMemory(){
    	if(downloadImageAsyncTask!=null){
    		downloadImageAsyncTask.cancel(true);
    	}
    	if(asyncTask!=null){
    		asyncTask.cancel(true);
    	}
    }

}
