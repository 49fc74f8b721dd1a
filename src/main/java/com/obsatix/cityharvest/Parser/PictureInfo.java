/*
 * Serializable holder for one photo of an album: a title and description, plus the media content,
 * title, description and thumbnail taken from the feed.
 */
package com.obsatix.cityharvest.Parser;

import java.io.Serializable;

/** One photo of an album. */
public class PictureInfo implements Serializable
{
	private String title;
	private String description;
	private String mediacontent;
	private String mediatitle;
	private String mediaDescription;
	private String mediaThumbnail;

	/**
	 * Only the content address and the thumbnail address can be read back, the first for the
	 * full-size view and the second for the album grid.
	 */
	public PictureInfo(String title, String description, String mediacontent, String mediatitle, String mediaDescription, String mediaThumbnail)
	{
		this.title = title;
		this.description = description;
		this.mediacontent = mediacontent;
		this.mediatitle = mediatitle;
		this.mediaDescription = mediaDescription;
		this.mediaThumbnail = mediaThumbnail;
	}

	public String getMediacontent()
	{
		return mediacontent;
	}

	public String getMediaThumbnail()
	{
		return mediaThumbnail;
	}
}
