<?xml version="1.0" encoding="UTF-8"?>
<CHORDS>
	<PRAISE>
		<ITEM><SONG>Sing a new song</SONG><LINK>http://www.parish-media.example/chords/sing-a-new-song.pdf</LINK></ITEM>
		<ITEM><SONG>Morning light</SONG><LINK>http://www.parish-media.example/chords/morning-light.pdf</LINK></ITEM>
	</PRAISE>
	<WORSHIP>
		<ITEM><SONG>Still waters</SONG><LINK>http://www.parish-media.example/chords/still-waters.pdf</LINK></ITEM>
		<ITEM><SONG>Here I stand</SONG><LINK>http://www.parish-media.example/chords/here-i-stand.html</LINK></ITEM>
	</WORSHIP>
</CHORDS>
