/*
 * Collects element text during a SAX parse and keeps only the trimmed text of a Catchurl element,
 * which is matched without regard to case.
 */
package com.ralrivia.hubei.order;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for MobileUrlParser: the text of the &lt;Catchurl&gt; element goes to a MobileUrlInfo.
 */
public class MoblieUrlHandler extends DefaultHandler {
	private MobileUrlInfo messages = new MobileUrlInfo();
	private StringBuilder text = new StringBuilder();

	public MobileUrlInfo getMessages() {
		return messages;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// SAX may split one run of text over several calls, so the pieces are appended.
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// A later Catchurl overwrites an earlier one, and when there is none the address stays
		// null.
		if ("Catchurl".equalsIgnoreCase(qName)) {
			messages.setCatchurl(text.toString().trim());
		}
	}
}
