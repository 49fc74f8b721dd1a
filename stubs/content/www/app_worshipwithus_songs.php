<?xml version="1.0" encoding="UTF-8"?>
<SONGS>
	<PRAISE><LINK>http://www.church.example/www/feeds/worship_praise.xml</LINK></PRAISE>
	<WORSHIP><LINK>http://www.church.example/www/feeds/worship_worship.xml</LINK></WORSHIP>
</SONGS>
