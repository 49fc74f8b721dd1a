/*
 * Lists two tutorial groups, "PRAISE" and "WORSHIP", each expanding into tappable rows that open a
 * tutorial link. getView looks up the group's URLInfo list in the table passed to the constructor
 * and inflates one child row per entry through getView1. Tapping a child launches a view intent
 * for its URL, with a toast when no app can handle it.
 */
package com.obsatix.cityharvest.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obsatix.cityharvest.Parser.URLInfo;
import com.obsatix.cityharvest.R;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class ExpandableTutorialAdaptor extends BaseAdapter {

	private Context context;
	private Hashtable tutorialHashtable;
	private List<String> keys;

	private int selectedPos = -1; // init value for not-selected
	int resource = 0;

	public ExpandableTutorialAdaptor(Context context,
			Hashtable tutorialHashtable) {

		this.tutorialHashtable = tutorialHashtable;
		this.context = context;

		// The key list is built only for a non-empty table; for a null or empty one it stays null.
		if (tutorialHashtable != null && tutorialHashtable.size() > 0) {

			keys = new ArrayList<String>();
			Enumeration e = tutorialHashtable.keys();

			while (e.hasMoreElements()) {
				String key = (String) e.nextElement();
				keys.add(key);
			}
		}
	}

	/**
	 * The row count is the table's size, so the table must be non-null before the list asks for
	 * it.
	 */
	@Override
	public int getCount() {
		return tutorialHashtable.size();
	}

	@Override
	public Object getItem(int pos) {
		return pos;
	}

	public long getItemId(int pos) {
		return pos;
	}

	public View getView(int position, View view, ViewGroup parent) {

		if (view == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getApplicationContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.tutorial_title, null);
		}

		LinearLayout detailLayout = (LinearLayout) view
				.findViewById(R.id.detailLayout);
		Button button = (Button) view.findViewById(R.id.btnDropDown);
		TextView lblTitle = (TextView) view.findViewById(R.id.lblTitle);

		// Child rows are rebuilt on every bind, so a recycled view never keeps another group's
		// links.
		detailLayout.removeAllViews();

		final String key;

		// Group names are fixed by position rather than read from the table: position 0 is
		// "PRAISE" and every later position is "WORSHIP".
		if (position == 0) {
			key = "PRAISE";
		} else {
			key = "WORSHIP";
		}

		lblTitle.setText(key);

		// A missing key yields null, and the group then shows its title with no child rows.
		List<URLInfo> urlInfos = (List<URLInfo>) tutorialHashtable.get(key);

		detailLayout.removeAllViews();

		if (urlInfos != null && urlInfos.size() > 0) {

			int size = urlInfos.size();

			for (int i = 0; i < size; i++) {
				// Passing null forces getView1 to inflate a fresh child for each link instead of
				// reusing one.
				detailLayout.addView(getView1(position, urlInfos.get(i), null));
			}
		}

		return view;
	}

	/**
	 * Builds one child row for a link, titled with the entry's language, whose tap opens the
	 * entry's URL.
	 */
	public View getView1(int pos, final URLInfo urlInfo, View view) {

		if (view == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getApplicationContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.expandable_child_chords, null);
		}

		LinearLayout chordLayout = (LinearLayout) view
				.findViewById(R.id.chordLayout);
		TextView lblChordTitle = (TextView) view
				.findViewById(R.id.lblChordTitle);

		if (urlInfo != null && !urlInfo.equals("")) {
			lblChordTitle.setText(urlInfo.getLanguage());
		}

		chordLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlInfo
						.getUrlLink()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Without the catch, a URL no installed app can open would throw
				// ActivityNotFoundException from the click handler; the user sees a short toast
				// instead.
				try {
					context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(context, "No app can open this link", Toast.LENGTH_SHORT).show();
				}
			}
		});

		return view;
	}
}
