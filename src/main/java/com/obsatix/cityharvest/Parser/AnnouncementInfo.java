/*
 * Plain holder for one announcement row, filled once through the constructor and read through
 * getters; being Serializable, it can travel in an Intent extra or a Bundle.
 */
package com.obsatix.cityharvest.Parser;

import java.io.Serializable;

/** One announcement item (type WEB/RADIO/NEWS/MORE/BECONNECTED). */
public class AnnouncementInfo implements Serializable
{
	private String appType;
	private String appID;
	private String title;
	private String writeup;
	private String link;

	/**
	 * No value is checked here, so any of the five may be null or empty.
	 */
	public AnnouncementInfo(String appType, String appID, String title, String writeup, String link)
	{
		this.appType = appType;
		this.appID = appID;
		this.title = title;
		this.writeup = writeup;
		this.link = link;
	}

	public String getAppType()
	{
		return appType;
	}

	public String getAppID()
	{
		return appID;
	}

	public String getTitle()
	{
		return title;
	}

	public String getWriteup()
	{
		return writeup;
	}

	public String getLink()
	{
		return link;
	}
}
