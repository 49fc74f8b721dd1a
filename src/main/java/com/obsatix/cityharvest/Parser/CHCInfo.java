/*
 * Serializable holder for a page made of a header, an image reference and two blocks of text; the
 * constructor sets every value once, and afterwards they are only read.
 */
package com.obsatix.cityharvest.Parser;

import java.io.Serializable;

/** A page with a header and two texts. */
public class CHCInfo implements Serializable
{
	private String header;
	private String thumbnail;
	private String writeup1;
	private String writeup2;

	public CHCInfo(String header, String thumbnail, String writeup1, String writeup2)
	{
		this.header = header;
		this.thumbnail = thumbnail;
		this.writeup1 = writeup1;
		this.writeup2 = writeup2;
	}

	public String getHeader()
	{
		return header;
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
