/*
 * Shows the events passed in the launching intent as a flat column of rows: a header row for each
 * event, followed by one row per time slot, with the event's note shown only under its last slot.
 * Tapping a slot's map button first looks up coordinates from the venue name in the background
 * when they are blank, and then opens LocationActivity with the slot. Tapping the venue text opens
 * LocationActivity directly. The background image task is kept in a field so clearMemory can
 * cancel it on stop and on destroy. initUI reads the intent extras before it builds the rows,
 * because getGroupView and the slot loop read eventInfos.
 */
package com.obsatix.cityharvest;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatix.cityharvest.Connection.DownloadImageAsyncTask;
import com.obsatix.cityharvest.Parser.CHCInfo;
import com.obsatix.cityharvest.Parser.EventInfo;
import com.obsatix.cityharvest.Parser.EventSlot;
import com.obsatix.cityharvest.Utility.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EventDetailActivity extends MainActivity{

	  private View thisView;
	  private LinearLayout mainCHCLayout;
	  private TextView lblDescription;
	  private LinearLayout eventDetailLayout;
	  
	  /**
	   * Kept only so clearMemory can cancel it.
	   */
	  private DownloadImageAsyncTask downloadImageAsyncTask;
	  
	  private List<EventInfo> eventInfos;
	  private String title;
	  
	@Override
	public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);

	  initUI();
	  loadingLandingPage();
	 }
	
	 public void loadingLandingPage() {
			// While the shared table is null, processAPILanding is called instead of loadBGImage,
			// which reads that table.
			if (HomeActivity.bgHashTable == null) {
				processAPILanding();
			} else {
				
				loadBGImage();
			}
		}

	public void getInfoFromPreviousPage() {
		 
		  Bundle loadInfo = getIntent().getExtras();
		  // Requires the intent to carry extras, because getExtras returns null when there are
		  // none.
		  title = loadInfo.getString("TITLE_EVENT_DATA");
		  // Unchecked cast: the extra must hold a List of EventInfo.
		  eventInfos = (List<EventInfo>) loadInfo.getSerializable("EVENT_DATA");
	 }
	 
public void loadBGImage() {
		
		List<String> homeBGImageLinks = HomeActivity.bgHashTable.get("UPCOMINGEVENTS2");	
		
		
			if (homeBGImageLinks != null){
				
				// Uses only the first link under "UPCOMINGEVENTS2", and passes process ID 29 and
				// this activity to the task.
				downloadImageAsyncTask= new DownloadImageAsyncTask(this, homeBGImageLinks.get(0), 29, this);
			}
			
			
			
		
		
		
	}
	
	public void initUI() {
		 // Must run first, because the row-building loop and the title label read the fields it
		 // fills.
		 getInfoFromPreviousPage();
		 LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  thisView = inflater.inflate(R.layout.event_detail, null);
		  if (thisView != null) {
			   mainCHCLayout = (LinearLayout) findViewById(R.id.mainCHCLayout1);
			   mainCHCLayout.addView(thisView);
			   
			  }
		  
		  if(WatchActivity.isLive){
			  tab1.setBackgroundResource(R.drawable.tab6_select);
		  }else{
			  tab1.setBackgroundResource(R.drawable.tab1);
		  }
		  
		  TextView lblTitle = (TextView) findViewById(R.id.lblTitle);
		  eventDetailLayout = (LinearLayout) findViewById(R.id.eventDetailLayout);
		  
		  
		  Utility.getChangeFont(thisView, this);
		  
		 
		  // An alpha of 180 out of 255 leaves the panel background about 70% opaque.
		  eventDetailLayout.getBackground().setAlpha(180);
		  
		  // Clears any views from the layout, so only the rows built below remain.
		  eventDetailLayout.removeAllViews();
		    
		  if (eventInfos != null && eventInfos.size() > 0) {
		   int size = eventInfos.size();
		   
		   // One header row per event, followed by a row for each of its slots.
		   for (int i = 0; i < eventInfos.size(); i++ ) {
		    
		    eventDetailLayout.addView(getGroupView(i, null, null));
		    
		    if (eventInfos.get(i).getEventSlots() != null && eventInfos.get(i).getEventSlots().size() > 0) {
		    	
		    	int slotsize = eventInfos.get(i).getEventSlots().size();
		     
		     for (int j = 0; j < slotsize; j ++) {
		      boolean isLast = false;
		      // With 3 slots, only j = 2 is last, so only the third row shows the event note.
		      if (j == slotsize - 1) {
		       isLast = true;
		      }
		      // Null convertView and parent mean every row is inflated fresh. Nothing is recycled.
		      eventDetailLayout.addView(getChildView(j, eventInfos.get(i), eventInfos.get(i).getEventSlots().get(j), isLast, null, null));
		     }
		    } 
		   }
		  }
		  
		  lblTitle.setText(title); 

	 }

	 
	 public View getChildView(
	         int childPosition,
	       final EventInfo eventInfo,
	       final EventSlot slot,
	         boolean isLastPosition,
	         View convertView,
	         ViewGroup parent) {
	  
	  LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	  View v = inflater.inflate(R.layout.expandable_child_eventdetail, null);


	  Utility.getChangeFont(v, this);
	  
	  TextView lblDate = (TextView) v.findViewById(R.id.lblDate);
	  TextView lblTime = (TextView) v.findViewById(R.id.lblTime);
	  TextView lbllocation = (TextView) v.findViewById(R.id.lbllocation);
	  TextView btnMap = (TextView) v.findViewById(R.id.btnMap);
	  TextView lblNote = (TextView) v.findViewById(R.id.lblNote);
	  // A null slot returns the inflated row with no text and no listeners.
	  if(slot!=null){
		  // Writes the raw coordinate strings to standard output.
		  System.out.println("11111111 "+slot.getLatitude()+"  :  "+slot.getLongtitude());
		  if(isLastPosition){
			  lblNote.setText(eventInfo.getEventNote());
			  lblNote.setVisibility(View.VISIBLE);
			  
		  }else{
			  lblNote.setVisibility(View.GONE);
		  }
		  
		  btnMap.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				
				// The lookup may wait on the network, so it runs off the UI thread and the map
				// opens once it is done.
				new AsyncTask<String, String, Integer>() {
				@Override
				protected Integer doInBackground(String... args) {
				// Without coordinates, look them up from the venue name.
				if(slot.getLatitude().equalsIgnoreCase("") || slot.getLongtitude().equalsIgnoreCase("")){
				   Geocoder coder = new Geocoder(EventDetailActivity.this);
			       try {
			    
			        // Asks for at most one match. The coordinates are written back into the slot
			        // as strings, so a later tap on the same slot skips the lookup.
			        ArrayList<Address> adresses = (ArrayList<Address>) coder.getFromLocationName(slot.getVenue(), 1);
			    
			        if (adresses != null && adresses.size() > 0) {
			         Address address = adresses.get(0);
			        
			         double longitude = address.getLongitude();
			         double latitude = address.getLatitude();
			         
			         slot.setLatitude(""+latitude);
			         slot.setLongtitude(""+longitude);
			       
			        }
			       } catch (IOException ex) {
			    
			         // On an IOException the coordinates stay blank, but onPostExecute still opens
			         // the map.
			         ex.printStackTrace();
			       }
				}
				return 0;
				}
				@Override
				protected void onPostExecute(Integer result) {
			       
			     Intent mapIntent = new Intent(EventDetailActivity.this,LocationActivity.class);
		      	// Starts the map activity in a new task.
		      	mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		      	     // The slot travels as an intent extra, so its type must be Serializable or
		      	     // Parcelable.
		      	     mapIntent.putExtra("SLOT_DATA",slot);
			     startActivity(mapIntent);
				}
				}.execute();
			}
		});
		  // Opens the map without the coordinate lookup, so blank coordinates reach
		  // LocationActivity unchanged.
		  lbllocation.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent mapIntent = new Intent(EventDetailActivity.this,LocationActivity.class);
		        	mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        	     mapIntent.putExtra("SLOT_DATA",slot);
				     startActivity(mapIntent);
				}
			});
			
		  // Shortens the day to three characters, so "Monday" becomes "Mon". Days of three or
		  // fewer characters are shown as they are.
		  if(slot.getDay().length()>3){
			  lblDate.setText(slot.getDay().substring(0, 3));
		  }else{
			  lblDate.setText(slot.getDay());
		  }
		  lblTime.setText(slot.getTime());
		  lbllocation.setText(slot.getVenue());
		  // Marks the note and time labels as selected, which marquee scrolling needs in order to
		  // run.
		  lblNote.setSelected(true);
		  lblTime.setSelected(true);
		  
	  }
	  
	  return v;
	 } 
	 
	 
	 /**
	  * Builds the header row for eventInfos.get(groupPosition). The first header hides its divider
	  * line and uses a different background.
	  */
	 public View getGroupView(int groupPosition, View convertView, ViewGroup parent) {
		  
		  LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  View v = inflater.inflate(R.layout.expandable_parent_eventdetail, null);
		  Utility.getChangeFont(v, this);
		  LinearLayout titleLayout = (LinearLayout) v.findViewById(R.id.titleLayout);
		  
		  // groupPosition must be a valid index into eventInfos, or get throws.
		  EventInfo eventInfo = eventInfos.get(groupPosition);
		  TextView lblTitle = (TextView) v.findViewById(R.id.lblTitle);
		  TextView lblDate = (TextView) v.findViewById(R.id.lblDate);
		  View viewLine  = v.findViewById(R.id.viewLine);
		  
		  if(groupPosition==0){
			  viewLine.setVisibility(View.INVISIBLE);
			  titleLayout.setBackgroundResource(R.drawable.btn_bg_2);
		  }
		  
		  if (eventInfo != null) {
		    
		   lblTitle.setText(eventInfo.getEventName()); 
		   lblDate.setText(eventInfo.getEventDate()); 
		   
		   lblTitle.setSelected(true);

		  }
		  
		  // The header is disabled, so it does not respond like the clickable slot rows.
		  v.setEnabled(false);
		  return v;
		 } 
	
	@Override
	public void jsonCallback(Object data, int processID, int index) {
		

			// Null data is reported through jsonError. Process ID 16 carries a CHCInfo handled
			// here, and any other ID goes to the superclass.
			if (data != null) {
				
				if (processID == 16) {
					
					CHCInfo aboutUs = (CHCInfo) data;
					
					if(aboutUs != null){
						
						lblDescription.setText(Html.fromHtml(aboutUs.getHeader()+"\n\n"+aboutUs.getWriteup1()+aboutUs.getWriteup2()));
					}
				} else {

					super.jsonCallback(data, processID, index);
				}

			} else {
				super.jsonError("", processID);
			}
		

	}

	@Override
	protected void onStop() {
		// Cancels the image task when the screen is no longer visible, and onDestroy does the same
		// again.
		clearMemory();
		
		super.onStop();

	}	
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		clearMemory();
		
		super.onDestroy();

	}
	
	 public void clearMemory(){
			if(downloadImageAsyncTask!=null){
				// cancel(true) may interrupt the task's thread if it is running, and cancelling an
				// already-cancelled task just returns false.
				downloadImageAsyncTask.cancel(true);
			}
		}

	@Override
	protected void onResume() {
		// showIsBounce runs before super.onResume, as on the other screens.
		showIsBounce();
		super.onResume();
	}
}
