<?xml version="1.0" encoding="UTF-8"?>
<RADIO>
	<ITEM language="English">
		<APPID>R101</APPID>
		<TITLE>Walking in love</TITLE>
		<SPEAKER>Pastor Mark</SPEAKER>
		<DESCRIPTION>Sermon of 29 November 2026</DESCRIPTION>
		<THUMBNAIL>http://www.church.example/img/radio1.png</THUMBNAIL>
		<LINK>http://www.parish-media.example/radio/r101.mp3</LINK>
		<SHARELINK_BACKUP>http://www.parish-media.example/radio/r101-backup.mp3</SHARELINK_BACKUP>
		<SHARELINK>http://www.parish-media.example/radio/r101</SHARELINK>
		<WRITEUP>How love shows itself in everyday choices.</WRITEUP>
	</ITEM>
	<ITEM language="English">
		<APPID>R102</APPID>
		<TITLE>Grace upon grace</TITLE>
		<SPEAKER>Pastor Ruth</SPEAKER>
		<DESCRIPTION>Sermon of 6 December 2026</DESCRIPTION>
		<THUMBNAIL>http://www.church.example/img/radio2.png</THUMBNAIL>
		<LINK>http://www.parish-media.example/radio/r102.mp3</LINK>
		<SHARELINK_BACKUP>http://www.parish-media.example/radio/r102-backup.mp3</SHARELINK_BACKUP>
		<SHARELINK>http://www.parish-media.example/radio/r102</SHARELINK>
		<WRITEUP>Receiving what we could never earn.</WRITEUP>
	</ITEM>
	<ITEM language="English">
		<APPID>R104</APPID>
		<TITLE>Peace that guards</TITLE>
		<SPEAKER>Pastor Ruth</SPEAKER>
		<DESCRIPTION>Sermon of 10 December 2026</DESCRIPTION>
		<THUMBNAIL></THUMBNAIL>
		<LINK>http://www.parish-media.example/radio/r104.mp3</LINK>
		<SHARELINK_BACKUP>http://www.parish-media.example/radio/r104-backup.mp3</SHARELINK_BACKUP>
		<SHARELINK>http://www.parish-media.example/radio/r104</SHARELINK>
		<WRITEUP>Prayer in place of worry.</WRITEUP>
	</ITEM>
	<ITEM language="Mandarin">
		<APPID>R103</APPID>
		<TITLE>Rooted and built up</TITLE>
		<SPEAKER>Elder Paul</SPEAKER>
		<DESCRIPTION>Sermon of 13 December 2026</DESCRIPTION>
		<THUMBNAIL>http://www.church.example/img/radio3.png</THUMBNAIL>
		<LINK>http://www.parish-media.example/radio/r103.mp3</LINK>
		<SHARELINK_BACKUP>http://www.parish-media.example/radio/r103-backup.mp3</SHARELINK_BACKUP>
		<SHARELINK>http://www.parish-media.example/radio/r103</SHARELINK>
		<WRITEUP>Growing deep before growing tall.</WRITEUP>
	</ITEM>
</RADIO>
