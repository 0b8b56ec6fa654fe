/*
 * Measures the image cache size in the background and returns it as readable text.
 */
package com.zenvelio.hubei.action;

import android.content.Context;
import android.text.format.Formatter;

import com.zenvelio.hubei.help.ImageLoaderUtil;

public class CacheSizeAction extends BaseAction {

	public CacheSizeAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() {
		String cacheStr = "";
		long cacheSize = ImageLoaderUtil.getCacheSize();
		// A size of zero or below leaves the empty string, so callers get "" instead of a
		// formatted zero.
		if (cacheSize > 0) {
			cacheStr = Formatter.formatFileSize(context, cacheSize);
		}
		update(cacheStr);
	}

}
