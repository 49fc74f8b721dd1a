/*
 * Zoom state lives in three fields: the cumulative scale, a matrix copied from the view's own fit
 * when a pinch starts at scale 1, and the last pinch midpoint. Each onScale step scales the matrix
 * about the midpoint and shifts it by how far the midpoint moved. It then either shows the matrix
 * in MATRIX mode or, once the scale is back at 1, returns to the saved scale type so the view lays
 * the picture out itself again.
 */
package com.obsatix.cityharvest.Utility;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** ImageView that zooms with two fingers (pinch) and pans with the fingers' midpoint; it never zooms out past the normal fit. */
public class TouchImageView extends ImageView
{
	private ScaleGestureDetector scaleDetector;
	private Matrix matrix = new Matrix();
	/**
	 * A value of 1 means unzoomed, and onScale keeps it from going below 1.
	 */
	private float scale = 1f;
	private float lastFocusX, lastFocusY;
	private ScaleType normalScaleType;

	public TouchImageView(Context context)
	{
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	private void init(Context context)
	{
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener()
		{
			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector)
			{
				if (scale == 1f)
				{
					// start from the picture as the normal scale type shows it
					normalScaleType = getScaleType();
					matrix.set(getImageMatrix());
				}
				lastFocusX = detector.getFocusX();
				lastFocusY = detector.getFocusY();
				return true;
			}

			@Override
			public boolean onScale(ScaleGestureDetector detector)
			{
				// Clamping to 1/scale stops the zoom at the normal fit: at scale 1.5, a detector
				// factor of 0.5 becomes 0.667, which brings scale to exactly 1 and resets.
				float factor = Math.max(detector.getScaleFactor(), 1f / scale);
				scale *= factor;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				matrix.postTranslate(detector.getFocusX() - lastFocusX, detector.getFocusY() - lastFocusY);
				lastFocusX = detector.getFocusX();
				lastFocusY = detector.getFocusY();
				if (scale <= 1f)
				{
					resetZoom();
				}
				else
				{
					setScaleType(ScaleType.MATRIX);
					setImageMatrix(matrix);
				}
				return true;
			}
		});
	}

	private void resetZoom()
	{
		scale = 1f;
		setScaleType(normalScaleType);
	}

	@Override
	public void setImageDrawable(Drawable drawable)
	{
		// a new picture starts unzoomed (scale is still 0 while the super constructor runs)
		if (scale > 1f)
		{
			resetZoom();
		}
		super.setImageDrawable(drawable);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getPointerCount() > 1)
		{
			// keep a pager around the view from taking a pinch for a swipe
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		scaleDetector.onTouchEvent(event);
		// Returning true keeps this view receiving the rest of the gesture, even for events the
		// detector did not act on.
		return true;
	}
}
