// Stand-in for Google Maps (com.google.android.gms.maps): a map renderer, not rebuilt here; it draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the markers added and where the camera was last put.
 */
public class GoogleMap {

	public interface CancelableCallback {
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private LatLng cameraTarget;
	private float cameraZoom;

	GoogleMap() {
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options.getPosition(), options.getTitle(), options.getSnippet());
		markers.add(marker);
		return marker;
	}

	public void moveCamera(CameraUpdate update) {
		apply(update);
	}

	/** Nothing is drawn, so the camera ends where the animation would end straight away. */
	public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
		// This stub never calls the callback, whereas Google Maps calls onFinish or onCancel when
		// the animation ends.
		apply(update);
	}

	private void apply(CameraUpdate update) {
		if (update.getTarget() != null) {
			cameraTarget = update.getTarget();
		}
		cameraZoom = update.getZoom();
	}

	public List<Marker> getMarkers() {
		return markers;
	}

	public LatLng getCameraTarget() {
		return cameraTarget;
	}

	public float getCameraZoom() {
		return cameraZoom;
	}
}
