<?xml version="1.0" encoding="UTF-8"?>
<LIVEAUDIO>
	<AUDIOLISTING>
		<ITEM>
			<TITLE>Sunday Service</TITLE>
			<SPEAKER>Pastor Mark</SPEAKER>
			<DESCRIPTION>Live audio of the morning service</DESCRIPTION>
			<THUMBNAIL>http://www.church.example/img/audio1.png</THUMBNAIL>
			<AUDIO><LANGUAGE>English</LANGUAGE><LINK>http://www.church-app.example/live/sunday-en.mp3</LINK></AUDIO>
			<AUDIO><LANGUAGE>Mandarin</LANGUAGE><LINK>http://www.church-app.example/live/sunday-zh.mp3</LINK></AUDIO>
		</ITEM>
		<ITEM>
			<TITLE>Prayer Meeting</TITLE>
			<SPEAKER>Pastor Ruth</SPEAKER>
			<DESCRIPTION>Live audio of the evening prayer meeting</DESCRIPTION>
			<THUMBNAIL>http://www.church.example/img/audio2.png</THUMBNAIL>
			<AUDIO><LANGUAGE>English</LANGUAGE><LINK>http://www.church-app.example/live/prayer-en.mp3</LINK></AUDIO>
		</ITEM>
	</AUDIOLISTING>
</LIVEAUDIO>
