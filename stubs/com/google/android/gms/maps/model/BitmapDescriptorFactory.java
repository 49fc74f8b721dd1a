// Stand-in for Google Maps (com.google.android.gms.maps.model): a map renderer, not rebuilt here; it draws nothing.
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		// Works before any map exists; the library needs the maps API initialized first.
		return new BitmapDescriptor(resourceId);
	}
}
