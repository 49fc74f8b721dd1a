<?xml version="1.0" encoding="UTF-8"?>
<ANNOUNCEMENTS>
	<ITEM>
		<APPTYPE>WEB</APPTYPE>
		<APPID></APPID>
		<TITLE>Christmas service</TITLE>
		<LINK>http://www.church.example/christmas</LINK>
		<WRITEUP>Join us on 25 December at the Main Hall</WRITEUP>
	</ITEM>
	<ITEM>
		<APPTYPE>RADIO</APPTYPE>
		<APPID>R102</APPID>
		<TITLE>New sermon on the radio: Grace upon grace</TITLE>
		<LINK></LINK>
		<WRITEUP>Listen to this week's message</WRITEUP>
	</ITEM>
	<ITEM>
		<APPTYPE>NEWS</APPTYPE>
		<APPID>N202</APPID>
		<TITLE>Baptism Sunday</TITLE>
		<LINK></LINK>
		<WRITEUP>Read about the new believers</WRITEUP>
	</ITEM>
</ANNOUNCEMENTS>
