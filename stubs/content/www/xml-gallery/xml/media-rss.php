<?xml version="1.0" encoding="UTF-8"?>
<GALLERIES>
	<ALBUM>
		<GID>11</GID>
		<TITLE>Family Picnic</TITLE>
		<MONTH>10</MONTH>
		<YEAR>2025</YEAR>
		<SUBTITLE>Picnic in the park</SUBTITLE>
		<URL>http://www.parish-media.example/www/xml-gallery/xml/album-11.xml</URL>
		<THUMBNAIL>http://www.church.example/img/album11.png</THUMBNAIL>
	</ALBUM>
	<ALBUM>
		<GID>12</GID>
		<TITLE>Carols Night</TITLE>
		<MONTH>12</MONTH>
		<YEAR>2025</YEAR>
		<SUBTITLE>Carols by candlelight</SUBTITLE>
		<URL>http://www.parish-media.example/www/xml-gallery/xml/album-12.xml</URL>
		<THUMBNAIL>http://www.church.example/img/album12.png</THUMBNAIL>
	</ALBUM>
	<ALBUM>
		<GID>13</GID>
		<TITLE>New Year Prayer</TITLE>
		<MONTH>1</MONTH>
		<YEAR>2026</YEAR>
		<SUBTITLE>Prayer night</SUBTITLE>
		<URL>http://www.parish-media.example/www/xml-gallery/xml/album-13.xml</URL>
		<THUMBNAIL>http://www.church.example/img/album13.png</THUMBNAIL>
	</ALBUM>
	<ALBUM>
		<GID>14</GID>
		<TITLE>Youth Camp</TITLE>
		<MONTH>6</MONTH>
		<YEAR>2026</YEAR>
		<SUBTITLE>Three days of camp</SUBTITLE>
		<URL>http://www.parish-media.example/www/xml-gallery/xml/album-14.xml</URL>
		<THUMBNAIL>http://www.church.example/img/album14.png</THUMBNAIL>
	</ALBUM>
	<ALBUM>
		<GID>15</GID>
		<TITLE>Baptism Sunday</TITLE>
		<MONTH>12</MONTH>
		<YEAR>2026</YEAR>
		<SUBTITLE>Forty new believers</SUBTITLE>
		<URL>http://www.parish-media.example/www/xml-gallery/xml/album-15.xml</URL>
		<THUMBNAIL>http://www.church.example/img/album15.png</THUMBNAIL>
	</ALBUM>
	<ALBUM>
		<GID>16</GID>
		<TITLE>Building Dedication</TITLE>
		<MONTH>12</MONTH>
		<YEAR>2026</YEAR>
		<SUBTITLE>Opening of the new hall</SUBTITLE>
		<URL>http://www.parish-media.example/www/xml-gallery/xml/album-16.xml</URL>
		<THUMBNAIL>http://www.church.example/img/album16.png</THUMBNAIL>
	</ALBUM>
</GALLERIES>
