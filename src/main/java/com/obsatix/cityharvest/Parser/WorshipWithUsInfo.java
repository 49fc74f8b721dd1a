/*
 * Serializable holder for the worship-with-us page; unlike CHCInfo, the constructor takes the
 * image first and the header last, and only the two texts are read back.
 */
package com.obsatix.cityharvest.Parser;

import java.io.Serializable;

/** The worship-with-us page. */
public class WorshipWithUsInfo implements Serializable
{
	private String thumbnail;
	private String writeup1;
	private String writeup2;
	private String header;

	public WorshipWithUsInfo(String thumbnail, String writeup1, String writeup2, String header)
	{
		this.thumbnail = thumbnail;
		this.writeup1 = writeup1;
		this.writeup2 = writeup2;
		this.header = header;
	}

	public String getWriteup1()
	{
		return writeup1;
	}

	public String getWriteup2()
	{
		return writeup2;
	}
}
