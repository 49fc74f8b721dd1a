<?xml version="1.0" encoding="UTF-8"?>
<UPCOMING>
	<UPCOMINGEVENTS>
		<HEADER>UPCOMING EVENTS</HEADER>
		<WRITEUP>See all events at www.church.example/events</WRITEUP>
	</UPCOMINGEVENTS>
</UPCOMING>
