// Stand-in for Google Maps (com.google.android.gms.maps): a map renderer, not rebuilt here; it draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class Marker {

	/**
	 * Fixed here; the library's Marker can be moved or removed.
	 */
	private final LatLng position;
	private final String title;
	private final String snippet;

	Marker(LatLng position, String title, String snippet) {
		this.position = position;
		this.title = title;
		this.snippet = snippet;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}
}
