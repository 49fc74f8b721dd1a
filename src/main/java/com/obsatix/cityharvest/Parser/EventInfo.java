/*
 * Serializable holder for one event and its time slots, so a list of them can go into an Intent
 * extra and be read back by the detail screen.
 */
package com.obsatix.cityharvest.Parser;

import java.io.Serializable;
import java.util.List;

/** One church event and its slots. */
public class EventInfo implements Serializable
{
	private String eventDate;
	private String eventType;
	private String eventName;
	private String eventHeader;
	/**
	 * The list is stored as passed, not copied; for the event to serialise, the list and its slots
	 * must be serialisable too, as ArrayList and EventSlot are.
	 */
	private List<EventSlot> eventSlots;
	private String eventNote;

	public EventInfo(String eventDate, String eventType, String eventName, String eventHeader, List<EventSlot> eventSlots, String eventNote)
	{
		this.eventDate = eventDate;
		this.eventType = eventType;
		this.eventName = eventName;
		this.eventHeader = eventHeader;
		this.eventSlots = eventSlots;
		this.eventNote = eventNote;
	}

	public String getEventDate()
	{
		return eventDate;
	}

	public String getEventType()
	{
		return eventType;
	}

	public String getEventName()
	{
		return eventName;
	}

	public List<EventSlot> getEventSlots()
	{
		return eventSlots;
	}

	public String getEventNote()
	{
		return eventNote;
	}
}
