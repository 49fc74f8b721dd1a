/*
 * Downloads one image from a url on a background thread, decodes it to a Bitmap, and on the UI
 * thread either puts it into a target view or, when there is no view, passes it to a JsonCallback.
 * Like the data task, each constructor starts the task itself, but only when a connection is
 * available; otherwise nothing runs and nothing is reported. cancel() and the actionCancel flag
 * make onPostExecute drop the result, recycling its bitmap and hiding the view.
 */
package com.obsatix.cityharvest.Connection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obsatix.cityharvest.Utility.Utility;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadImageAsyncTask extends AsyncTask<String, String, Bitmap> {
	private View view;
	private int processID;
	private JsonCallback callback;
	private Context context;
	private boolean actionCancel;
	private String url;
	private int position;
	private ProgressBar imageProgressBar;
	private Animation animation;

	/**
	 * This and the next two constructors set a view. With a view set, the callback is never
	 * called, because success and failure only change the view.
	 */
	public DownloadImageAsyncTask(Context context, View view, Object object,
			String url, int position, JsonCallback callback) {
		this.url = url;
		this.position = position;
		this.view = view;
		this.context = context;
		this.callback = callback;
		if (Utility.isConnectionAvailable(context)) {
			execute();
		}
	}

	public DownloadImageAsyncTask(Context context,
			ProgressBar imageProgressBar, ImageView imageView, Object object,
			String url, int position, JsonCallback callback) {
		this.url = url;
		this.imageProgressBar = imageProgressBar;
		this.position = position;
		this.view = imageView;
		this.callback = callback;
		this.context = context;

		if (Utility.isConnectionAvailable(context)) {
			execute();
		}
	}

	public DownloadImageAsyncTask(Animation animation, Context context,
			ProgressBar imageProgressBar, ImageView imageView, Object object,
			String url, int position, JsonCallback callback) {
		this.url = url;
		this.imageProgressBar = imageProgressBar;
		this.position = position;
		this.view = imageView;
		this.callback = callback;
		this.context = context;
		this.animation = animation;
		if (Utility.isConnectionAvailable(context)) {
			execute();
		}
	}

	/**
	 * This is the only constructor that leaves view null. Results go to jsonCallback with this
	 * processID and position 0 as the flag, and failures go to jsonError.
	 */
	public DownloadImageAsyncTask(Context context, String url, int processId,
			JsonCallback callback) {
		this.processID = processId;
		this.callback = callback;
		this.context = context;
		this.url = url;

		if (Utility.isConnectionAvailable(context)) {
			execute();
		}
	}

	/**
	 * cancel(true) lets a running download be interrupted, and actionCancel makes onPostExecute
	 * treat any bitmap as discarded.
	 */
	public void cancel() {
		this.cancel(true);
		actionCancel = true;
	}

	@Override
	protected void onProgressUpdate(String... values) {

	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		try {
			// The progress bar is hidden on every outcome, before the result is handled.
			if (imageProgressBar != null)
				imageProgressBar.setVisibility(View.GONE);
			// A null bitmap means the download or decode failed; the view is then hidden instead
			// of left empty, or with no view the callback gets jsonError.
			if (bitmap != null && !actionCancel) {
				// Without a view, the bitmap goes to the callback with position as the flag. A
				// view that is not an ImageView, LinearLayout or RelativeLayout gets nothing.
				if (view == null) {
					callback.jsonCallback(bitmap, processID, position);

				} else if (view instanceof ImageView) {
					final ImageView imageView = ((ImageView) view);
					imageView.setImageBitmap(bitmap);
					imageView.setVisibility(View.VISIBLE);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					if (animation != null) {
						imageView.startAnimation(animation);
					}
				} else if (view instanceof LinearLayout) {
					final LinearLayout linearLayout = ((LinearLayout) view);
					// Layouts take the bitmap as their background drawable, so it fills the
					// layout's bounds.
					BitmapDrawable b = new BitmapDrawable(bitmap);
					linearLayout.setBackgroundDrawable(b);
				} else if (view instanceof RelativeLayout) {
					final RelativeLayout relativeLayout = ((RelativeLayout) view);
					BitmapDrawable b = new BitmapDrawable(bitmap);
					relativeLayout.setBackgroundDrawable(b);
				}

			} else {
				if (bitmap != null) {
					bitmap.recycle();
				}
				if (view != null)
					view.setVisibility(View.GONE);
				else if (!actionCancel)
					callback.jsonError("Image Download Error", processID);
			}
		} catch (Exception e) {
			// Any exception here is printed and swallowed, so the caller hears nothing further.
			System.out.print(e.toString());
		}
	}

	@SuppressWarnings("deprecation")
	private Bitmap decodeFile(Bitmap object) {
		Bitmap b = null;
		try {
			int IMAGE_MAX_SIZE = 120;
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;

			int scale = 1;
			if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
				scale = (int) Math.pow(
						2,
						(int) Math.round(Math.log(IMAGE_MAX_SIZE
								/ (double) Math.max(o.outHeight, o.outWidth))
								/ Math.log(0.5)));
			}

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;

			b = BitmapFactory.decodeByteArray(object.getNinePatchChunk(), 0,
					object.getNinePatchChunk().length);

		} catch (Exception e) {
		}
		return b;
	}

	@SuppressWarnings("unused")
	@Override
	protected Bitmap doInBackground(String... args) {
		Bitmap bm = null;
		InputStream is = null;
		try {
			// Arguments given to execute are ignored; the url comes from the constructor.
			URL aURL = new URL(url);
			URLConnection conn = aURL.openConnection();
			is = (InputStream) conn.getContent();
			// Any failure, including a malformed url, yields null, which onPostExecute treats as
			// "hide the view", or as an error when there is no view.
			bm = BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			System.out.print(e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
		// bm is null when decodeStream cannot read the data as an image, as well as after any
		// exception.
		return bm;
	}
}
