/*
 * Serializable holder for one radio sermon: its language, id, texts and image, the address to
 * play, and two share addresses, all set once by the constructor.
 */
package com.obsatix.cityharvest.Parser;

import java.io.Serializable;

/** One radio sermon. */
public class RadioInfo implements Serializable
{
	private String language;
	private String appID;
	private String title;
	private String speaker;
	private String description;
	private String thumbnail;
	private String link;
	private String shareLinkBackup;
	private String shareLink;
	private String writeup;

	/**
	 * Ten string arguments follow one another and are matched by position, so callers must keep
	 * this exact order; a swapped pair, such as the two share links, compiles without complaint.
	 */
	public RadioInfo(String language, String appID, String title, String speaker, String description, String thumbnail, String link, String shareLinkBackup, String shareLink, String writeup)
	{
		this.language = language;
		this.appID = appID;
		this.title = title;
		this.speaker = speaker;
		this.description = description;
		this.thumbnail = thumbnail;
		this.link = link;
		this.shareLinkBackup = shareLinkBackup;
		this.shareLink = shareLink;
		this.writeup = writeup;
	}

	public String getTitle()
	{
		return title;
	}

	public String getSpeaker()
	{
		return speaker;
	}

	public String getDescription()
	{
		return description;
	}

	public String getThumbnail()
	{
		return thumbnail;
	}

	public String getLink()
	{
		return link;
	}

	public String getShareLink()
	{
		return shareLink;
	}
}
