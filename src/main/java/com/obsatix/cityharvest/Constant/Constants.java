/*
 * Two static arrays of upper-case section titles, one array per screen, read by index by the
 * screens that list those sections.
 */
package com.obsatix.cityharvest.Constant;

/** Section titles of the chord/tutorial and upcoming-event screens. */
public class Constants
{
	public static String[] STR_CHORDS = {"PRAISE", "WORSHIP"};
	public static String[] STR_EVENTS = {"ENGLISH SERVICE", "CHINESE CHURCH", "CHILDREN'S CHURCH", "JAMS CHURCH", "DIALECT CHURCH"};
}
