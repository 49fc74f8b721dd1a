/*
 * Two sides of one small file cache: downloadImage copies the bytes at a URL into a file named bg
 * plus a suffix, and getTempBackground reports whether such a file exists in the app's cached
 * folder on external storage, returning only the file name.
 */
package com.obsatix.cityharvest.Utility;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Keeps a downloaded background image on external storage so the next visit can show it at once. */
public class tempBackground
{
	/** Saves the image at url in dir as "bg" + nameSuffix. Run it off the UI thread. */
	public void downloadImage(Context context, String dir, String url, String nameSuffix)
	{
		try
		{
			// lets the system create Android/data/<package>/, which the app may not create itself
			context.getExternalCacheDir();
			new File(dir).mkdirs();
			InputStream in = new URL(url).openStream();
			OutputStream out = new FileOutputStream(new File(dir, "bg" + nameSuffix));
			byte[] buffer = new byte[8192];
			int count;
			// read returns -1 at the end of the stream and otherwise a count that may be below
			// 8192, so only that many bytes are written.
			while ((count = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, count);
			}
			out.close();
			in.close();
		}
		catch (Exception e)
		{
			// Any failure, whether network or file, is only printed; the caller gets no signal.
			e.printStackTrace();
		}
	}

	/** The name of the cached file in Android/data/<package>/cached/, or "" when there is none. */
	public String getTempBackground(Context context, String nameSuffix)
	{
		String dir = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + context.getPackageName() + "/cached/";
		String name = "bg" + nameSuffix;
		return new File(dir, name).exists() ? name : "";
	}
}
