/*
 * Serializable holder for one album in the gallery list: an id, a title, month and year as text, a
 * subtitle, a link and a thumbnail address.
 */
package com.obsatix.cityharvest.Parser;

import java.io.Serializable;

/** One photo album of the gallery list. */
public class GalleryAlbumInfo implements Serializable
{
	private String gid;
	private String title;
	private String month;
	private String year;
	private String subtitle;
	private String url;
	/**
	 * An empty thumbnail is allowed; the album grid then shows no picture in that cell.
	 */
	private String thumbnail;

	public GalleryAlbumInfo(String gid, String title, String month, String year, String subtitle, String url, String thumbnail)
	{
		this.gid = gid;
		this.title = title;
		this.month = month;
		this.year = year;
		this.subtitle = subtitle;
		this.url = url;
		this.thumbnail = thumbnail;
	}

	public String getTitle()
	{
		return title;
	}

	public String getSubtitle()
	{
		return subtitle;
	}

	public String getUrl()
	{
		return url;
	}

	public String getThumbnail()
	{
		return thumbnail;
	}
}
