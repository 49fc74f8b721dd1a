/*
 * Shows one event venue on a map: the venue name goes in a label in a custom font, and, when the
 * slot has coordinates, a green pin is placed there and the camera zooms in on it. The event slot
 * comes from the intent that started the activity. The menu button acts as back.
 */
package com.obsatix.cityharvest;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obsatix.cityharvest.Parser.EventSlot;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.maps.Overlay;

import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class LocationActivity extends Activity {

	private GoogleMap map;
	List<Overlay> mapOverlays = null;
	private EventSlot eventSlot;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_location);
		
		// The starting intent must carry an EventSlot under the key "SLOT_DATA".
		eventSlot = (EventSlot)getIntent().getExtras().get("SLOT_DATA");

		initUI();
	}

	public void initUI() {

		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/GeosansLight.ttf");
		TextView lblLocationName = (TextView) findViewById(R.id.lblLocationName);
		// The label stays unset without a slot.
		if(eventSlot != null){
			lblLocationName.setText(eventSlot.getVenue());
			lblLocationName.setTypeface(typeFace);
		}

		Button btnMenuButton = (Button) findViewById(R.id.btnMenuButton);
		btnMenuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LocationActivity.this.onBackPressed();
			}
		});

		// Latitude and longitude arrive as strings. A non-numeric value throws
		// NumberFormatException here. A slot without them shows no marker.
		if(eventSlot.getLatitude().equals("") || eventSlot.getLongtitude().equals(""))
			return;
		LatLng ll = new LatLng(Double.parseDouble(eventSlot.getLatitude()), Double.parseDouble(eventSlot.getLongtitude()));
		// The map comes from the fragment in the map_location layout. It is fetched only when
		// there are coordinates to show.
		map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map))
				.getMap();

		map.addMarker(new MarkerOptions().position(ll)
				.title(eventSlot.getVenue()).snippet(lblLocationName.getText().toString())
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.greenpin)));
		
		// Jumps straight to zoom 15 on the pin. The animation that follows keeps the same zoom
		// level over 2000 ms.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(ll,15));
		map.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
		
	}

}
