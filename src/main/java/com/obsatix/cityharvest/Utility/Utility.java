/*
 * Stateless static helpers used across the screens. Expand and collapse animate a view's layout
 * height frame by frame and are meant to be used as a pair on the same view: expand measures the
 * height it wants first, and collapse starts from the height last measured. The dialog helpers
 * build dialogs without showing them, so the caller decides when to call show().
 */
package com.obsatix.cityharvest.Utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsatix.cityharvest.Connection.PopupCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Helpers shared by the screens: network check, dates, animations, fonts, dialogs, e-mail. */
public class Utility
{
	private static final int EXPAND_DURATION = 300;
	private static final int SLIDE_DURATION = 500;

	public static boolean isConnectionAvailable(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// When there is no active network, the result is null, which counts as offline, the same
		// as a network that is not connected.
		return info != null && info.isConnected();
	}

	/** RSS pubDate ("Mon, 06 Jan 2014 08:30:00 +0000") to "06 Jan 2014"; text that does not parse is returned as it is. */
	public static String getDateTimeFormat(String pubDate)
	{
		try
		{
			// Locale.US makes English day and month names parse and print whatever the device
			// language is; a new formatter on each call avoids sharing a SimpleDateFormat, which
			// is not thread-safe.
			Date date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).parse(pubDate);
			return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(date);
		}
		catch (ParseException e)
		{
			return pubDate;
		}
	}

	/** Same as getDateTimeFormat for a pubDate that may still hold surrounding white space. */
	public static String convertDateTimeFormat(String pubDate)
	{
		// pubDate must not be null, since trim is called on it before parsing.
		return getDateTimeFormat(pubDate.trim());
	}

	public static Animation showBottomToTop(Context context)
	{
		// Starts one own height below its resting place and ends there, so the view rises into
		// place from its bottom edge.
		return slide(1.0f, 0.0f);
	}

	public static Animation hideToptoBottom(Context context)
	{
		return slide(0.0f, 1.0f);
	}

	public static Animation showToptoBottom(Context context)
	{
		return slide(-1.0f, 0.0f);
	}

	private static Animation slide(float fromY, float toY)
	{
		// X stays at 0; the Y values are fractions of the view's own height, so 1.0 on a 50 px
		// view means 50 px.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(SLIDE_DURATION);
		return animation;
	}

	/** Grows the view from (almost) nothing to its full height and leaves it VISIBLE with wrap_content height. */
	public static void expand(final View v)
	{
		// Measuring with AT_MOST screen width and UNSPECIFIED height asks for the height the
		// content wants when it wraps at the screen width, not the current, possibly collapsed,
		// height.
		v.measure(View.MeasureSpec.makeMeasureSpec(v.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		final int targetHeight = v.getMeasuredHeight();
		// 1 rather than 0: older Android versions drop animations of views with no height
		v.getLayoutParams().height = 1;
		v.setVisibility(View.VISIBLE);
		Animation animation = new Animation()
		{
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t)
			{
				// Each frame sets a share of the target height, for example 100 px at time 0.5 for
				// a 200 px target; the last frame switches to WRAP_CONTENT so later content
				// changes can still resize the view.
				v.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT
						: Math.max(1, (int) (targetHeight * interpolatedTime));
				v.requestLayout();
			}

			@Override
			public boolean willChangeBounds()
			{
				// Returning true tells the framework the bounds change on each frame, so the
				// parent lays out again as the height moves.
				return true;
			}
		};
		animation.setDuration(EXPAND_DURATION);
		v.startAnimation(animation);
	}

	/** Shrinks the view to nothing, then makes it GONE. A view not laid out yet goes GONE at once. */
	public static void collapse(final View v)
	{
		// This is the height from the last layout pass: for example, 200 px shrinks to 150 at time
		// 0.25 and reaches 0 just before the end.
		final int initialHeight = v.getMeasuredHeight();
		if (initialHeight == 0)
		{
			v.setVisibility(View.GONE);
			return;
		}
		Animation animation = new Animation()
		{
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t)
			{
				if (interpolatedTime == 1)
				{
					// At the end the view goes GONE but keeps its last small height in the layout
					// params; expand sets the height again before it shows the view.
					v.setVisibility(View.GONE);
				}
				else
				{
					v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
					v.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds()
			{
				return true;
			}
		};
		animation.setDuration(EXPAND_DURATION);
		v.startAnimation(animation);
	}

	/** Collapses without animation by giving the view no height, so it stays shut even if made VISIBLE; expand opens it. */
	public static void collapse0(View v)
	{
		v.getLayoutParams().height = 0;
		v.requestLayout();
	}

	/** Puts the app font on every TextView (Buttons and EditTexts included) in the view tree. */
	public static void getChangeFont(View view, Context context)
	{
		setFont(view, Typeface.createFromAsset(context.getAssets(), "fonts/AvantGardeBookBT.ttf"));
	}

	private static void setFont(View view, Typeface typeface)
	{
		// TextView is checked first, and Button and EditText extend it; no TextView is a
		// ViewGroup, so no view falls between the two branches.
		if (view instanceof TextView)
		{
			((TextView) view).setTypeface(typeface);
		}
		else if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				setFont(group.getChildAt(i), typeface);
			}
		}
	}

	/** A message dialog with an OK button that just closes it; returned unshown. */
	public static Dialog showDialogOK(PopupCallback callback, Context context, String title, String message, int id)
	{
		// A null listener still lets the button dismiss the dialog, since AlertDialog buttons
		// dismiss by default.
		return new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("OK", null)
				.create();
	}

	/** A message dialog whose OK button reports back as popUpCallback(message, 0, null, 0, 0); returned unshown. */
	public static Dialog showDialog(final PopupCallback callback, Context context, String title, final String message)
	{
		return new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// The message itself is passed back so the caller can tell which dialog
						// was confirmed; the dialog still dismisses itself after the click.
						callback.popUpCallback(message, 0, null, 0, 0);
					}
				})
				.create();
	}

	public static Dialog showProgressDialog(Context context)
	{
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("Please Wait....");
		return dialog;
	}

	/** Opens the e-mail composer addressed to toAddress. */
	public static void sendingEmailWithData(Activity activity, String toAddress)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type limits the choice to apps that handle e-mail; startActivity
		// throws ActivityNotFoundException when no such app is installed.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { toAddress });
		activity.startActivity(intent);
	}

	/** Opens the e-mail composer with the subject and the body followed by the image link. extra is not used. */
	public static void sendingEmailWithData(Activity activity, String subject, String body, String imageUrl, String extra)
	{
		String text = body;
		// imageUrl and body must not be null. For example, body Hi with link u gives Hi, a blank
		// line, then u; an empty body gives just the link, and an empty link gives just the body.
		if (!imageUrl.equals(""))
		{
			text = body.equals("") ? imageUrl : body + "\n\n" + imageUrl;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(intent);
	}

	/** Loads the image at url into imageView; mode is not used. */
	public static void showImage(int mode, String url, ImageView imageView)
	{
		// Loading runs asynchronously, and the shared ImageLoader must have been initialised with
		// a configuration before this call, or the call fails.
		ImageLoader.getInstance().displayImage(url, imageView);
	}
}
