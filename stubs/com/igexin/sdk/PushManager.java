// Stand-in for the Getui push SDK: no push service is started; Getui's broadcasts (action 10001 with
// "payload", 10002 with "clientid") are delivered to the app's receiver by whoever plays Getui.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
	}
}
