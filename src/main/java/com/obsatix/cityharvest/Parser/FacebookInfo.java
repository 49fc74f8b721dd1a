/*
 * Serializable holder for the link, title, picture and description of a Facebook share;
 * ShareOnFacebook reads them and leaves out any of the last three that are null or empty.
 */
package com.obsatix.cityharvest.Parser;

import java.io.Serializable;

/** What a Facebook share posts. */
public class FacebookInfo implements Serializable
{
	private String link;
	private String title;
	private String pictureUrl;
	private String description;
	private int type;

	public FacebookInfo(String link, String title, String pictureUrl, String description, int type)
	{
		this.link = link;
		this.title = title;
		this.pictureUrl = pictureUrl;
		this.description = description;
		this.type = type;
	}

	public String getLink()
	{
		return link;
	}

	public String getTitle()
	{
		return title;
	}

	public String getPictureUrl()
	{
		return pictureUrl;
	}

	public String getDescription()
	{
		return description;
	}
}
