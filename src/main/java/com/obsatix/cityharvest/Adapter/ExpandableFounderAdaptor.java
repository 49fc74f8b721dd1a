/*
 * Shows one expandable row per founder entry with a name, an HTML description and, when present, a
 * "visit us" line whose web address opens in a browser when tapped. The first entry in the list is
 * highlighted. Each founder's write-up list supplies the description at index 0 and the visit-us
 * text at index 1.
 */
package com.obsatix.cityharvest.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsatix.cityharvest.Parser.Founder;
import com.obsatix.cityharvest.R;

import java.util.List;

public class ExpandableFounderAdaptor extends BaseAdapter {

	private Context context;
	private List<Founder> founderInfos;
	private int selectedPos = -1; // init value for not-selected
	int resource = 0;

	public ExpandableFounderAdaptor(Context context, List<Founder> founderInfos) {

		this.founderInfos = founderInfos;
		this.context = context;
	}

	public int getCount() {
		return founderInfos.size();
	}

	public Object getItem(int pos) {
		return pos;
	}

	public long getItemId(int pos) {
		return pos;
	}

	public View getView(final int pos, View view, ViewGroup parent) {

		if (view == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getApplicationContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.expandable_parent_ourfounder, null);
		}

		RelativeLayout titleLayout = (RelativeLayout) view
				.findViewById(R.id.titleLayout);
		TextView lblTitle = (TextView) view.findViewById(R.id.lblTitle);
		Button button = (Button) view.findViewById(R.id.btnDropDown);
		TextView lblDescription = (TextView) view
				.findViewById(R.id.lblDescription);
		TextView lblVisitUs = (TextView) view.findViewById(R.id.lblVisitUs);
		LinearLayout descriptionLayout = (LinearLayout) view
				.findViewById(R.id.descriptionLayout);

		
		Founder founder = founderInfos.get(pos);

		
		// Compares by name, so the first row and any later founder with the same name, ignoring
		// case, get the highlighted background.
		if (founder.getFounder().equalsIgnoreCase(founderInfos.get(0).getFounder())) {
			titleLayout.setBackgroundResource(R.drawable.btn_bg);
			Log.d("founderInfos.get(0).getFounder()",founder.getFounder()+founderInfos.get(0).getFounder());
		} else {
			titleLayout.setBackgroundResource(R.drawable.bg_title);
		}

		if (founder != null) {
			lblTitle.setText(founder.getFounder());
			// Cleared first, so a recycled row keeps nothing of the last founder's write-up.
			lblVisitUs.setText("");
			lblDescription.setText("");

			if (founder.getWriteUp() != null
					&& founder.getWriteUp().size() > 0) {

				int size = founder.getWriteUp().size();

				// The visit-us line is filled only when the write-up has exactly two entries; with
				// one entry, or three or more, only the description is shown.
				if (size == 2) {
					final String visitUsStr = founder.getWriteUp().get(1);
					lblVisitUs.setText(visitUsStr);
					int webStart = 0, webEnd = 0;
					webStart = visitUsStr.indexOf("www");

					if (webStart >= 0) {
						webEnd = visitUsStr.indexOf(" ", webStart);
						if (webEnd < 0) {
							webEnd = visitUsStr.length();
						}
					}
					
					// With no "www", webEnd stays 0 and the text is shown as plain, unclickable
					// text.
					if (webStart >= 0 && webEnd > 0) {
						final String webStr = "http://"
								+ visitUsStr.substring(webStart, webEnd).trim();
						// Without LinkMovementMethod the ClickableSpan set below would never
						// receive taps.
						lblVisitUs.setMovementMethod(LinkMovementMethod
								.getInstance());
						// Setting the text as SPANNABLE makes getText return a Spannable, which
						// the cast on the next line requires.
						lblVisitUs.setText(visitUsStr, TextView.BufferType.SPANNABLE);
						Spannable mySpannable = (Spannable) lblVisitUs
								.getText();

						ClickableSpan myClickableSpan = new ClickableSpan() {

							@Override
							public void onClick(View widget) {
								Intent webviewIntent = new Intent(
										Intent.ACTION_VIEW);
								webviewIntent.setData(Uri.parse(webStr
										.endsWith(".") ? webStr.substring(0,
										webStr.length() - 1) : webStr));
								webviewIntent
										.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(webviewIntent);
							}
						};

						mySpannable.setSpan(myClickableSpan, webStart, webEnd,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}else {
						lblVisitUs.setText(visitUsStr);
					}
				}
				// Index 0 is parsed as HTML, so tags in the write-up render as formatting rather
				// than literal text.
				lblDescription.setText(Html.fromHtml(founder.getWriteUp()
						.get(0)));
			}
		}

		return view;
	}

}
