/*
 * Drives an expandable list in which each EventInfo is a group showing its name and date. Each of
 * the event's EventSlots is a child showing a day, a time and a venue, and the last child also
 * shows the event note. The ExpandableListView passed in is kept so that onGroupCollapsed can
 * re-expand any group the user collapses. Each child's map button opens LocationActivity with its
 * slot when both of the slot's coordinates are present.
 */
package com.obsatix.cityharvest.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatix.cityharvest.LocationActivity;
import com.obsatix.cityharvest.Parser.EventInfo;
import com.obsatix.cityharvest.Parser.EventSlot;
import com.obsatix.cityharvest.R;
import com.obsatix.cityharvest.Utility.Utility;

import java.io.Serializable;
import java.util.List;

@SuppressLint("ParserError")
public class ExpandableEventDetailAdaptor extends BaseExpandableListAdapter 
{  
	private LayoutInflater inflater;  
	private Context context;  
	private List<EventInfo> eventsInfo;
	private ExpandableListView eventListView;
	
	
	public ExpandableEventDetailAdaptor(Context c,List<EventInfo> eventsInfo,ExpandableListView eventListView)
	{  		 
		context = c;  
		this.eventsInfo = eventsInfo;
		this.eventListView = eventListView;
		inflater = LayoutInflater.from(c);  
	}  

	@Override  
	public Object getChild(int groupPosition, int childPosition)
	{  
		//Get individual item from Child 
		return eventsInfo.get(groupPosition).getEventSlots().get(childPosition);  
	}  
	
	@Override  
	public long getChildId(int groupPosition, int childPosition) 
	{  
		// Packs both positions into one id: group 2, child 5 gives 2*1024+5 = 2053. Ids stay
		// distinct only while a group has fewer than 1024 slots.
		return groupPosition * 1024 + childPosition; 
	}  

	@Override  
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,View convertView, final ViewGroup parent) 
	{  
		View v;
		if (convertView != null)
		{
			v=convertView;
		}
		else
		{
			// Inflating against parent with attachToRoot false takes layout params from the list
			// but leaves attaching the view to the list itself.
			v = inflater.inflate(R.layout.expandable_child_eventdetail, parent, false);	
		}

		Utility.getChangeFont(v, context);

		TextView lblDate = (TextView) v.findViewById(R.id.lblDate);
		TextView lblTime = (TextView) v.findViewById(R.id.lblTime);
		TextView lbllocation = (TextView) v.findViewById(R.id.lbllocation);
		TextView btnMap = (TextView) v.findViewById(R.id.btnMap);	
		TextView lblNote = (TextView) v.findViewById(R.id.lblNote);	
		
		final EventInfo eventInfo = eventsInfo.get(groupPosition);
		if (eventInfo != null && eventInfo.getEventSlots() !=null)
		{
			int sizeSlot = eventInfo.getEventSlots().size();
			// The note is shown only under the last slot of the event
			if (childPosition == (sizeSlot - 1) && (!eventInfo.getEventNote().equals("")))            
			{
				lblNote.setText(eventInfo.getEventNote());
				lblNote.setVisibility(View.VISIBLE);
			}
			else 
			{
				lblNote.setVisibility(View.GONE);
			}
		}
		
		// Each bind sets a new listener that replaces the one from the view's previous use, so a
		// recycled view opens the slot it now shows.
		btnMap.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				
				// Each flag is 1 when its coordinate string is non-empty, and the bitwise AND is
				// nonzero only when both are. For example, latitude "1.3" with an empty longitude
				// gives 1 & 0 = 0, so nothing opens.
				int hasLatitude = !eventInfo.getEventSlots().get(childPosition).getLatitude().equalsIgnoreCase("") ? 1 : 0;
				int	hasLongitude = !eventInfo.getEventSlots().get(childPosition).getLongtitude().equalsIgnoreCase("") ? 1 : 0;
				
				if ((hasLatitude & hasLongitude) != 0) 
				{
					Intent mapIntent = new Intent(context,LocationActivity.class);
					mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The whole slot is passed to LocationActivity as a Serializable extra under
					// SLOT_DATA.
					mapIntent.putExtra("SLOT_DATA",(Serializable) eventInfo.getEventSlots().get(childPosition));
					context.startActivity(mapIntent);
				}	
				
			}
		});
		
		
		lblNote.setSelected(true);
		lblTime.setSelected(true);
		
		
		EventSlot eventSlot = (EventSlot) getChild(groupPosition, childPosition);
		
		if (eventSlot!=null) 
		{
          // Day names longer than three characters are cut, e.g. "Monday" becomes "Mon". Shorter
          // values are shown as they are.
          if (eventSlot.getDay().length() > 3)
          {
        	  lblDate.setText(eventSlot.getDay().substring(0, 3));
          }
          else
          {
        	  lblDate.setText(eventSlot.getDay());
          }
          
          lblTime.setText(eventSlot.getTime());
          lbllocation.setText(eventSlot.getVenue());
          
		}

		return v;  
	}  

	@Override  
	public int getChildrenCount(int groupPosition) 
	{  
		return eventsInfo.get(groupPosition).getEventSlots().size();
	}  

	
	@Override  
	public Object getGroup(int groupPosition) 
	{  
		//Get Parent item  
		return eventsInfo.get(groupPosition);  
	}  

	@Override  
	public int getGroupCount() 
	{  
		return eventsInfo.size();
	}  

	@Override  
	public long getGroupId(int groupPosition) 
	{  
		// Uses the same 1024 multiplier as getChildId, so group g's id equals the id of its child
		// 0. hasStableIds reports these position-based ids as stable.
		return groupPosition * 1024;  
	}  

	@Override  
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent)
	{  
		View v ;
		if (convertView!=null) 
		{
			v = convertView;
		}	
		else 
		{
			v = inflater.inflate(R.layout.expandable_parent_eventdetail, parent, false);
		}

		Utility.getChangeFont(v, context);

		LinearLayout titleLayout = (LinearLayout) v.findViewById(R.id.titleLayout);	
		final EventInfo eventInfo = (EventInfo) getGroup(groupPosition);
		TextView lblTitle = (TextView) v.findViewById(R.id.lblTitle);
		TextView lblDate = (TextView) v.findViewById(R.id.lblDate);
		View viewLine = (View) v.findViewById(R.id.viewLine);
		
		// The first-group style applies to any event whose name and date both match the first
		// event's, ignoring case. The else branch resets the style on recycled views.
		if(eventInfo.getEventName().equalsIgnoreCase(eventsInfo.get(0).getEventName()) && eventInfo.getEventDate().equalsIgnoreCase(eventsInfo.get(0).getEventDate())) 
		{
			viewLine.setVisibility(View.INVISIBLE);
			titleLayout.setBackgroundResource(R.drawable.btn_bg);
		}
		else
		{
			viewLine.setVisibility(View.VISIBLE);
			titleLayout.setBackgroundResource(R.drawable.bg_title);
		}
		
		if(eventInfo !=null)
		{
			lblTitle.setText(eventInfo.getEventName());
			lblDate.setText(eventInfo.getEventDate());
		}
		
		v.setEnabled(false);
		return v;  
	}  

	
	@Override  
	public boolean hasStableIds() 
	{  
		return true;  
	}  

	@Override  
	public boolean isChildSelectable(int groupPosition, int childPosition) 
	{  	
		return true;  
	} 
	
	// Groups stay expanded: a collapse is undone right away
	@Override  
	public void onGroupCollapsed(int groupPosition) 
	{	
		eventListView.expandGroup(groupPosition);
	} 
	
	@Override  
	public void onGroupExpanded(int groupPosition) {

	} 	
}
