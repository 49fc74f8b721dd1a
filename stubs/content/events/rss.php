<?xml version="1.0" encoding="UTF-8"?>
<EVENTS>
	<MONTH name="December 2026">
		<EVENT>
			<EVENTID>601</EVENTID>
			<EVENTDATES>24 - 25 Dec 2026</EVENTDATES>
			<EVENTTYPE>ENG</EVENTTYPE>
			<EVENT_NAME>Christmas Celebration</EVENT_NAME>
			<EVENT_HEADER_DISPLAY>CHRISTMAS CELEBRATION</EVENT_HEADER_DISPLAY>
			<EVENT_NOTE>Free admission, bring a friend</EVENT_NOTE>
			<SLOT>
				<DAY>Thursday</DAY>
				<TIME>7:30pm</TIME>
				<VENUE>Main Hall</VENUE>
				<Longitude>103.8510</Longitude>
				<Latitude>1.2900</Latitude>
				<POSTAL>100001</POSTAL>
			</SLOT>
			<SLOT>
				<DAY>Friday</DAY>
				<TIME>10am</TIME>
				<VENUE>Main Hall</VENUE>
				<Longitude>103.8510</Longitude>
				<Latitude>1.2900</Latitude>
				<POSTAL>100001</POSTAL>
			</SLOT>
		</EVENT>
		<EVENT>
			<EVENTID>602</EVENTID>
			<EVENTDATES>26 Dec 2026</EVENTDATES>
			<EVENTTYPE>CHILD</EVENTTYPE>
			<EVENT_NAME>Kids Christmas Party</EVENT_NAME>
			<EVENT_HEADER_DISPLAY>KIDS CHRISTMAS PARTY</EVENT_HEADER_DISPLAY>
			<EVENT_NOTE>Games and gifts for ages 4 to 12</EVENT_NOTE>
			<SLOT>
				<DAY>Saturday</DAY>
				<TIME>2pm</TIME>
				<VENUE>Kids Wing</VENUE>
				<Longitude>103.8525</Longitude>
				<Latitude>1.2912</Latitude>
				<POSTAL>100001</POSTAL>
			</SLOT>
		</EVENT>
		<EVENT>
			<EVENTID>603</EVENTID>
			<EVENTDATES>27 Dec 2026</EVENTDATES>
			<EVENTTYPE>DIA</EVENTTYPE>
			<EVENT_NAME>Year End Thanksgiving</EVENT_NAME>
			<EVENT_HEADER_DISPLAY>YEAR END THANKSGIVING</EVENT_HEADER_DISPLAY>
			<EVENT_NOTE></EVENT_NOTE>
			<SLOT>
				<DAY>Sunday</DAY>
				<TIME>11am</TIME>
				<VENUE>Hall 2</VENUE>
				<Longitude>103.8498</Longitude>
				<Latitude>1.2887</Latitude>
				<POSTAL>100002</POSTAL>
			</SLOT>
		</EVENT>
	</MONTH>
	<MONTH name="January 2027">
		<EVENT>
			<EVENTID>604</EVENTID>
			<EVENTDATES>3 - 5 Jan 2027</EVENTDATES>
			<EVENTTYPE>ENG</EVENTTYPE>
			<EVENT_NAME>Prayer and Fasting</EVENT_NAME>
			<EVENT_HEADER_DISPLAY>PRAYER AND FASTING</EVENT_HEADER_DISPLAY>
			<EVENT_NOTE>Morning and evening sessions</EVENT_NOTE>
			<SLOT>
				<DAY>Sunday</DAY>
				<TIME>7:30pm</TIME>
				<VENUE>Main Hall</VENUE>
				<Longitude>103.8510</Longitude>
				<Latitude>1.2900</Latitude>
				<POSTAL>100001</POSTAL>
			</SLOT>
			<SLOT>
				<DAY>Monday</DAY>
				<TIME>7:30pm</TIME>
				<VENUE>Main Hall</VENUE>
				<Longitude>103.8510</Longitude>
				<Latitude>1.2900</Latitude>
				<POSTAL>100001</POSTAL>
			</SLOT>
		</EVENT>
		<EVENT>
			<EVENTID>605</EVENTID>
			<EVENTDATES>10 Jan 2027</EVENTDATES>
			<EVENTTYPE>CHI</EVENTTYPE>
			<EVENT_NAME>Chinese New Year Service</EVENT_NAME>
			<EVENT_HEADER_DISPLAY>CHINESE NEW YEAR SERVICE</EVENT_HEADER_DISPLAY>
			<EVENT_NOTE></EVENT_NOTE>
			<SLOT>
				<DAY>Sunday</DAY>
				<TIME>2pm</TIME>
				<VENUE>Hall 2</VENUE>
				<Longitude>103.8498</Longitude>
				<Latitude>1.2887</Latitude>
				<POSTAL>100002</POSTAL>
			</SLOT>
		</EVENT>
		<EVENT>
			<EVENTID>606</EVENTID>
			<EVENTDATES>16 Jan 2027</EVENTDATES>
			<EVENTTYPE>JAM</EVENTTYPE>
			<EVENT_NAME>Youth Jam Night</EVENT_NAME>
			<EVENT_HEADER_DISPLAY>YOUTH JAM NIGHT</EVENT_HEADER_DISPLAY>
			<EVENT_NOTE>Open to all teens</EVENT_NOTE>
			<SLOT>
				<DAY>Saturday</DAY>
				<TIME>6pm</TIME>
				<VENUE>Youth Centre</VENUE>
				<Longitude>103.8601</Longitude>
				<Latitude>1.3005</Latitude>
				<POSTAL>100003</POSTAL>
			</SLOT>
		</EVENT>
	</MONTH>
	<MONTH name="February 2027">
		<EVENT>
			<EVENTID>607</EVENTID>
			<EVENTDATES>14 Feb 2027</EVENTDATES>
			<EVENTTYPE>CHI</EVENTTYPE>
			<EVENT_NAME>Couples Dinner</EVENT_NAME>
			<EVENT_HEADER_DISPLAY>COUPLES DINNER</EVENT_HEADER_DISPLAY>
			<EVENT_NOTE>Registration required</EVENT_NOTE>
			<SLOT>
				<DAY>Sunday</DAY>
				<TIME>7pm</TIME>
				<VENUE>Fellowship Room</VENUE>
				<Longitude>103.8532</Longitude>
				<Latitude>1.2921</Latitude>
				<POSTAL>100001</POSTAL>
			</SLOT>
		</EVENT>
		<EVENT>
			<EVENTID>608</EVENTID>
			<EVENTDATES>20 Feb 2027</EVENTDATES>
			<EVENTTYPE>CHILD</EVENTTYPE>
			<EVENT_NAME>Kids Camp</EVENT_NAME>
			<EVENT_HEADER_DISPLAY>KIDS CAMP</EVENT_HEADER_DISPLAY>
			<EVENT_NOTE>Register early, places are limited</EVENT_NOTE>
			<SLOT>
				<DAY>Saturday</DAY>
				<TIME>9am</TIME>
				<VENUE>Community Centre</VENUE>
				<Longitude>103.8705</Longitude>
				<Latitude>1.3102</Latitude>
				<POSTAL>100004</POSTAL>
			</SLOT>
			<SLOT>
				<DAY>Sunday</DAY>
				<TIME>9am</TIME>
				<VENUE>Community Centre</VENUE>
				<Longitude>103.8705</Longitude>
				<Latitude>1.3102</Latitude>
				<POSTAL>100004</POSTAL>
			</SLOT>
		</EVENT>
	</MONTH>
	<MONTH name="March 2027">
		<EVENT>
			<EVENTID>609</EVENTID>
			<EVENTDATES>7 Mar 2027</EVENTDATES>
			<EVENTTYPE>JAM</EVENTTYPE>
			<EVENT_NAME>Worship Jam</EVENT_NAME>
			<EVENT_HEADER_DISPLAY>WORSHIP JAM</EVENT_HEADER_DISPLAY>
			<EVENT_NOTE></EVENT_NOTE>
			<SLOT>
				<DAY>Sunday</DAY>
				<TIME>4pm</TIME>
				<VENUE>Youth Centre</VENUE>
				<Longitude>103.8601</Longitude>
				<Latitude>1.3005</Latitude>
				<POSTAL>100003</POSTAL>
			</SLOT>
		</EVENT>
		<EVENT>
			<EVENTID>610</EVENTID>
			<EVENTDATES>21 Mar 2027</EVENTDATES>
			<EVENTTYPE>DIA</EVENTTYPE>
			<EVENT_NAME>Dialect Service Fellowship Lunch</EVENT_NAME>
			<EVENT_HEADER_DISPLAY>DIALECT SERVICE FELLOWSHIP LUNCH</EVENT_HEADER_DISPLAY>
			<EVENT_NOTE>Lunch provided</EVENT_NOTE>
			<SLOT>
				<DAY>Sunday</DAY>
				<TIME>12:30pm</TIME>
				<VENUE>Hall 2</VENUE>
				<Longitude>103.8498</Longitude>
				<Latitude>1.2887</Latitude>
				<POSTAL>100002</POSTAL>
			</SLOT>
		</EVENT>
	</MONTH>
	<MONTH name="April 2027">
		<EVENT>
			<EVENTID>611</EVENTID>
			<EVENTDATES>2 - 4 Apr 2027</EVENTDATES>
			<EVENTTYPE>ENG</EVENTTYPE>
			<EVENT_NAME>Easter Services</EVENT_NAME>
			<EVENT_HEADER_DISPLAY>EASTER SERVICES</EVENT_HEADER_DISPLAY>
			<EVENT_NOTE>Three services each day</EVENT_NOTE>
			<SLOT>
				<DAY>Friday</DAY>
				<TIME>10am</TIME>
				<VENUE>Main Hall</VENUE>
				<Longitude>103.8510</Longitude>
				<Latitude>1.2900</Latitude>
				<POSTAL>100001</POSTAL>
			</SLOT>
			<SLOT>
				<DAY>Sunday</DAY>
				<TIME>9am</TIME>
				<VENUE>Main Hall</VENUE>
				<Longitude>103.8510</Longitude>
				<Latitude>1.2900</Latitude>
				<POSTAL>100001</POSTAL>
			</SLOT>
		</EVENT>
		<EVENT>
			<EVENTID>612</EVENTID>
			<EVENTDATES>4 Apr 2027</EVENTDATES>
			<EVENTTYPE>CHILD</EVENTTYPE>
			<EVENT_NAME>Easter Egg Hunt</EVENT_NAME>
			<EVENT_HEADER_DISPLAY>EASTER EGG HUNT</EVENT_HEADER_DISPLAY>
			<EVENT_NOTE></EVENT_NOTE>
			<SLOT>
				<DAY>Sunday</DAY>
				<TIME>11am</TIME>
				<VENUE>Garden Court</VENUE>
				<Longitude>103.8540</Longitude>
				<Latitude>1.2930</Latitude>
				<POSTAL>100001</POSTAL>
			</SLOT>
		</EVENT>
	</MONTH>
</EVENTS>
