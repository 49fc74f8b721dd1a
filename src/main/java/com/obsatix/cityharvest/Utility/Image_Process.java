/*
 * Decodes the image file at a path into a Bitmap, or returns null if the file can't be decoded.
 */
package com.obsatix.cityharvest.Utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Image_Process
{
	public Bitmap loadImageFromSDCard(String path)
	{
		return BitmapFactory.decodeFile(path);
	}
}
