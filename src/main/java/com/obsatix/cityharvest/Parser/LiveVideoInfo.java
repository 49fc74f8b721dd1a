/*
 * Serializable holder for a coming live broadcast; of its six texts, only the date and time are
 * exposed, both as the raw strings passed in, unparsed.
 */
package com.obsatix.cityharvest.Parser;

import java.io.Serializable;

/** Date and time of a live broadcast. */
public class LiveVideoInfo implements Serializable
{
	private String header;
	private String imageUrl;
	private String title;
	private String subtitle;
	private String liveDate;
	private String liveTime;

	public LiveVideoInfo(String header, String imageUrl, String title, String subtitle, String liveDate, String liveTime)
	{
		this.header = header;
		this.imageUrl = imageUrl;
		this.title = title;
		this.subtitle = subtitle;
		this.liveDate = liveDate;
		this.liveTime = liveTime;
	}

	public String getLiveDate()
	{
		return liveDate;
	}

	public String getLiveTime()
	{
		return liveTime;
	}
}
