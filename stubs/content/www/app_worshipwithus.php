<?xml version="1.0" encoding="UTF-8"?>
<WORSHIP>
	<WORSHIPWITHUS>
		<HEADER>WORSHIP WITH US</HEADER>
		<THUMBNAIL>http://www.church.example/img/worship.png</THUMBNAIL>
		<WRITEUP1>&lt;p&gt;Our worship team leads the songs at every service. Singers and musicians of every level are welcome to join.&lt;/p&gt;</WRITEUP1>
		<WRITEUP2>Find out more at www.church.example/worship</WRITEUP2>
	</WORSHIPWITHUS>
</WORSHIP>
