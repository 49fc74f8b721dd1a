/*
 * Serializable holder for when and where one slot of an event takes place; only the coordinates
 * can change after construction, through their setters.
 */
package com.obsatix.cityharvest.Parser;

import java.io.Serializable;

/** Day, time and place of an event. */
public class EventSlot implements Serializable
{
	private String day;
	private String time;
	private String venue;
	/**
	 * Coordinates are kept as text and may be empty when the venue has none; note that the
	 * constructor takes longitude before latitude.
	 */
	private String longtitude;
	private String latitude;
	private String postal;

	public EventSlot(String day, String time, String venue, String longtitude, String latitude, String postal)
	{
		this.day = day;
		this.time = time;
		this.venue = venue;
		this.longtitude = longtitude;
		this.latitude = latitude;
		this.postal = postal;
	}

	public String getDay()
	{
		return day;
	}

	public String getTime()
	{
		return time;
	}

	public String getVenue()
	{
		return venue;
	}

	public String getLongtitude()
	{
		return longtitude;
	}

	public void setLongtitude(String longtitude)
	{
		this.longtitude = longtitude;
	}

	public String getLatitude()
	{
		return latitude;
	}

	public void setLatitude(String latitude)
	{
		this.latitude = latitude;
	}
}
