/*
 * Serializable pair of one display label and one link address, set once and read by the lists of
 * links that hold it.
 */
package com.obsatix.cityharvest.Parser;

import java.io.Serializable;

/** A label (language, song or title) and its link. */
public class URLInfo implements Serializable
{
	private String language;
	private String urlLink;

	public URLInfo(String language, String urlLink)
	{
		this.language = language;
		this.urlLink = urlLink;
	}

	public String getLanguage()
	{
		return language;
	}

	public String getUrlLink()
	{
		return urlLink;
	}
}
