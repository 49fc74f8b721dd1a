/*
 * Serializable holder for an album's title, description and link, together with its pictures; the
 * picture list is the caller's own, kept in order, and every PictureInfo in it must serialise for
 * the holder to serialise.
 */
package com.obsatix.cityharvest.Parser;

import java.io.Serializable;
import java.util.List;

/** An album with its photos. */
public class GalleryPhotoInfo implements Serializable
{
	private String title;
	private String description;
	private String link;
	private List<PictureInfo> pictureInfos;

	public GalleryPhotoInfo(String title, String description, String link, List<PictureInfo> pictureInfos)
	{
		this.title = title;
		this.description = description;
		this.link = link;
		this.pictureInfos = pictureInfos;
	}

	public String getTitle()
	{
		return title;
	}

	public String getDescription()
	{
		return description;
	}

	public List<PictureInfo> getPictureInfos()
	{
		return pictureInfos;
	}
}
