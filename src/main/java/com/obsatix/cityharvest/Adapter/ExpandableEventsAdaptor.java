/*
 * Shows one expandable row per event-group title, each offering a whole-year link and twelve month
 * links, and opens an event list screen for the chosen period. getView binds the title and
 * attaches a click listener per link. Each listener calls processEvent, which maps the title to an
 * event-type code and filters the shared month table set by setEventHashtable. The filtered list
 * goes to EventDetailActivity as a serializable extra. The table must be set before any link is
 * tapped; until then taps do nothing.
 */
package com.obsatix.cityharvest.Adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsatix.cityharvest.EventDetailActivity;
import com.obsatix.cityharvest.Parser.EventInfo;
import com.obsatix.cityharvest.R;
import com.obsatix.cityharvest.Utility.Utility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class ExpandableEventsAdaptor extends BaseAdapter {

	private Context context;
	private List<String> eventTitles;
	private int selectedPos = -1; // init value for not-selected
	int resource = 0;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Dialog errorDialog;
	private DisplayImageOptions options;

	/**
	 * Maps upper-case month names such as "DECEMBER" to List<EventInfo>; processEvent reads it by
	 * the month strings the listeners pass, and walks every key for the whole-year view.
	 */
	private Hashtable eventsHashtable;

	@SuppressLint("NewApi")
	public ExpandableEventsAdaptor(Context context, List<String> eventTitles) {

		this.eventTitles = eventTitles;
		this.context = context;
		this.options = new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc().build();

		// Replaces the current thread's StrictMode policy with one that permits every operation;
		// this takes effect as each adapter is constructed.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

	}

	public int getCount() {
		return eventTitles.size();
	}

	/**
	 * Returns the boxed position, not the title, so callers needing the title must index the list
	 * they passed in.
	 */
	public Object getItem(int pos) {
		return pos;
	}

	public long getItemId(int pos) {
		      return pos;
	}

	public void setEventHashtable(Hashtable hashtable) {
		this.eventsHashtable = hashtable;
	}

	public View getView(int pos, View view, ViewGroup parent) {

		// A recycled row is reused as is; every child and listener below is rebound so it reflects
		// the new position.
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getApplicationContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.expandable_parent_events, null);
		}
		final LinearLayout descriptionLayout = (LinearLayout) view
				.findViewById(R.id.descriptionLayout);
		final LinearLayout monthDecemberLayout = (LinearLayout) view
				.findViewById(R.id.monthDecemberLayout);
		final LinearLayout monthNovemberLayout = (LinearLayout) view
				.findViewById(R.id.monthNovemberLayout);
		final LinearLayout monthOctoberLayout = (LinearLayout) view
				.findViewById(R.id.monthOctoberLayout);
		final LinearLayout monthSeptemberLayout = (LinearLayout) view
				.findViewById(R.id.monthSeptemberLayout);
		final LinearLayout monthAugustLayout = (LinearLayout) view
				.findViewById(R.id.monthAugustLayout);
		final LinearLayout monthJulyLayout = (LinearLayout) view
				.findViewById(R.id.monthJulyLayout);
		final LinearLayout monthJuneLayout = (LinearLayout) view
				.findViewById(R.id.monthJuneLayout);
		final LinearLayout monthMayLayout = (LinearLayout) view
				.findViewById(R.id.monthMayLayout);
		final LinearLayout monthAprilLayout = (LinearLayout) view
				.findViewById(R.id.monthAprilLayout);
		final LinearLayout monthMarchLayout = (LinearLayout) view
				.findViewById(R.id.monthMarchLayout);
		final LinearLayout monthFebruaryLayout = (LinearLayout) view
				.findViewById(R.id.monthFebruaryLayout);
		final LinearLayout monthJanuaryLayout = (LinearLayout) view
				.findViewById(R.id.monthJanuaryLayout);
		LinearLayout viewFullYearLayout = (LinearLayout) view
				.findViewById(R.id.viewFullYearLayout);
		TextView lblTitle = (TextView) view.findViewById(R.id.lblTitle);
		RelativeLayout titleLayout = (RelativeLayout) view
				.findViewById(R.id.titleLayout);

		// Final so the click listeners below capture this row's title rather than whatever the
		// recycled view showed last.
		final String eventString = eventTitles.get(pos);

		// Only a title equal to "ENGLISH SERVICE", ignoring case, gets the highlighted background;
		// all others get the plain title background.
		if (eventString.equalsIgnoreCase("ENGLISH SERVICE")) {
			titleLayout.setBackgroundResource(R.drawable.btn_bg);
		} else {
			titleLayout.setBackgroundResource(R.drawable.bg_title);
		}
		
		if (eventString != null) {
			lblTitle.setText(eventString);
		}

		// An empty month with viewfullyear true makes processEvent ignore the month and scan every
		// key in the table.
		viewFullYearLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				processEvent("", eventString, true);
			}
		});
		// The month names must match the table keys exactly, since Hashtable.get is
		// case-sensitive; "December" would find nothing.
		monthDecemberLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				processEvent("DECEMBER", eventString, false);
			}
		});
		monthNovemberLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				processEvent("NOVEMBER", eventString, false);
			}
		});
		monthOctoberLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				processEvent("OCTOBER", eventString, false);
			}
		});
		monthSeptemberLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				processEvent("SEPTEMBER", eventString, false);
			}
		});
		monthAugustLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				processEvent("AUGUST", eventString, false);
			}
		});
		monthJulyLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				processEvent("JULY", eventString, false);
			}
		});
		monthJuneLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				processEvent("JUNE", eventString, false);
			}
		});
		monthMayLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				processEvent("MAY", eventString, false);
			}
		});
		monthAprilLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				processEvent("APRIL", eventString, false);
			}
		});
		monthMarchLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				processEvent("MARCH", eventString, false);
			}
		});
		monthFebruaryLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				processEvent("FEBRUARY", eventString, false);
			}
		});
		monthJanuaryLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				processEvent("JANUARY", eventString, false);
			}
		});

		return view;
	}

	/**
	 * Filters events of the type matching eventStr for one month, or all months when viewfullyear
	 * is true, then opens the detail screen.
	 */
	public void processEvent(String month, String eventStr,
			boolean viewfullyear) {
		List<EventInfo> filterEventInfos = new ArrayList<EventInfo>();

		String filterStr = "";

		// Case-sensitive prefix match, so "ENGLISH SERVICE 9AM" yields "ENG"; a title matching no
		// prefix leaves the filter empty, and only events whose type is also empty will pass.
		if (eventStr.startsWith("ENGLISH SERVICE")) {
			filterStr = "ENG";
		} else if (eventStr.startsWith("CHINESE CHURCH")) {
			filterStr = "CHI";
		} else if (eventStr.startsWith("CHILDREN'S CHURCH")) {
			filterStr = "CHILD";
		} else if (eventStr.startsWith("JAMS CHURCH")) {
			filterStr = "JAM";
		} else if (eventStr.startsWith("DIALECT CHURCH")) {
			filterStr = "DIA";
		}

		// A table that is null or empty ends processing here with no screen and no dialog.
		if (eventsHashtable != null && eventsHashtable.size() > 0) {
			if (viewfullyear) {

				int size = eventsHashtable.size();

				// Keys are copied out so they can be indexed; their order follows Hashtable
				// enumeration, not calendar order, so the whole-year list is grouped by month in
				// no fixed sequence.
				List<String> keyList = new ArrayList<String>();
				Enumeration e = this.eventsHashtable.keys();

				while (e.hasMoreElements()) {
					String key = (String) e.nextElement();
					keyList.add(key);
				}

				for (int i = 0; i < size; i++) {
					List<EventInfo> eventInfos = (List<EventInfo>) eventsHashtable
							.get(keyList.get(i));

					// Every value in the table is taken to be a non-null list.
					int sizeEvent = eventInfos.size();

					for (int j = 0; j < sizeEvent; j++) {
						EventInfo eventInof = eventInfos.get(j);
						if (eventInof.getEventType().equalsIgnoreCase(
								filterStr)) {
							filterEventInfos.add(eventInof);
						}
					}
				}

				// The whole-year screen opens even when no event matched, carrying an empty list
				// titled "WHOLE YEAR".
				Intent eventDetailIntent = new Intent(context,		
						EventDetailActivity.class);
				Bundle loadInfo = new Bundle();
				loadInfo.putSerializable("EVENT_DATA",
						(Serializable) filterEventInfos);
				loadInfo.putString("TITLE_EVENT_DATA", "WHOLE YEAR");
				// Needed for startActivity to succeed when the context is not an Activity.
				eventDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				eventDetailIntent.putExtras(loadInfo);
				context.startActivity(eventDetailIntent);

			} else {
				List<EventInfo> alleventInfos = (List<EventInfo>) eventsHashtable
						.get(month);

				// A month absent from the table, or with no events, ends silently; the "NO EVENT"
				// dialog appears only when the month has events but none of this type.
				if (alleventInfos != null && alleventInfos.size() > 0) {

					int sizeEventInfo = alleventInfos.size();

					for (int i = 0; i < sizeEventInfo; i++) {

						EventInfo eventInof = alleventInfos.get(i);

						if (eventInof.getEventType().equalsIgnoreCase(
								filterStr)) {
							filterEventInfos.add(eventInof);
						}
					}

					if (filterEventInfos.size() > 0) {

						Intent eventDetailIntent = new Intent(context,
								EventDetailActivity.class);
						Bundle loadInfo = new Bundle();
						loadInfo.putSerializable("EVENT_DATA",
								(Serializable) filterEventInfos);
						// The month name, such as "MARCH", becomes the detail screen's title.
						loadInfo.putString("TITLE_EVENT_DATA", month);
						eventDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						eventDetailIntent.putExtras(loadInfo);
						context.startActivity(eventDetailIntent);
					}else {
						errorDialog = null;

						errorDialog = Utility.showDialogOK(null, context,
								"MESSAGE", "NO EVENT", 0);
						errorDialog.show();
					}
				}

			}
		}

	}

}
