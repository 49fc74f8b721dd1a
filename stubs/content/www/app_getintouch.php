<?xml version="1.0" encoding="UTF-8"?>
<CONTACT>
	<GETINTOUCH>
		<HEADER>GET IN TOUCH</HEADER>
		<THUMBNAIL>http://www.church.example/img/contact.png</THUMBNAIL>
		<WRITEUP1>&lt;p&gt;Our office is open Monday to Friday, 9am to 6pm.&lt;/p&gt;&lt;p&gt;Call us on 555 0100 or drop by the front desk.&lt;/p&gt;</WRITEUP1>
		<WRITEUP2>Email us at hello@church.example.</WRITEUP2>
	</GETINTOUCH>
</CONTACT>
