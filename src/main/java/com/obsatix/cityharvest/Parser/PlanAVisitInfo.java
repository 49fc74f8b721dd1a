/*
 * Serializable holder for the plan-a-visit page's header, image and text, all set once; only the
 * text can be read back through a getter.
 */
package com.obsatix.cityharvest.Parser;

import java.io.Serializable;

/** The plan-a-visit page. */
public class PlanAVisitInfo implements Serializable
{
	private String header;
	private String thumbnail;
	private String writeup;

	public PlanAVisitInfo(String header, String thumbnail, String writeup)
	{
		this.header = header;
		this.thumbnail = thumbnail;
		this.writeup = writeup;
	}

	public String getWriteup()
	{
		return writeup;
	}
}
