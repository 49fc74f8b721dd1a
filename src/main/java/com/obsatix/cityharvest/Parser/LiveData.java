/*
 * Serializable holder for a live service: title, speaker, date, images and its video links, each
 * link a URLInfo made of a label and an address.
 */
package com.obsatix.cityharvest.Parser;

import java.io.Serializable;
import java.util.List;

/** A live service with its video links. */
public class LiveData implements Serializable
{
	private String imageUrl;
	private String title;
	private String speaker;
	private String date;
	private String thumbNail;
	/**
	 * Stored as passed, so the links keep the order the caller gave them.
	 */
	private List<URLInfo> urlInfos;

	public LiveData(String imageUrl, String title, String speaker, String date, String thumbNail, List<URLInfo> urlInfos)
	{
		this.imageUrl = imageUrl;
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

	public String getThumbNail()
	{
		return thumbNail;
	}

	public List<URLInfo> getUrlInfos()
	{
		return urlInfos;
	}
}
