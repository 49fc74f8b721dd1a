/*
 * Serializable holder for a founder's name and the paragraphs about him, kept in the list as
 * given; an empty list is allowed.
 */
package com.obsatix.cityharvest.Parser;

import java.io.Serializable;
import java.util.List;

/** A founder and the paragraphs about him. */
public class Founder implements Serializable
{
	private String founder;
	private List<String> writeUp;

	public Founder(String founder, List<String> writeUp)
	{
		this.founder = founder;
		this.writeUp = writeUp;
	}

	public String getFounder()
	{
		return founder;
	}

	public List<String> getWriteUp()
	{
		return writeUp;
	}
}
