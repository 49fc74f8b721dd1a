<?xml version="1.0" encoding="UTF-8"?>
<VIDEOS>
	<VIDEO>
		<TITLE>Faith that works</TITLE>
		<SPEAKER>Pastor Mark</SPEAKER>
		<DATE>06 Dec 2026</DATE>
		<THUMBNAIL>http://www.church.example/img/video1.png</THUMBNAIL>
		<ITEM><LANGUAGE>English</LANGUAGE><LINK>http://www.app-host.example/videos/faith-en.mp4</LINK></ITEM>
		<ITEM><LANGUAGE>Chinese</LANGUAGE><LINK>http://www.app-host.example/videos/faith-zh.mp4</LINK></ITEM>
	</VIDEO>
	<VIDEO>
		<TITLE>Hope for the city</TITLE>
		<SPEAKER>Pastor Ruth</SPEAKER>
		<DATE>29 Nov 2026</DATE>
		<THUMBNAIL>http://www.church.example/img/video2.png</THUMBNAIL>
		<ITEM><LANGUAGE>English</LANGUAGE><LINK>http://www.app-host.example/videos/hope-en.mp4</LINK></ITEM>
	</VIDEO>
	<VIDEO>
		<TITLE>Serving one another</TITLE>
		<SPEAKER>Elder Paul</SPEAKER>
		<DATE>22 Nov 2026</DATE>
		<THUMBNAIL>http://www.church.example/img/video3.png</THUMBNAIL>
		<ITEM><LANGUAGE>English</LANGUAGE><LINK>http://www.app-host.example/videos/serving-en.mp4</LINK></ITEM>
		<ITEM><LANGUAGE>Chinese</LANGUAGE><LINK>http://www.app-host.example/videos/serving-zh.mp4</LINK></ITEM>
	</VIDEO>
	<VIDEO>
		<TITLE>Prayer night</TITLE>
		<SPEAKER>Elder Paul</SPEAKER>
		<DATE>15 Nov 2026</DATE>
		<THUMBNAIL>http://www.church.example/img/video3.png</THUMBNAIL>
	</VIDEO>
</VIDEOS>
