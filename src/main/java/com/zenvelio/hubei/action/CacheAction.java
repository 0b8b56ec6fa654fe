/*
 * Clears the image loader's disk cache in the background, then reports true as the task result.
 */
package com.zenvelio.hubei.action;

import android.content.Context;

import com.zenvelio.hubei.application.UIApplication;

public class CacheAction extends BaseAction {

	public CacheAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() {
		UIApplication.getAppInstance_2().getImageLoader().clearDiskCache();
		update(true);
	}

}
