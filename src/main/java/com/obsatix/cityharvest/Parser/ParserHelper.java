/*
 * Turns XML feed text into the app's data objects. parseData picks a processXxx method by a
 * numeric id, and each of those parses the string with createXMLDocument1, walks elements by tag
 * name, and reads text or attributes through readDirectNote, readDirectNote1 and readNode. Each
 * parser catches its own exceptions and returns null, or whatever it had built so far, when the
 * text is missing, malformed or lacks the expected elements. processLiveVideoURL also writes the
 * static WatchActivity.isLive flag, which is the only state shared beyond the returned objects.
 * The helpers search all descendants, so a tag nested anywhere under the current element can
 * match.
 */
package com.obsatix.cityharvest.Parser;

import com.obsatix.cityharvest.Utility.Utility;
import com.obsatix.cityharvest.WatchActivity;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Has no fields. Every method works only on its arguments, apart from the static flag written by
 * processLiveVideoURL.
 */
public class ParserHelper {

	/**
	 * Chooses a parser by processID through a chain of conditionals and returns its result as
	 * Object, so callers must cast it to the type that parser returns. Only ids 33 and 34 use
	 * searchStr. Any id not listed, such as 29, falls through to an empty String rather than null.
	 * Methods such as processTakeAPeek and processTutorialChordList are reachable only by calling
	 * them directly.
	 */
	public Object parseData(String parseString, int processID,String searchStr) {

		return processID == 10 ? processLandingURL(parseString)
				: processID == 11 ? processAnnouncementURL(parseString)
						: processID == 12 ? processLiveDateURL(parseString)
								: processID == 13 ? processLiveVideoURL(parseString)
										: processID == 14 ? processLiveAudioURL(parseString)
												: processID == 15 ? processBaseVideoURL(parseString)
														: processID == 16 ? processBaseWorldURL(parseString)
																: processID == 17 ? processBaseRadioURL(parseString)
																		: processID == 33 ? processBaseRadioURL1(parseString,searchStr)
																				: processID == 18 ? processBaseNewsURL(parseString)
																						: processID == 34 ? processBaseNewsURL1(parseString,searchStr)
																								: processID == 19 ? processBaseWorshipURL(parseString)
																										: processID == 20 ? processWorshipRSSURL(parseString)
																												: processID == 21 ? processTutorialURL(parseString)
																														: processID == 22 ? processChordURL(parseString)
																																: processID == 23 ? proessChcdna(parseString)
																																		: processID == 24 ? processFounders(parseString)
																																				: processID == 25 ? processTakeAPeek1(parseString)
																																						: processID == 26 ? processPlanAVisit(parseString)
																																								: processID == 27 ? processGetInTouch(parseString)
																																										: processID == 28 ? processEventList(parseString)
																																												: processID == 30 ? processGalleryImage(parseString)
																																														: processID == 31 ? processTutorialPraise(parseString)
																																																: processID == 32 ? processTutorialWorship(parseString) 
																																																		:processID == 35 ? processBaseUpcomingEventVisitUsURL(parseString)
																																																				: "";
	}

	/**
	 * Collects every entry under every feed element as a URLInfo holding the entry's title text
	 * and the href attribute of its first link. The list is created only once a feed element
	 * exists. A document without feed therefore yields null, and a feed with no entries yields an
	 * empty list.
	 */
	public List<URLInfo> processTutorialPraise(String parseString) {
		List<URLInfo> linkInfos = null;
		try {
			Document doc = createXMLDocument1(parseString);
			// normalize merges adjacent text nodes, so readDirectNote, which reads only the first
			// child, sees the whole text instead of one fragment.
			doc.getDocumentElement().normalize();
			String rootNodeName = doc.getDocumentElement().getNodeName();
			NodeList nodes = doc.getElementsByTagName("feed");
			int nodeCount = nodes.getLength();
			if (nodeCount > 0) {
				linkInfos = new ArrayList<>();
				for (int i = 0; i < nodeCount; i++) {
					Node fstNode = nodes.item(i);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
						Element fstElmnt = (Element) fstNode;
						NodeList subNodes = fstElmnt.getElementsByTagName("entry");
						int subNodesLength = subNodes.getLength();
						if (subNodesLength > 0) {
							for (int j = 0; j < subNodesLength; j++) {
								Node linkNode = subNodes.item(j);
								if (linkNode.getNodeType() == Node.ELEMENT_NODE) {
									Element linkElmnt = (Element) linkNode;
									String title = readDirectNote(linkElmnt, "title");
									// readNode returns an empty string when the entry has no link
									// element or, by DOM rules, when the link has no href. Such
									// entries are kept with an empty link rather than skipped.
									String link = readNode(linkElmnt, "link", "href");
									linkInfos.add(new URLInfo(title, link));
								}
							}
						}

					}
				}
			}
		} catch (Exception ex) {
		}
		return linkInfos;
	}

	/**
	 * Performs the same walk as processTutorialPraise over feed and entry elements, giving pairs
	 * of title text and link href. The two are reached through ids 31 and 32 respectively.
	 */
	public List<URLInfo> processTutorialWorship(String parseString) {
		List<URLInfo> linkInfos = null;
		try {
			Document doc = createXMLDocument1(parseString);
			doc.getDocumentElement().normalize();
			String rootNodeName = doc.getDocumentElement().getNodeName();
			NodeList nodes = doc.getElementsByTagName("feed");
			int nodeCount = nodes.getLength();
			if (nodeCount > 0) {
				linkInfos = new ArrayList<>();
				for (int i = 0; i < nodeCount; i++) {
					Node fstNode = nodes.item(i);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
						Element fstElmnt = (Element) fstNode;
						NodeList subNodes = fstElmnt.getElementsByTagName("entry");
						int subNodesLength = subNodes.getLength();
						if (subNodesLength > 0) {
							for (int j = 0; j < subNodesLength; j++) {
								Node linkNode = subNodes.item(j);
								if (linkNode.getNodeType() == Node.ELEMENT_NODE) {
									Element linkElmnt = (Element) linkNode;
									String title = readDirectNote(linkElmnt, "title");
									String link = readNode(linkElmnt, "link", "href");
									linkInfos.add(new URLInfo(title, link));
								}
							}
						}

					}
				}
			}
		} catch (Exception ex) {
		}
		return linkInfos;
	}

	/**
	 * Builds one GalleryPhotoInfo from the ALBUM elements. galleryPhoto is overwritten on each
	 * pass, so only the last ALBUM in document order is returned. Its TITLE, DESCRIPTION and LINK
	 * come from the first matching descendant. Its photo list holds one PictureInfo per lower-case
	 * item element, or null when there is no item.
	 */
	public GalleryPhotoInfo processGalleryImage(String parseString) {
		GalleryPhotoInfo galleryPhoto = null;
		try {
			Document doc = createXMLDocument1(parseString);
			doc.getDocumentElement().normalize();
			String rootNodeName = doc.getDocumentElement().getNodeName();
			NodeList nodes = doc.getElementsByTagName("ALBUM");
			int nodeCount = nodes.getLength();
			if (nodeCount > 0) {
				for (int i = 0; i < nodeCount; i++) {
					Node fstNode = nodes.item(i);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
						Element fstElmnt = (Element) fstNode;
						String title = readDirectNote(fstElmnt, "TITLE");
						String description = readDirectNote(fstElmnt, "DESCRIPTION");
						String link = readDirectNote(fstElmnt, "LINK");
						NodeList subNodes = fstElmnt.getElementsByTagName("item");
						int subNodesLength = subNodes.getLength();
						List<PictureInfo> photoInfos = null;
						if (subNodesLength > 0) {
							photoInfos = new ArrayList<>();
							for (int j = 0; j < subNodesLength; j++) {
								Node linkNode = subNodes.item(j);
								if (linkNode.getNodeType() == Node.ELEMENT_NODE) {
									Element linkElmnt = (Element) linkNode;
									String itemTitle = readDirectNote(linkElmnt, "title");
									String itemDescription = readDirectNote(linkElmnt, "description");
									// mediacontent and mediathumbnail supply their url attributes,
									// while mediatitle and mediadescription supply element text.
									// All four tags are matched by their literal names, case
									// included.
									String mediacontent = readNode(linkElmnt, "mediacontent", "url");
									String mediatitle = readDirectNote(linkElmnt, "mediatitle");
									String mediaDescription = readDirectNote(linkElmnt, "mediadescription");
									String mediaThumbnail = readNode(linkElmnt, "mediathumbnail", "url");
									photoInfos.add(new PictureInfo(itemTitle, itemDescription, mediacontent, mediatitle, mediaDescription, mediaThumbnail));
								}
							}
						}
						// Built once per ALBUM even when it has no item, so the photo list inside
						// the result can be null.
						galleryPhoto = new GalleryPhotoInfo(title, description, link, photoInfos);

					}
				}
			}
		} catch (Exception ex) {
		}
		return galleryPhoto;
	}

	/**
	 * Builds a table from TYPE text to a list of LINK texts, first for HEADERTEXT and then for
	 * BACKGROUND1, BACKGROUND2 and so on. The number of BACKGROUND names tried equals the count of
	 * TYPE elements in the whole document, so the TYPE inside HEADERTEXT counts too. Null comes
	 * back only when there is no TYPE at all or the text does not parse.
	 */
	public Hashtable processLandingURL(String parseString) {
		Hashtable hashTable = null;
		try {
			Document doc = createXMLDocument1(parseString);
			Element root = doc.getDocumentElement();
			NodeList background1Nodes = root.getElementsByTagName("BACKGROUND1");

			NodeList typeNodes = root.getElementsByTagName("TYPE");
			int nodeCount = typeNodes.getLength();
			// Example: HEADERTEXT, BACKGROUND1 and BACKGROUND2 each holding one TYPE give
			// nodeCount 3, so the loop below tries BACKGROUND1 to BACKGROUND3. The third lookup
			// finds nothing and item(0) is null. The resulting NullPointerException is absorbed by
			// that pass's own catch.
			if (nodeCount > 0) {
				hashTable = new Hashtable<>();

				// Each section has its own try, so a missing or malformed HEADERTEXT or
				// BACKGROUNDn skips just that entry while the rest of the table still fills.
				try {
					NodeList nodes1 = root.getElementsByTagName("HEADERTEXT");
					Node fstNode = nodes1.item(0);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
						Element fstElmnt = (Element) fstNode;
						String type = readDirectNote(fstElmnt, "TYPE");
						NodeList subNodes = fstElmnt.getElementsByTagName("LINK");
						int subNodesLength = subNodes.getLength();
						List<String> imageURLs = null;

						if (subNodesLength > 0) {
							imageURLs = new ArrayList<>();
							for (int j = 0; j < subNodesLength; j++) {
								Node linkNode = subNodes.item(j);
								if (linkNode.getNodeType() == Node.ELEMENT_NODE) {
									Element linkElmnt = (Element) linkNode;
									// Reads the j-th LINK under the section by index. This walks
									// the same list as subNodes, so the text belongs to linkElmnt.
									String link = readDirectNote1(fstElmnt, "LINK", j);
									imageURLs.add(link);
								}
							}
						}
						// Hashtable refuses a null value, so a section with no LINK throws here
						// and the catch leaves it out. A TYPE text that repeats an earlier one
						// replaces that earlier list.
						hashTable.put(type, imageURLs);

					}
				} catch (Exception exc) {
					String str=exc.toString();
				}
				for (int i = 0; i < nodeCount; i++) {
					try {
						// Names are built from i+1 because the sections are numbered from 1, so i
						// = 0 looks up BACKGROUND1.
						NodeList nodes1 = root.getElementsByTagName("BACKGROUND" + (i+1));
						Node fstNode = nodes1.item(0);
						if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
							Element fstElmnt = (Element) fstNode;
							String type = readDirectNote(fstElmnt, "TYPE");
							NodeList subNodes = fstElmnt.getElementsByTagName("LINK");
							int subNodesLength = subNodes.getLength();
							List<String> imageURLs = null;

							if (subNodesLength > 0) {
								imageURLs = new ArrayList<>();
								for (int j = 0; j < subNodesLength; j++) {
									Node linkNode = subNodes.item(j);
									if (linkNode.getNodeType() == Node.ELEMENT_NODE) {
										Element linkElmnt = (Element) linkNode;
										String link = readDirectNote1(fstElmnt, "LINK", j);
										imageURLs.add(link);
									}
								}
							}
							hashTable.put(type, imageURLs);

						}
					} catch (Exception exc) {
						String str=exc.toString();
					}

				}
			}
		} catch (Exception ex) {
		}
		return hashTable;
	}

	/**
	 * Parses the string into a DOM Document. When parsing fails, it prints the stack trace and
	 * returns null instead of throwing. Every caller then hits a NullPointerException on
	 * getDocumentElement and falls into its own catch. A null xml is caught the same way.
	 */
	private static Document createXMLDocument1(String xml) throws Exception {
		ByteArrayInputStream is = null;
		Document document = null;
		try {
			is = new ByteArrayInputStream(xml.getBytes());
			DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
			domFactory.setIgnoringElementContentWhitespace(true);
			// Keep external entities out of the parsed feeds where the parser supports it
			try {
				// A parser that does not recognise these feature names throws
				// ParserConfigurationException. That exception is ignored, so parsing still goes
				// ahead without the setting.
				domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException ignored) {
			}
			DocumentBuilder builder = domFactory.newDocumentBuilder();
			document = builder.parse(is);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The stream stays null when getBytes fails on a null argument, hence the check before
			// closing.
			if (is != null) {
				is.close();
			}
		}
		return document;
	}

	/**
	 * Groups events by month. Each MONTH element's name attribute is normalised to an upper-case
	 * month word, which becomes the key. The value is a list of EventInfo, each carrying its
	 * EVENT's SLOT elements as EventSlot objects. Returns null when there is no MONTH element.
	 */
	public Hashtable processEventList(String parseString) {
		Hashtable hashTable = null;
		try {
			Document doc = createXMLDocument1(parseString);
			Element root = doc.getDocumentElement();
			String monthName = "";
			NodeList monthNotdes = root.getElementsByTagName("MONTH");
			int subNodesLength = monthNotdes.getLength();
			if (subNodesLength > 0) {
				hashTable = new Hashtable<>();
				for (int j = 0; j < subNodesLength; j++) {
					Node monthNode = monthNotdes.item(j);
					List<EventInfo> eventInfos = null;
					if (monthNode.getNodeType() == Node.ELEMENT_NODE) {
						Element monthElmnt = (Element) monthNode;
						// getAttribute gives an empty string when name is absent. That matches no
						// month below, so the events are keyed under the empty string.
						monthName = monthElmnt.getAttribute("name");
						NodeList eventNodes = monthElmnt.getElementsByTagName("EVENT");
						int eventLength = eventNodes.getLength();
						if (eventLength > 0) {
							eventInfos = new ArrayList<>();
							for (int l = 0; l < eventLength; l++) {
								Node eventNode = eventNodes.item(l);
								if (eventNode.getNodeType() == Node.ELEMENT_NODE) {
									Element eventElmnt = (Element) eventNode;
									String eventId = readDirectNote(eventElmnt, "EVENTID");
									String eventDate = readDirectNote(eventElmnt, "EVENTDATES");
									String eventType = readDirectNote(eventElmnt, "EVENTTYPE");
									String eventName = readDirectNote(eventElmnt, "EVENT_NAME");
									String eventHeader = readDirectNote(eventElmnt, "EVENT_HEADER_DISPLAY");
									String eventNote = readDirectNote(eventElmnt, "EVENT_NOTE");

									// SLOT elements are searched under the whole EVENT, so slots
									// nested at any depth belong to it. An EVENT without SLOT gets
									// a null slot list.
									NodeList slotNodes = eventElmnt.getElementsByTagName("SLOT");
									int slotLength = slotNodes.getLength();
									List<EventSlot> slots = null;
									if (slotLength > 0) {
										slots = new ArrayList<>();
										for (int k = 0; k < slotLength; k++) {
											Node slotNode = slotNodes.item(k);
											if (slotNode.getNodeType() == Node.ELEMENT_NODE) {
												Element slotElmnt = (Element) slotNode;
												String day = readDirectNote(slotElmnt, "DAY");
												String time = readDirectNote(slotElmnt, "TIME");
												String venue = readDirectNote(slotElmnt, "VENUE");
												// Longitude and Latitude are read in mixed case.
												// getElementsByTagName matches case-sensitively, so
												// elements spelled in capitals would not be found.
												String longtitude = readDirectNote(slotElmnt, "Longitude");
												String latitude = readDirectNote(slotElmnt, "Latitude");
												String postal = readDirectNote(slotElmnt, "POSTAL");
												System.out.println("lng "+longtitude +" : lat :"+latitude);

												slots.add(new EventSlot(day, time, venue, longtitude,latitude,postal));
											}
										}
									}
									eventInfos.add(new EventInfo(eventDate, eventType, eventName, eventHeader, slots, eventNote));
								}
							}
						}

					}
					// monthStr starts empty, so an unmatched name keys its events under the empty
					// string. When two MONTH elements resolve to the same key, only the later list
					// survives, because put replaces the earlier one.
					String monthStr = "";
					// contains rather than equals lets a name with extra text still match. For
					// example, "March week" upper-cases to "MARCH WEEK" and gives the key MARCH.
					// Tests run from January onward, so the first month word in that order wins.
					if (monthName.toUpperCase().contains("JANUARY")) {
						monthStr = "JANUARY";
					} else if (monthName.toUpperCase().contains("FEBRUARY")) {
						monthStr = "FEBRUARY";
					} else if (monthName.toUpperCase().contains("MARCH")) {
						monthStr = "MARCH";
					} else if (monthName.toUpperCase().contains("APRIL")) {
						monthStr = "APRIL";
					} else if (monthName.toUpperCase().contains("MAY")) {
						monthStr = "MAY";
					} else if (monthName.toUpperCase().contains("JUNE")) {
						monthStr = "JUNE";
					} else if (monthName.toUpperCase().contains("JULY")) {
						monthStr = "JULY";
					} else if (monthName.toUpperCase().contains("AUGUST")) {
						monthStr = "AUGUST";
					} else if (monthName.toUpperCase().contains("SEPTEMBER")) {
						monthStr = "SEPTEMBER";
					} else if (monthName.toUpperCase().contains("OCTOBER")) {
						monthStr = "OCTOBER";
					} else if (monthName.toUpperCase().contains("NOVEMBER")) {
						monthStr = "NOVEMBER";
					} else if (monthName.toUpperCase().contains("DECEMBER")) {
						monthStr = "DECEMBER";
					}
					// Hashtable rejects a null value, so a MONTH with no EVENT is left out and
					// parsing goes on with the next MONTH.
					if (eventInfos != null)
						hashTable.put(monthStr, eventInfos);
				}
			}
		} catch (Exception ex) {
		}
		return hashTable;
	}

	/**
	 * Reads only the first GETINTOUCH element in document order into a CHCInfo of HEADER,
	 * THUMBNAIL, WRITEUP1 and WRITEUP2 texts. Later ones are ignored, and none at all gives null.
	 */
	public CHCInfo processGetInTouch(String parseString) {
		CHCInfo getInTouchInfo = null;
		try {
			Document doc = createXMLDocument1(parseString);
			doc.getDocumentElement().normalize();
			String rootNodeName = doc.getDocumentElement().getNodeName();
			NodeList nodes = doc.getElementsByTagName("GETINTOUCH");
			int nodeCount = nodes.getLength();
			if (nodeCount > 0) {

				Node fstNode = nodes.item(0);
				if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
					Element fstElmnt = (Element) fstNode;
					String header = readDirectNote(fstElmnt, "HEADER");
					String thumbnail = readDirectNote(fstElmnt, "THUMBNAIL");
					String writeup1 = readDirectNote(fstElmnt, "WRITEUP1");
					String writeup2 = readDirectNote(fstElmnt, "WRITEUP2");
					getInTouchInfo = new CHCInfo(header, thumbnail, writeup1, writeup2);
				}
			}
		} catch (Exception ex) {
		}
		return getInTouchInfo;
	}

	/**
	 * Loops over every PLANAVISIT but overwrites the result each time, so the last one in document
	 * order supplies HEADER, THUMBNAIL and WRITEUP. Absent tags read as empty strings through
	 * readDirectNote.
	 */
	public PlanAVisitInfo processPlanAVisit(String parseString) {
		PlanAVisitInfo planAVisitInfos = null;
		try {
			Document doc = createXMLDocument1(parseString);
			doc.getDocumentElement().normalize();
			NodeList nodes = doc.getElementsByTagName("PLANAVISIT");
			int nodeCount = nodes.getLength();
			if (nodeCount > 0) {
				for (int i = 0; i < nodeCount; i++) {
					Node fstNode = nodes.item(i);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
						Element fstElmnt = (Element) fstNode;
						String header = readDirectNote(fstElmnt, "HEADER");
						String thumbnail = readDirectNote(fstElmnt, "THUMBNAIL");
						String writeup = readDirectNote(fstElmnt, "WRITEUP");
						planAVisitInfos = new PlanAVisitInfo(header, thumbnail, writeup);
					}
				}
			}
		} catch (Exception ex) {
		}
		return planAVisitInfos;
	}

	/**
	 * Groups GalleryAlbumInfo objects under a "year MONTHNAME" key from getDateTextString. It uses
	 * a LinkedHashMap, so keys keep the order in which they were first added. Albums are walked
	 * from last to first, which decides both the key order and the order inside each list.
	 */
	public LinkedHashMap processTakeAPeek1(String parseString) {
		LinkedHashMap galleryHashTable = null;
		try {
			Document doc = createXMLDocument1(parseString);
			NodeList nodes = doc.getDocumentElement().getElementsByTagName("ALBUM");
			int nodeCount = nodes.getLength();
			if (nodeCount > 0) {
				galleryHashTable = new LinkedHashMap<>();
				// Example: albums A (month 1), B (month 2) and C (month 1) of the same year are
				// visited C, B, A. The map then holds the January key first with [C, A], followed
				// by the February key with [B].
				for (int i = nodeCount - 1; i >= 0; i--) {
					Node fstNode = nodes.item(i);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
						Element fstElmnt = (Element) fstNode;
						String gid = readDirectNote(fstElmnt, "GID");
						String title = readDirectNote(fstElmnt, "TITLE");
						String month = readDirectNote(fstElmnt, "MONTH");
						String year = readDirectNote(fstElmnt, "YEAR");
						String subtitle = readDirectNote(fstElmnt, "SUBTITLE");
						String url = readDirectNote(fstElmnt, "URL");
						String thumbnail = readDirectNote(fstElmnt, "THUMBNAIL");
						GalleryAlbumInfo galleryInfo = new GalleryAlbumInfo(gid, title, month, year, subtitle, url, thumbnail);
						String monthYearString = getDateTextString(month, year);
						// A key seen before gets the album appended to its existing list, and
						// putting back the same list object leaves the map unchanged. A new key
						// gets a fresh single-item list.
						if (galleryHashTable.get(monthYearString) != null) {
							List<GalleryAlbumInfo> galleryInfos = null;
							galleryInfos = (List<GalleryAlbumInfo>) galleryHashTable.get(monthYearString);
							galleryInfos.add(galleryInfo);
							galleryHashTable.put(monthYearString, galleryInfos);
						} else {
							List<GalleryAlbumInfo> galleryInfos = new ArrayList<>();
							galleryInfos.add(galleryInfo);
							galleryHashTable.put(monthYearString, galleryInfos);
						}
					}
				}
			}
		} catch (Exception ex) {
		}
		return galleryHashTable;
	}

	/**
	 * Applies the same grouping as processTakeAPeek1 but walks albums from first to last into a
	 * Hashtable, whose iteration order is not tied to insertion. Ordered groups come only from
	 * processTakeAPeek1, which is also the one reached through parseData id 25.
	 */
	public Hashtable processTakeAPeek(String parseString) {
		Hashtable galleryHashTable = null;
		try {
			Document doc = createXMLDocument1(parseString);
			NodeList nodes = doc.getDocumentElement().getElementsByTagName("ALBUM");
			int nodeCount = nodes.getLength();
			if (nodeCount > 0) {
				galleryHashTable = new Hashtable<>();
				for (int i = 0; i < nodeCount; i++) {
					Node fstNode = nodes.item(i);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
						Element fstElmnt = (Element) fstNode;
						String gid = readDirectNote(fstElmnt, "GID");
						String title = readDirectNote(fstElmnt, "TITLE");
						String month = readDirectNote(fstElmnt, "MONTH");
						String year = readDirectNote(fstElmnt, "YEAR");
						String subtitle = readDirectNote(fstElmnt, "SUBTITLE");
						String url = readDirectNote(fstElmnt, "URL");
						String thumbnail = readDirectNote(fstElmnt, "THUMBNAIL");
						GalleryAlbumInfo galleryInfo = new GalleryAlbumInfo(gid, title, month, year, subtitle, url, thumbnail);
						String monthYearString = getDateTextString(month, year);
						if (galleryHashTable.get(monthYearString) != null) {
							List<GalleryAlbumInfo> galleryInfos = null;
							galleryInfos = (List<GalleryAlbumInfo>) galleryHashTable.get(monthYearString);
							galleryInfos.add(galleryInfo);
							galleryHashTable.put(monthYearString, galleryInfos);
						} else {
							List<GalleryAlbumInfo> galleryInfos = new ArrayList<>();
							galleryInfos.add(galleryInfo);
							galleryHashTable.put(monthYearString, galleryInfos);
						}
					}
				}
			}
		} catch (Exception ex) {
		}
		return galleryHashTable;
	}

	/**
	 * Joins the year, a space and the English name of a 1-based month number. For example, month
	 * "3" gives the year text followed by " MARCH". Month "13", "0" or non-numeric text throws
	 * inside the try and leaves just the year with a trailing space.
	 */
	public String getDateTextString(String month, String year) {
		String[] months = { "JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE", "JULY", "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER" };
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append(year + " ");
		try {
			strBuffer.append(months[Integer.parseInt(month) - 1]);
		} catch (Exception exc) {
		}
		return strBuffer.toString();
	}

	/**
	 * Each OURFOUNDERS element yields exactly two Founder entries in a fixed order: FOUNDER1 with
	 * WRITEUP1 and WRITEUP2, then FOUNDER2 with WRITEUP3 alone. Missing tags read as empty
	 * strings, so both Founders are added even when the second founder is absent.
	 */
	public List<Founder> processFounders(String parseString) {
		List<Founder> founders = null;
		try {
			Document doc = createXMLDocument1(parseString);
			doc.getDocumentElement().normalize();
			String rootNodeName = doc.getDocumentElement().getNodeName();
			NodeList nodes = doc.getElementsByTagName("OURFOUNDERS");
			int nodeCount = nodes.getLength();
			if (nodeCount > 0) {
				founders = new ArrayList<>();
				for (int i = 0; i < nodeCount; i++) {
					Node fstNode = nodes.item(i);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
						Element fstElmnt = (Element) fstNode;

						String founder1 = readDirectNote(fstElmnt, "FOUNDER1");
						String writeup1 = readDirectNote(fstElmnt, "WRITEUP1");
						String writeup2 = readDirectNote(fstElmnt, "WRITEUP2");

						// Empty strings are kept for missing write-ups, so the first Founder's
						// list always has two entries and the second's has one.
						List<String> writeUp = new ArrayList<>();
						writeUp.add(writeup1);
						writeUp.add(writeup2);

						founders.add(new Founder(founder1, writeUp));

						String founder2 = readDirectNote(fstElmnt, "FOUNDER2");
						String writeup3 = readDirectNote(fstElmnt, "WRITEUP3");

						List<String> writeUps = new ArrayList<>();
						writeUps.add(writeup3);
						founders.add(new Founder(founder2, writeUps));
					}
				}
			}
		} catch (Exception ex) {
		}
		return founders;
	}

	/**
	 * Like processPlanAVisit, reads every CHCDNA and keeps the last one as a CHCInfo of HEADER,
	 * THUMBNAIL, WRITEUP1 and WRITEUP2 text.
	 */
	public CHCInfo proessChcdna(String parseString) {
		CHCInfo chcdnaInfo = null;
		try {
			Document doc = createXMLDocument1(parseString);
			doc.getDocumentElement().normalize();
			String rootNodeName = doc.getDocumentElement().getNodeName();
			NodeList nodes = doc.getElementsByTagName("CHCDNA");
			int nodeCount = nodes.getLength();
			if (nodeCount > 0) {
				for (int i = 0; i < nodeCount; i++) {
					Node fstNode = nodes.item(i);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
						Element fstElmnt = (Element) fstNode;
						String header = readDirectNote(fstElmnt, "HEADER");
						String thumbnail = readDirectNote(fstElmnt, "THUMBNAIL");
						String writeup1 = readDirectNote(fstElmnt, "WRITEUP1");
						String writeup2 = readDirectNote(fstElmnt, "WRITEUP2");
						chcdnaInfo = new CHCInfo(header, thumbnail, writeup1, writeup2);
					}
				}
			}
		} catch (Exception ex) {
		}
		return chcdnaInfo;
	}

	/**
	 * Builds two ChordInfo groups, PRAISE then WORSHIP, each holding URLInfo pairs of SONG and
	 * LINK text from its ITEM elements. The list is made only when both PRAISE and WORSHIP exist.
	 * If either is missing, the result is null rather than a single group.
	 */
	public List<ChordInfo> processChordURL(String parseString) {
		List<ChordInfo> chordInfos = null;
		try {
			Document doc = createXMLDocument1(parseString);
			Element root = doc.getDocumentElement();
			NodeList nodes = root.getElementsByTagName("PRAISE");
			int nodeCount = nodes.getLength();

			NodeList nodes1 = root.getElementsByTagName("WORSHIP");
			int nodeCount1 = nodes1.getLength();
			if (nodeCount > 0 && nodeCount1 > 0) {
				chordInfos = new ArrayList<>();
				if (nodeCount > 0) {
					List<URLInfo> urlInfos = null;
					for (int i = 0; i < nodeCount; i++) {
						Node fstNode = nodes.item(i);
						if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
							Element fstElmnt = (Element) fstNode;
							NodeList subNodes = fstElmnt.getElementsByTagName("ITEM");
							int subNodesLength = subNodes.getLength();
							if (subNodesLength > 0) {
								// urlInfos is created anew for each PRAISE element that has ITEM
								// children. With several PRAISE elements, the group therefore
								// carries the items of the last one that had any. With no ITEM at
								// all, the group's list is null.
								urlInfos = new ArrayList<>();
								for (int j = 0; j < subNodesLength; j++) {
									Node linkNode = subNodes.item(j);
									if (linkNode.getNodeType() == Node.ELEMENT_NODE) {
										Element linkElmnt = (Element) linkNode;
										String song = readDirectNote(linkElmnt, "SONG");
										String link = readDirectNote(linkElmnt, "LINK");
										urlInfos.add(new URLInfo(song, link));
									}
								}
							}
						}
					}
					chordInfos.add(new ChordInfo("PRAISE", urlInfos));
				}
				if (nodeCount1 > 0) {
					List<URLInfo> urlInfos = null;
					for (int i = 0; i < nodeCount1; i++) {
						Node fstNode = nodes1.item(i);
						if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
							Element fstElmnt = (Element) fstNode;
							NodeList subNodes = fstElmnt.getElementsByTagName("ITEM");
							int subNodesLength = subNodes.getLength();
							if (subNodesLength > 0) {
								urlInfos = new ArrayList<>();
								for (int j = 0; j < subNodesLength; j++) {
									Node linkNode = subNodes.item(j);
									if (linkNode.getNodeType() == Node.ELEMENT_NODE) {
										Element linkElmnt = (Element) linkNode;
										String song = readDirectNote(linkElmnt, "SONG");
										String link = readDirectNote(linkElmnt, "LINK");
										urlInfos.add(new URLInfo(song, link));
									}
								}
							}
						}
					}
					chordInfos.add(new ChordInfo("WORSHIP", urlInfos));
				}
			}
		} catch (Exception ex) {
		}
		return chordInfos;
	}

	/**
	 * Maps the keys PRAISE and WORSHIP to the LINK text found under those elements. With several
	 * elements of one kind, the last one's link stays. As in processChordURL, both kinds must be
	 * present, otherwise null is returned.
	 */
	public Hashtable processTutorialURL(String parseString) {
		Hashtable chordHashtable = null;
		try {
			Document doc = createXMLDocument1(parseString);
			Element root = doc.getDocumentElement();
			NodeList nodes = root.getElementsByTagName("PRAISE");
			int nodeCount = nodes.getLength();

			NodeList nodes1 = root.getElementsByTagName("WORSHIP");
			int nodeCount1 = nodes1.getLength();
			if (nodeCount > 0 && nodeCount1 > 0) {
				// The table is assigned before the loops. If a later put throws, for instance on a
				// null link from readDirectNote, the outer catch still returns the table filled so
				// far.
				chordHashtable = new Hashtable<>();
				if (nodeCount > 0) {
					for (int i = 0; i < nodeCount; i++) {
						Node fstNode = nodes.item(i);
						if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
							Element fstElmnt = (Element) fstNode;
							String link = readDirectNote(fstElmnt, "LINK");
							chordHashtable.put("PRAISE", link);
						}
					}
				}
				if (nodeCount1 > 0) {
					for (int i = 0; i < nodeCount1; i++) {
						Node fstNode = nodes1.item(i);
						if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
							Element fstElmnt = (Element) fstNode;
							String link = readDirectNote(fstElmnt, "LINK");
							chordHashtable.put("WORSHIP", link);
						}
					}
				}
			}
		} catch (Exception ex) {
		}
		return chordHashtable;
	}
	/**
	 * Performs the same PRAISE and WORSHIP walk as processChordURL, with the same rule that both
	 * must be present and the same per-element list building. parseData has no id for it, so it
	 * runs only when called directly.
	 */
	public List<ChordInfo> processTutorialChordList(String parseString) {
		List<ChordInfo> chordInfos = null;
		try {
			Document doc = createXMLDocument1(parseString);
			Element root = doc.getDocumentElement();
			NodeList nodes = root.getElementsByTagName("PRAISE");
			int nodeCount = nodes.getLength();

			NodeList nodes1 = root.getElementsByTagName("WORSHIP");
			int nodeCount1 = nodes1.getLength();
			if (nodeCount > 0 && nodeCount1 > 0) {
				chordInfos = new ArrayList<>();
				if (nodeCount > 0) {
					List<URLInfo> urlInfos = null;
					for (int i = 0; i < nodeCount; i++) {
						Node fstNode = nodes.item(i);
						if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
							Element fstElmnt = (Element) fstNode;
							NodeList subNodes = fstElmnt.getElementsByTagName("ITEM");
							int subNodesLength = subNodes.getLength();
							if (subNodesLength > 0) {
								urlInfos = new ArrayList<>();
								for (int j = 0; j < subNodesLength; j++) {
									Node linkNode = subNodes.item(j);
									if (linkNode.getNodeType() == Node.ELEMENT_NODE) {
										Element linkElmnt = (Element) linkNode;
										String song = readDirectNote(linkElmnt, "SONG");
										String link = readDirectNote(linkElmnt, "LINK");
										urlInfos.add(new URLInfo(song, link));
									}
								}
							}
						}
					}
					chordInfos.add(new ChordInfo("PRAISE", urlInfos));
				}
				if (nodeCount1 > 0) {
					List<URLInfo> urlInfos = null;
					for (int i = 0; i < nodeCount1; i++) {
						Node fstNode = nodes1.item(i);
						if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
							Element fstElmnt = (Element) fstNode;
							NodeList subNodes = fstElmnt.getElementsByTagName("ITEM");
							int subNodesLength = subNodes.getLength();
							if (subNodesLength > 0) {
								urlInfos = new ArrayList<>();
								for (int j = 0; j < subNodesLength; j++) {
									Node linkNode = subNodes.item(j);
									if (linkNode.getNodeType() == Node.ELEMENT_NODE) {
										Element linkElmnt = (Element) linkNode;
										String song = readDirectNote(linkElmnt, "SONG");
										String link = readDirectNote(linkElmnt, "LINK");
										urlInfos.add(new URLInfo(song, link));
									}
								}
							}
						}
					}
					chordInfos.add(new ChordInfo("WORSHIP", urlInfos));
				}
			}
		} catch (Exception ex) {
		}
		return chordInfos;
	}

	/**
	 * Repeats processTutorialURL step for step, giving PRAISE and WORSHIP link texts in a
	 * Hashtable. It is reached through id 20, while processTutorialURL is reached through id 21.
	 */
	public Hashtable processWorshipRSSURL(String parseString) {
		Hashtable chordHashtable = null;
		try {
			Document doc = createXMLDocument1(parseString);
			Element root = doc.getDocumentElement();
			NodeList nodes = root.getElementsByTagName("PRAISE");
			int nodeCount = nodes.getLength();

			NodeList nodes1 = root.getElementsByTagName("WORSHIP");
			int nodeCount1 = nodes1.getLength();
			if (nodeCount > 0 && nodeCount1 > 0) {
				chordHashtable = new Hashtable<>();
				if (nodeCount > 0) {
					for (int i = 0; i < nodeCount; i++) {
						Node fstNode = nodes.item(i);
						if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
							Element fstElmnt = (Element) fstNode;
							String link = readDirectNote(fstElmnt, "LINK");
							chordHashtable.put("PRAISE", link);
						}
					}
				}
				if (nodeCount1 > 0) {
					for (int i = 0; i < nodeCount1; i++) {
						Node fstNode = nodes1.item(i);
						if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
							Element fstElmnt = (Element) fstNode;
							String link = readDirectNote(fstElmnt, "LINK");
							chordHashtable.put("WORSHIP", link);
						}
					}
				}
			}
		} catch (Exception ex) {
		}
		return chordHashtable;
	}

	/**
	 * Keeps the last WORSHIPWITHUS element as a WorshipWithUsInfo. The input is trimmed first
	 * because an XML declaration must be the very first text, and leading whitespace before it
	 * makes the parse fail.
	 */
	public WorshipWithUsInfo processBaseWorshipURL(String parseString) {
		WorshipWithUsInfo worshipInfo = null;
		try {
			Document doc = createXMLDocument1(parseString.trim());
			doc.getDocumentElement().normalize();
			NodeList nodes = doc.getElementsByTagName("WORSHIPWITHUS");
			int nodeCount = nodes.getLength();
			if (nodeCount > 0) {
				for (int i = 0; i < nodeCount; i++) {
					Node fstNode = nodes.item(i);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
						Element fstElmnt = (Element) fstNode;
						String header = readDirectNote(fstElmnt, "HEADER");
						String thumbnail = readDirectNote(fstElmnt, "THUMBNAIL");
						String writeup1 = readDirectNote(fstElmnt, "WRITEUP1");
						String writeup2 = readDirectNote(fstElmnt, "WRITEUP2");
						// The constructor takes thumbnail, writeup1, writeup2 and header in that
						// order, which differs from the order in which the values are read.
						worshipInfo = new WorshipWithUsInfo(thumbnail, writeup1, writeup2, header);
					}
				}
			}
		} catch (Exception ex) {
		}
		return worshipInfo;
	}

	/**
	 * Turns every item element into a NewsInfo, reading RSS fields by prefixed names such as
	 * dc:creator and content:encoded. The default DocumentBuilderFactory is not namespace-aware,
	 * so getElementsByTagName matches the literal qualified name, prefix included.
	 */
	public List<NewsInfo> processBaseNewsURL(String parseString) {
		List<NewsInfo> newsInfos = null;
		try {
			Document doc = createXMLDocument1(parseString.trim());
			Element root = doc.getDocumentElement();
			NodeList nodes = root.getElementsByTagName("item");
			int nodeCount = nodes.getLength();
			if (nodeCount > 0) {
				newsInfos = new ArrayList<NewsInfo>();
				for (int i = 0; i < nodeCount; i++) {
					Node fstNode = nodes.item(i);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
						Element fstElmnt = (Element) fstNode;
						String title = readDirectNote(fstElmnt, "title");
						String link = readDirectNote(fstElmnt, "link");
						// Tabs and newlines are removed before formatting, so a pubDate written
						// across several indented lines reaches Utility.getDateTimeFormat as one
						// line. A missing pubDate passes through the same call as an empty string.
						String pubDate = Utility.getDateTimeFormat(readDirectNote(fstElmnt, "pubDate").replace("\n", "").replace("\t", ""));
						String creator = readDirectNote(fstElmnt, "dc:creator");
						String guid = readDirectNote(fstElmnt, "guid");
						String description = readDirectNote(fstElmnt, "description");
						String encoded = readDirectNote(fstElmnt, "content:encoded");
						String commentRssWFW = readDirectNote(fstElmnt, "wfw:commentRss");
						String commentsSlash = readDirectNote(fstElmnt, "slash:comments");
						String imageURL = readDirectNote(fstElmnt, "APPFEATURED");
						String imageURL1 = readDirectNote(fstElmnt, "APPIMG");

						newsInfos.add(new NewsInfo(title, link, pubDate, creator,
								guid, description, encoded, commentRssWFW, commentsSlash,
								imageURL,imageURL1));
					}
				}
			}
		} catch (Exception ex) {
		}
		return newsInfos;
	}

	/**
	 * Returns a list with at most one NewsInfo: the first item whose APPID text equals searchStr,
	 * ignoring case. The found flag stops the loop right after the match. Unlike
	 * processBaseNewsURL, the input is not trimmed, and pubDate goes to
	 * Utility.convertDateTimeFormat without whitespace removal.
	 */
	public  List<NewsInfo> processBaseNewsURL1(String parseString,String searchStr) {
		List<NewsInfo> newsInfos = null;
		try {
			Document doc = createXMLDocument1(parseString);
			Element root = doc.getDocumentElement();
			NodeList nodes = root.getElementsByTagName("item");
			int nodeCount = nodes.getLength();
			if (nodeCount > 0) {
				boolean found = false;
				for (int j = 0; !found && j < nodeCount; j++) {
					// A new list is made at the start of every pass, so a match leaves a
					// one-element list and no match leaves the empty list from the last pass. Only
					// a document with no item at all returns null.
					newsInfos = new ArrayList<>();
					Node fstNode = nodes.item(j);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
						Element fstElmnt = (Element) fstNode;
						String appID = readDirectNote(fstElmnt, "APPID");
						// A null searchStr never matches here, because equalsIgnoreCase returns
						// false for null.
						if (appID.equalsIgnoreCase(searchStr)) {
							String title = readDirectNote(fstElmnt, "title");
							String link = readDirectNote(fstElmnt, "link");
							String pubDate = Utility.convertDateTimeFormat(readDirectNote(fstElmnt,"pubDate"));
							String creator = readDirectNote(fstElmnt, "dc:creator");
							String guid = readDirectNote(fstElmnt, "guid");
							String description = readDirectNote(fstElmnt, "description");
							String encoded = readDirectNote(fstElmnt, "content:encoded");
							String commentRssWFW = readDirectNote(fstElmnt, "wfw:commentRss");
							String commentsSlash = readDirectNote(fstElmnt, "slash:comments");
							String imageURL = readDirectNote(fstElmnt, "APPFEATURED");
							String imageURL1 = readDirectNote(fstElmnt, "APPIMG");

							newsInfos.add(new NewsInfo(title, link, pubDate, creator,
									guid, description, encoded, commentRssWFW, commentsSlash,
									imageURL,imageURL1));

							found = true;
						}
					}
				}
			}
		} catch (Exception ex) {
		}
		return newsInfos;
	}

	/**
	 * Makes one RadioInfo per ITEM element anywhere under the root, reading APPID, TITLE, SPEAKER
	 * and the other fields as element text.
	 */
	public List<RadioInfo> processBaseRadioURL(String parseString) {
		List<RadioInfo> radioInfos = null;
		try {
			Document doc = createXMLDocument1(parseString);
			Element root = doc.getDocumentElement();
			NodeList nodes = root.getElementsByTagName("ITEM");
			int nodeCount = nodes.getLength();
			if (nodeCount > 0) {
				radioInfos = new ArrayList<RadioInfo>();
				for (int i = 0; i < nodeCount; i++) {
					Node fstNode = nodes.item(i);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
						Element fstElmnt = (Element) fstNode;
						// language is read from the first ITEM under the root, not from fstElmnt.
						// Every RadioInfo therefore carries that one item's language attribute, or
						// an empty string when it has none.
						String language = readNode(root, "ITEM", "language");
						String appID = readDirectNote(fstElmnt, "APPID");
						String title = readDirectNote(fstElmnt, "TITLE");
						String speaker = readDirectNote(fstElmnt, "SPEAKER");
						String description = readDirectNote(fstElmnt, "DESCRIPTION");
						String thumbnail = readDirectNote(fstElmnt, "THUMBNAIL");
						String link = readDirectNote(fstElmnt, "LINK");
						String shareLinkBackup = readDirectNote(fstElmnt, "SHARELINK_BACKUP");
						String shareLink = readDirectNote(fstElmnt, "SHARELINK");
						String writeup = readDirectNote(fstElmnt, "WRITEUP");

						radioInfos.add(new RadioInfo(language, appID, title, speaker, description, thumbnail, link, shareLinkBackup, shareLink, writeup));

					}
				}
			}
		} catch (Exception ex) {
		}
		return radioInfos;
	}

	/**
	 * Search form of processBaseRadioURL. It walks ITEM elements until one's APPID text equals
	 * searchStr, ignoring case, and returns a list holding only that item. The list is made once
	 * before the loop, so no match gives an empty list, and only a document without ITEM gives
	 * null.
	 */
	public List<RadioInfo> processBaseRadioURL1(String parseString,String searchStr) {
		List<RadioInfo> radioInfos = null;
		try {
			Document doc = createXMLDocument1(parseString);
			Element root = doc.getDocumentElement();
			NodeList nodes = root.getElementsByTagName("ITEM");
			int nodeCount = nodes.getLength();
			if (nodeCount > 0) {
				radioInfos = new ArrayList<RadioInfo>();
				boolean found=false;
				for (int j = 0; !found && j < nodeCount; j++) {
					Node fstNode = nodes.item(j);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
						Element fstElmnt = (Element) fstNode;
						String appID = readDirectNote(fstElmnt, "APPID");
						if (appID.equalsIgnoreCase(searchStr)) {
							String language = readNode(root, "ITEM", "language");
							String title = readDirectNote(fstElmnt, "TITLE");
							String speaker = readDirectNote(fstElmnt, "SPEAKER");
							String description = readDirectNote(fstElmnt, "DESCRIPTION");
							String thumbnail = readDirectNote(fstElmnt, "THUMBNAIL");
							String link = readDirectNote(fstElmnt, "LINK");
							String shareLinkBackup = readDirectNote(fstElmnt, "SHARELINK_BACKUP");
							String shareLink = readDirectNote(fstElmnt, "SHARELINK");
							String writeup = readDirectNote(fstElmnt, "WRITEUP");

							radioInfos.add(new RadioInfo(language, appID, title, speaker, description, thumbnail, link, shareLinkBackup, shareLink, writeup));

							found=true;
						}
					}
				}
			}
		} catch (Exception ex) {
		}
		return radioInfos;
	}

	/**
	 * Returns attributeName from the first descendant element named data, in document order. A
	 * missing element makes getAttribute throw on null; that is caught, printed to standard output
	 * and turned into an empty string. A present element without the attribute also gives an empty
	 * string, by DOM rules.
	 */
	public String readNode(Element element, String data, String attributeName) {
		String attribute = "";
		try {
			Element dataElement = (Element) element.getElementsByTagName(data).item(0);
			attribute = dataElement.getAttribute(attributeName);
		} catch (Exception e) {
			System.out.print("error" + e);
		}
		return attribute;
	}

	/**
	 * Returns the node value of the first child of the first descendant named data, which for
	 * plain text content is the text. A missing or empty element leads to a caught exception and
	 * an empty string. If that first child is an element, its DOM node value is null, and null is
	 * returned. Only the first child is read, so text split across a text node and a CDATA section
	 * yields just the first piece.
	 */
	public String readDirectNote(Element element, String data) {
		String s = "";
		try {
			Element element1 = (Element) element.getElementsByTagName(data).item(0);
			s = element1.getChildNodes().item(0).getNodeValue();
		} catch (Exception exception) {
		}
		return s;
	}

	/**
	 * Works like readDirectNote but takes the index-th descendant named data, counting from 0 in
	 * document order. An index past the end makes item return null, which leads to a caught
	 * exception and an empty string.
	 */
	public String readDirectNote1(Element element, String data, int index) {
		String s = "";
		try {
			NodeList nodeList = element.getElementsByTagName(data);
			Element element1 = (Element) nodeList.item(index);
			s = element1.getChildNodes().item(0).getNodeValue();
		} catch (Exception exception) {
		}
		return s;
	}

	/**
	 * Reads only the first item element into a CHCInfo. Title goes in the header slot, the
	 * thumbnail is empty, content:encoded becomes the first write-up and link the second.
	 */
	public CHCInfo processBaseWorldURL(String parseString) {
		CHCInfo wordInfo = null;
		try {
			Document doc = createXMLDocument1(parseString);
			doc.getDocumentElement().normalize();
			NodeList nodes = doc.getDocumentElement().getElementsByTagName("item");
			int nodeCount = nodes.getLength();
			if (nodeCount > 0) {
				Node linkNode = nodes.item(0);
				if (linkNode.getNodeType() == Node.ELEMENT_NODE) {
					Element linkElmnt = (Element) linkNode;
					String title = readDirectNote(linkElmnt, "title");
					String description = readDirectNote(linkElmnt, "content:encoded");
					String link = readDirectNote(linkElmnt, "link");
					wordInfo = new CHCInfo(title, "", description, link);
				}
			}
		} catch (Exception ex) {
		}
		return wordInfo;
	}

	/**
	 * Builds one VideoOndemandInfo per VIDEO element from its TITLE, SPEAKER, DATE and THUMBNAIL
	 * text. It also attaches a list of URLInfo pairs of LANGUAGE and LINK taken from ITEM
	 * children. A VIDEO without ITEM gets a null list, and the first constructor argument is
	 * always empty.
	 */
	public List<VideoOndemandInfo> processBaseVideoURL(String parseString) {
		List<VideoOndemandInfo> liveVideoInfos = null;
		try {
			Document doc = createXMLDocument1(parseString);
			Element root = doc.getDocumentElement();
			NodeList nodes = root.getElementsByTagName("VIDEO");
			int nodeCount = nodes.getLength();
			if (nodeCount > 0) {
				liveVideoInfos = new ArrayList<VideoOndemandInfo>();
				for (int i = 0; i < nodeCount; i++) {
					Node fstNode = nodes.item(i);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
						Element fstElmnt = (Element) fstNode;
						String title = readDirectNote(fstElmnt, "TITLE");
						String speaker = readDirectNote(fstElmnt, "SPEAKER");
						String date = readDirectNote(fstElmnt, "DATE");
						String thumbNail = readDirectNote(fstElmnt, "THUMBNAIL");

						NodeList itemNodes = fstElmnt.getElementsByTagName("ITEM");
						int itemNodesLength = itemNodes.getLength();
						List<URLInfo> urlInfoList = null;
						if (itemNodesLength > 0) {
							urlInfoList = new ArrayList<URLInfo>();
							for (int j = 0; j < itemNodesLength; j++) {
								Node linkNode = itemNodes.item(j);
								if (linkNode.getNodeType() == Node.ELEMENT_NODE) {
									Element linkElmnt = (Element) linkNode;
									String language = readDirectNote(linkElmnt, "LANGUAGE");
									String urlLink = readDirectNote(linkElmnt, "LINK");
									urlInfoList.add(new URLInfo(language, urlLink));
								}
							}
						}
						liveVideoInfos.add(new VideoOndemandInfo("", title, speaker, date, thumbNail, urlInfoList));
					}
				}
			}
		} catch (Exception ex) {
		}
		return liveVideoInfos;
	}

	/**
	 * Used when LIVETIME holds text. Reads each LIVEVIDEO's header, background image, title,
	 * subtitle, date and time into a LiveVideoInfo and keeps the last one found.
	 */
	public Object processLiveVideoURLNoLive(String parseString) {
		LiveVideoInfo liveVideoInfo = null;
		try {
			Document doc = createXMLDocument1(parseString);
			Element root = doc.getDocumentElement();
			NodeList nodes = doc.getElementsByTagName("LIVEVIDEO");
			int nodeCount = nodes.getLength();
			if (nodeCount > 0) {
				for (int i = 0; i < nodeCount; i++) {
					Node fstNode = nodes.item(i);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
						Element fstElmnt = (Element) fstNode;
						String header = readDirectNote(fstElmnt, "HEADER_DISPLAY");
						String imageUrl = readDirectNote(fstElmnt, "BGIMAGE");
						String title = readDirectNote(fstElmnt, "TITLE");
						String subtitle = readDirectNote(fstElmnt, "SUBTITLE");
						String liveDate = readDirectNote(fstElmnt, "LIVEDATE");
						String liveTime = readDirectNote(fstElmnt, "LIVETIME");
						liveVideoInfo = new LiveVideoInfo(header, imageUrl, title, subtitle, liveDate, liveTime);
					}
				}
			}
		} catch (Exception ex) {
		}
		return liveVideoInfo;
	}


	/**
	 * Picks between the two live-video parsers by peeking at the first LIVEVIDEO. An empty or
	 * missing LIVETIME leads to processLiveVideoURLLive, which returns a List of LiveData. Any
	 * LIVETIME text leads to processLiveVideoURLNoLive, which returns a single LiveVideoInfo. The
	 * chosen method parses the string again, and the caller has to test the returned Object's
	 * type.
	 */
	public Object processLiveVideoURL(String parseString) {
		Object o = null;
		try {
			Document doc = createXMLDocument1(parseString);
			Element root = doc.getDocumentElement();
			NodeList nodes = doc.getElementsByTagName("LIVEVIDEO");
			int nodeCount = nodes.getLength();
			if (nodeCount > 0) {
				Node fstNode = nodes.item(0);
				if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
					Element fstElmnt = (Element) fstNode;
					String liveTime = readDirectNote(fstElmnt, "LIVETIME");
					if (liveTime.equals("")) {
						o = processLiveVideoURLLive(parseString);
						// WatchActivity.isLive is static state shared with that activity. It is
						// set after the chosen parser returns, so it reflects the branch taken
						// even when that parser returns null. With no LIVEVIDEO at all, the flag
						// keeps its previous value.
						WatchActivity.isLive = true;
					} else {
						o = processLiveVideoURLNoLive(parseString);
						WatchActivity.isLive = false;
					}

				}
			}
		} catch (Exception ex) {
		}
		return o;
	}


	/**
	 * Makes one LiveData per LIVE element, each with the LIVEVIDEO's BGIMAGE text and URLInfo
	 * pairs of LANGUAGE and LINK from its VIDEO children. LIVE elements are searched from the
	 * root, not under the LIVEVIDEO, and the list is rebuilt for every LIVEVIDEO. With several
	 * LIVEVIDEO elements, all entries therefore carry the last one's image.
	 */
	public List<LiveData> processLiveVideoURLLive(String parseString) {
		List<LiveData> liveVideoInfos = null;
		try {
			Document doc = createXMLDocument1(parseString);
			Element root = doc.getDocumentElement();
			NodeList nodes = doc.getElementsByTagName("LIVEVIDEO");
			int nodeCount = nodes.getLength();
			if (nodeCount > 0) {
				for (int i = 0; i < nodeCount; i++) {
					Node fstNode = nodes.item(i);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
						Element fstElmnt = (Element) fstNode;
						String imageUrl = readDirectNote(fstElmnt, "BGIMAGE");


						NodeList liveNodes = root.getElementsByTagName("LIVE");
						int liveNodeCount = liveNodes.getLength();
						if (liveNodeCount > 0) {
							liveVideoInfos = new ArrayList<LiveData>();
							for (int j = 0; j < liveNodeCount; j++) {
								Node videoNode = liveNodes.item(j);
								if (videoNode.getNodeType() == Node.ELEMENT_NODE) {
									Element videoElmnt = (Element) videoNode;
									String videotitle = readDirectNote(videoElmnt, "TITLE");
									String speaker = readDirectNote(videoElmnt, "SPEAKER");
									String date = readDirectNote(videoElmnt, "DATE");
									String thumbNail = readDirectNote(videoElmnt, "THUMBNAIL");

									NodeList itemNodes = videoElmnt.getElementsByTagName("VIDEO");
									int itemNodesLength = itemNodes.getLength();
									List<URLInfo> urlInfoList = null;
									if (itemNodesLength > 0) {
										urlInfoList = new ArrayList<URLInfo>();
										for (int l = 0; l < itemNodesLength; l++) {
											Node linkNode = itemNodes.item(l);
											if (linkNode.getNodeType() == Node.ELEMENT_NODE) {
												Element linkElmnt = (Element) linkNode;
												String language = readDirectNote(linkElmnt, "LANGUAGE");
												String urlLink = readDirectNote(linkElmnt, "LINK");
												urlInfoList.add(new URLInfo(language, urlLink));
											}
										}
									}
									liveVideoInfos.add(new LiveData(imageUrl,videotitle, speaker, date, thumbNail, urlInfoList));
								}
							}
						}
					}
				}
			}
		} catch (Exception ex) {
		}
		return liveVideoInfos;
	}

	/**
	 * Returns an array with one LiveVideoInfo per LIVEVIDEO under the root, where index i matches
	 * the i-th element in document order. No LIVEVIDEO gives null rather than an empty array.
	 */
	public LiveVideoInfo[] processLiveDateURL(String parseString) {
		LiveVideoInfo[] liveVideoInfos = null;
		try {
			Document doc = createXMLDocument1(parseString);
			Element root = doc.getDocumentElement();
			NodeList nodes = root.getElementsByTagName("LIVEVIDEO");
			int nodeCount = nodes.getLength();
			if (nodeCount > 0) {
				liveVideoInfos = new LiveVideoInfo[nodeCount];
				for (int i = 0; i < nodeCount; i++) {
					Node fstNode = nodes.item(i);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
						Element fstElmnt = (Element) fstNode;
						String header = readDirectNote(fstElmnt, "HEADER_DISPLAY");
						String imageUrl = readDirectNote(fstElmnt, "BGIMAGE");
						String title = readDirectNote(fstElmnt, "TITLE");
						String subtitle = readDirectNote(fstElmnt, "SUBTITLE");
						String liveDate = readDirectNote(fstElmnt, "LIVEDATE");
						String liveTime = readDirectNote(fstElmnt, "LIVETIME");
						liveVideoInfos[i] = new LiveVideoInfo(header, imageUrl, title, subtitle, liveDate, liveTime);
					}
				}
			}
		} catch (Exception ex) {
		}
		return liveVideoInfos;
	}

	/**
	 * Builds an AnnouncementInfo per ITEM from APPTYPE, APPID, the upper-cased TITLE, WRITEUP and
	 * LINK, then appends two fixed entries typed MORE and BECONNECTED. The fixed pair is added
	 * only when at least one ITEM exists, and it is left off if an exception ends the loop early.
	 */
	public List<AnnouncementInfo> processAnnouncementURL(String parseString) {
		List<AnnouncementInfo> announcementInfos = null;
		try {
			Document doc = createXMLDocument1(parseString);
			Element root = doc.getDocumentElement();
			NodeList nodes = root.getElementsByTagName("ITEM");
			int nodeCount = nodes.getLength();
			if (nodeCount > 0) {
				announcementInfos = new ArrayList<>();
				for (int i = 0; i < nodeCount; i++) {
					Node fstNode = nodes.item(i);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
						Element fstElmnt = (Element) fstNode;

						String appType = readDirectNote(fstElmnt, "APPTYPE");
						String appID = readDirectNote(fstElmnt, "APPID");
						String title = readDirectNote(fstElmnt, "TITLE");
						String link = readDirectNote(fstElmnt, "LINK");
						String writeup = readDirectNote(fstElmnt, "WRITEUP");
						// The title is upper-cased here, so it is shown in capitals whatever the
						// feed holds. Note that the argument order passes writeup before link.
						announcementInfos.add(new AnnouncementInfo(appType, appID, title.toUpperCase(), writeup, link));
					}
				}
				announcementInfos.add(new AnnouncementInfo("MORE", "", "MORE ABOUT US", "", ""));
				announcementInfos.add(new AnnouncementInfo("BECONNECTED", "", "BE CONNECTED", "", ""));
			}
		} catch (Exception ex) {
		}
		return announcementInfos;
	}

	/**
	 * Has an empty body, so calling it has no effect, and parseData never reaches it.
	 */
	public void process(String parseString) {
	}

	/**
	 * Makes one RadioData per ITEM from TITLE, SPEAKER, DESCRIPTION and THUMBNAIL text, plus
	 * URLInfo pairs of LANGUAGE and LINK from its AUDIO children. For each AUDIOLISTING found,
	 * ITEM elements are taken from the whole document and the list is rebuilt. Several
	 * AUDIOLISTING elements therefore give each item once, not repeated. No AUDIOLISTING gives
	 * null.
	 */
	public List<RadioData> processLiveAudioURL(String parseString) {
		List<RadioData> liveRadioInfos = null;
		try {
			Document doc = createXMLDocument1(parseString);
			Element root = doc.getDocumentElement();
			NodeList nodes = doc.getElementsByTagName("AUDIOLISTING");
			int nodeCount = nodes.getLength();
			if (nodeCount > 0) {
				for (int i = 0; i < nodeCount; i++) {
					Node fstNode = nodes.item(i);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
						Element element = (Element) fstNode;
						NodeList liveNodes = root.getElementsByTagName("ITEM");
						int liveNodeCount = liveNodes.getLength();
						if (liveNodeCount > 0) {
							liveRadioInfos = new ArrayList<RadioData>();
							for (int j = 0; j < liveNodeCount; j++) {
								Node itemNode = liveNodes.item(j);
								if (itemNode.getNodeType() == Node.ELEMENT_NODE) {
									Element itemElmnt = (Element) itemNode;
									String title = readDirectNote(itemElmnt, "TITLE");
									String speaker = readDirectNote(itemElmnt, "SPEAKER");
									String description = readDirectNote(itemElmnt, "DESCRIPTION");
									String thumbNail = readDirectNote(itemElmnt, "THUMBNAIL");

									NodeList audioNodes = itemElmnt.getElementsByTagName("AUDIO");
									int audioNodesLength = audioNodes.getLength();
									List<URLInfo> urlInfoList = null;
									if (audioNodesLength > 0) {
										urlInfoList = new ArrayList<URLInfo>();
										for (int l = 0; l < audioNodesLength; l++) {
											Node linkNode = audioNodes.item(l);
											if (linkNode.getNodeType() == Node.ELEMENT_NODE) {
												Element linkElmnt = (Element) linkNode;
												String language = readDirectNote(linkElmnt, "LANGUAGE");
												String urlLink = readDirectNote(linkElmnt, "LINK");
												urlInfoList.add(new URLInfo(language, urlLink));
											}
										}
									}
									liveRadioInfos.add(new RadioData(title, speaker, description, thumbNail, urlInfoList));
								}
							}
						}
					}
				}
			}
		} catch (Exception ex) {
		}
		return liveRadioInfos;
	}
	
	/**
	 * Reuses WorshipWithUsInfo for the last UPCOMINGEVENTS element. Header and the first write-up
	 * come from HEADER and WRITEUP, while thumbnail and the second write-up are left empty. The
	 * input is trimmed for the same reason as in processBaseWorshipURL.
	 */
	public WorshipWithUsInfo processBaseUpcomingEventVisitUsURL(String parseString) {
		WorshipWithUsInfo worshipInfo = null;
		try {
			Document doc = createXMLDocument1(parseString.trim());
			doc.getDocumentElement().normalize();
			NodeList nodes = doc.getElementsByTagName("UPCOMINGEVENTS");
			int nodeCount = nodes.getLength();
			if (nodeCount > 0) {
				for (int i = 0; i < nodeCount; i++) {
					Node fstNode = nodes.item(i);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
						Element fstElmnt = (Element) fstNode;
						String header = readDirectNote(fstElmnt, "HEADER");
						String thumbnail = "";
						String writeup1 = readDirectNote(fstElmnt, "WRITEUP");
						String writeup2 = "";
						worshipInfo = new WorshipWithUsInfo(thumbnail, writeup1, writeup2, header);
					}
				}
			}
		} catch (Exception ex) {
		}
		return worshipInfo;
	}
}
