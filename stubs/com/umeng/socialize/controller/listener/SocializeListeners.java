// Stand-in for the Umeng social SDK: the listener interfaces its callers implement.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SocializeEntity;

import java.util.Map;

public class SocializeListeners {
	public interface UMDataListener {
		void onStart();

		void onComplete(int status, Map<String, Object> info);
	}

	public interface SocializeClientListener {
		void onStart();

		void onComplete(int status, SocializeEntity entity);
	}
}
