<?xml version="1.0" encoding="UTF-8"?>
<FOUNDERS>
	<OURFOUNDERS>
		<FOUNDER1>Pastor Samuel</FOUNDER1>
		<WRITEUP1>&lt;p&gt;Pastor Samuel started the church with a small group of friends meeting in a living room. He still preaches most Sundays.&lt;/p&gt;</WRITEUP1>
		<WRITEUP2>Read more at www.church-site.example/founders and share it</WRITEUP2>
		<FOUNDER2>Pastor Esther</FOUNDER2>
		<WRITEUP3>&lt;p&gt;Pastor Esther leads the mission and children's ministries and trains new leaders.&lt;/p&gt;</WRITEUP3>
	</OURFOUNDERS>
</FOUNDERS>
