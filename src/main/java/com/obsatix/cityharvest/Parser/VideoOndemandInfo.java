/*
 * Serializable holder for a past broadcast: its title, speaker, date and thumbnail, and its video
 * links, one URLInfo per version.
 */
package com.obsatix.cityharvest.Parser;

import java.io.Serializable;
import java.util.List;

/** A past broadcast with its video links. */
public class VideoOndemandInfo implements Serializable
{
	private String unknown;
	private String title;
	private String speaker;
	/**
	 * The date is the raw text given, not parsed into a Date, so any formatting has to happen
	 * where it is shown.
	 */
	private String date;
	private String thumbNail;
	private List<URLInfo> urlInfos;

	public VideoOndemandInfo(String unknown, String title, String speaker, String date, String thumbNail, List<URLInfo> urlInfos)
	{
		this.unknown = unknown;
		this.title = title;
		this.speaker = speaker;
		this.date = date;
		this.thumbNail = thumbNail;
		this.urlInfos = urlInfos;
	}

	public String getTitle()
	{
		return title;
	}

	public String getSpeaker()
	{
		return speaker;
	}

	public String getDate()
	{
		return date;
	}

	public String getThumbNail()
	{
		return thumbNail;
	}

	public List<URLInfo> getUrlInfos()
	{
		return urlInfos;
	}
}
