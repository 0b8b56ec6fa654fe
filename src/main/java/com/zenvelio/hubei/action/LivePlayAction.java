/*
 * playTVLive stores a live id and starts a refreshed run. The background step sends the id as
 * liveID to GetLiveDetail and returns the TVLiveModel list.
 */
package com.zenvelio.hubei.action;

import android.content.Context;

import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.bean.TVLiveModel;
import com.ralrivia.org.webservice.WebRequestDataUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 直播播放
 *
 */
public class LivePlayAction extends BaseAction {
	/**
	 * Set only by playTVLive. Calling execute directly before that sends a null liveID.
	 */
	private String liveId;

	public LivePlayAction(Context context) {
		super(context);
	}

	public void playTVLive(String progId) {
		liveId = progId;
		execute(true);
	}

	@Override
	protected void doInbackground() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("liveID", liveId);
		map.put("JsonStrParam", UIApplication.getAppInstance_2().getRequestStrParams());
		ArrayList<Object> result = WebRequestDataUtil.getInstance().getWebServiceData(map,
				TVLiveModel.class, "GetLiveDetail");
		update(result);
	}

}
