/*
 * Buffers character data from the last start tag onward and, at each closing message tag in any
 * letter case, trims that buffer into the static field; startDocument resets the field, so every
 * parse starts from null.
 */
package com.ralrivia.org.utils;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler of the operator notice: message holds the text of its &lt;message&gt; element
 * (null when there is none; "0" means no notice).
 */
public class ParseMessageXML extends DefaultHandler {
	/**
	 * Static, so one value is shared by all instances and overwritten by each parse.
	 */
	public static String message;
	private StringBuilder text = new StringBuilder();

	@Override
	public void startDocument() {
		message = null;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if ("message".equalsIgnoreCase(qName)) {
			message = text.toString().trim();
		}
	}
}
