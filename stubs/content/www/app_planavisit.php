<?xml version="1.0" encoding="UTF-8"?>
<VISIT>
	<PLANAVISIT>
		<HEADER>PLAN A VISIT</HEADER>
		<THUMBNAIL>http://www.church.example/img/visit.png</THUMBNAIL>
		<WRITEUP>&lt;p&gt;Services are held on Saturdays at 5pm and on Sundays at 9am and 11:30am.&lt;/p&gt;&lt;p&gt;Our welcome team will meet you at the main entrance and show you around.&lt;/p&gt;</WRITEUP>
	</PLANAVISIT>
</VISIT>
