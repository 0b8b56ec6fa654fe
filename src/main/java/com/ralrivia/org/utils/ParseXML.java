/*
 * Builds a new SAX parser for each call and feeds it the source; every exception is only logged,
 * so a caller cannot tell a failed parse from a complete one.
 */
package com.ralrivia.org.utils;

import android.util.Log;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Runs a SAX handler over an XML source; a parse error is logged and leaves the handler as far
 * as it got.
 */
public class ParseXML {
	public void parseXml(DefaultHandler handler, InputSource source) {
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(source, handler);
		} catch (Exception e) {
			Log.v("xml", "parseXml error " + e);
		}
	}
}
