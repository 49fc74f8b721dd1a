/*
 * Serializable holder for one item of an RSS news feed, copied field by field from the feed item
 * and read back by the news screens through getters.
 */
package com.obsatix.cityharvest.Parser;

import java.io.Serializable;

/** One news item of the RSS feed. */
public class NewsInfo implements Serializable
{
	private String title;
	private String link;
	/**
	 * This is the feed's raw date text; Utility.getDateTimeFormat turns it into day, month and
	 * year for display.
	 */
	private String pubDate;
	private String creator;
	private String guid;
	private String description;
	private String encoded;
	private String commentRssWFW;
	private String commentsSlash;
	private String imageURL;
	private String imageURL1;

	/**
	 * All eleven arguments are strings and are matched by position, so a swapped pair still
	 * compiles; callers must keep exactly this order.
	 */
	public NewsInfo(String title, String link, String pubDate, String creator, String guid, String description, String encoded, String commentRssWFW, String commentsSlash, String imageURL, String imageURL1)
	{
		this.title = title;
		this.link = link;
		this.pubDate = pubDate;
		this.creator = creator;
		this.guid = guid;
		this.description = description;
		this.encoded = encoded;
		this.commentRssWFW = commentRssWFW;
		this.commentsSlash = commentsSlash;
		this.imageURL = imageURL;
		this.imageURL1 = imageURL1;
	}

	public String getTitle()
	{
		return title;
	}

	public String getLink()
	{
		return link;
	}

	public String getPubDate()
	{
		return pubDate;
	}

	public String getCreator()
	{
		return creator;
	}

	public String getDescription()
	{
		return description;
	}

	public String getEncoded()
	{
		return encoded;
	}

	public String getImageURL()
	{
		return imageURL;
	}

	public String getImageURL1()
	{
		return imageURL1;
	}
}
