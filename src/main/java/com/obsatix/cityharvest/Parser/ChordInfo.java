/*
 * Serializable holder that pairs a section name with its list of links; the constructor keeps the
 * caller's list itself, so later changes to that list show here.
 */
package com.obsatix.cityharvest.Parser;

import java.io.Serializable;
import java.util.List;

/** A named section of song links. */
public class ChordInfo implements Serializable
{
	private String name;
	private List<URLInfo> urlInfos;

	public ChordInfo(String name, List<URLInfo> urlInfos)
	{
		this.name = name;
		this.urlInfos = urlInfos;
	}

	public String getName()
	{
		return name;
	}

	public List<URLInfo> getUrlInfos()
	{
		return urlInfos;
	}
}
