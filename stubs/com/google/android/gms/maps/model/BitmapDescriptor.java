// Stand-in for Google Maps (com.google.android.gms.maps.model): a map renderer, not rebuilt here; it draws nothing.
package com.google.android.gms.maps.model;

/**
 * Names the drawable a marker would be drawn with.
 */
public class BitmapDescriptor {

	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	/**
	 * The library's BitmapDescriptor exposes no such getter.
	 */
	public int getResourceId() {
		return resourceId;
	}
}
