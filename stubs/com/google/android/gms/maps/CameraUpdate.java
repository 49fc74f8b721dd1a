// Stand-in for Google Maps (com.google.android.gms.maps): a map renderer, not rebuilt here; it draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * A zoom level and, unless only the zoom changes, a point to centre on.
 */
public class CameraUpdate {

	private final LatLng target;
	private final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	LatLng getTarget() {
		return target;
	}

	float getZoom() {
		return zoom;
	}
}
