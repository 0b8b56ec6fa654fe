/*
 * Parses an XML stream with SAX. parserXml reads the stream held by the base class through a
 * MoblieUrlHandler and returns what the handler collected. Any failure is logged and gives null,
 * so callers must null-check.
 */
package com.ralrivia.hubei.order;

import android.util.Log;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 
 * 类名：MobileUrlParser.java 用途：解析sax数据
 */
public class MobileUrlParser extends BaseFeedParser {

	public MobileUrlParser(InputStream is) {
		super(is);
	}

	@Override
	public List<?> parser() {
		// The list form is not supported here and always returns null; use parserXml instead.
		return null;
	}

	@Override
	public MobileUrlInfo parserXml() {
		SAXParserFactory factory = null;
		MobileUrlInfo messages = null;
		try {
			//工厂模式中，工厂负责创建对象，用户只要使用即可
			factory = SAXParserFactory.newInstance();
			//解析器
			SAXParser parser = factory.newSAXParser();
			// 不解析外部实体；解析器不支持时保持原有行为
			try {
				parser.getXMLReader().setFeature("http://xml.org/sax/features/external-general-entities", false);
				parser.getXMLReader().setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) {
			}
			//Defines a handler to override as callbacks for SAX2 events in an XML document. 
			MoblieUrlHandler handler = new MoblieUrlHandler();
			// The stream is read to the end but not closed here, so the code that opened it still
			// owns it.
			parser.parse(getInputStream(), handler);
			messages = handler.getMessages();
		}
		catch (Exception e) {
			// Covers parser setup, I/O and malformed XML alike; messages stays null in every one
			// of these cases.
			Log.v("http", "MerchanParser  Exception" + e.toString());
		}
		return messages;
	}

}
