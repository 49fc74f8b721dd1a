<?xml version="1.0" encoding="UTF-8"?>
<TUTORIALS>
	<PRAISE><LINK>http://www.appserver.example/www/feeds/tutorial_praise.xml</LINK></PRAISE>
	<WORSHIP><LINK>http://www.appserver.example/www/feeds/tutorial_worship.xml</LINK></WORSHIP>
</TUTORIALS>
