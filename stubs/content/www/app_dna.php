<?xml version="1.0" encoding="UTF-8"?>
<DNA>
	<CHCDNA>
		<HEADER>THE DNA</HEADER>
		<THUMBNAIL>http://www.church.example/img/dna.png</THUMBNAIL>
		<WRITEUP1>&lt;p&gt;&lt;b&gt;Faith&lt;/b&gt; - we trust God in all things.&lt;/p&gt;&lt;p&gt;&lt;b&gt;Family&lt;/b&gt; - we belong to one another.&lt;/p&gt;&lt;p&gt;&lt;b&gt;Service&lt;/b&gt; - we love our city in word and deed.&lt;/p&gt;</WRITEUP1>
		<WRITEUP2>Visit us at www.church.example/dna</WRITEUP2>
	</CHCDNA>
</DNA>
