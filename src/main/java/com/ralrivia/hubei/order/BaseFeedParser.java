/*
 * Stores the input stream given at construction so subclasses can parse it through
 * getInputStream().
 */
package com.ralrivia.hubei.order;

import java.io.InputStream;

public  abstract class BaseFeedParser implements IFeedParser {

    private InputStream inputS;

    protected BaseFeedParser(InputStream is) {
		this.inputS = is;
	}

	protected InputStream getInputStream() {
		return inputS;
	}
}
