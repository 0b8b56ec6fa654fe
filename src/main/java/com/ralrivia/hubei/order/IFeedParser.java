/*
 * Contract for parsers: parser() yields a list, parserXml() a single object.
 */
package com.ralrivia.hubei.order;

import java.util.List;

public interface IFeedParser {

	List<?> parser();
	Object parserXml();
	
}
