/*
 * Serializable holder for a live audio entry with its title, speaker, description and image, plus
 * its list of links, which is stored as the caller passed it.
 */
package com.obsatix.cityharvest.Parser;

import java.io.Serializable;
import java.util.List;

/** A live audio entry with its links. */
public class RadioData implements Serializable
{
	private String title;
	private String speaker;
	private String description;
	private String thumbNail;
	private List<URLInfo> urlInfos;

	public RadioData(String title, String speaker, String description, String thumbNail, List<URLInfo> urlInfos)
	{
		this.title = title;
		this.speaker = speaker;
		this.description = description;
		this.thumbNail = thumbNail;
		this.urlInfos = urlInfos;
	}

	public List<URLInfo> getUrlInfos()
	{
		return urlInfos;
	}
}
