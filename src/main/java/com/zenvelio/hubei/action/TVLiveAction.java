/*
 * Fetches the TVLiveModel list from GetLiveList, using caller-set parameters plus the shared
 * request string.
 */
package com.zenvelio.hubei.action;

import android.content.Context;

import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.bean.TVLiveModel;
import com.ralrivia.org.webservice.WebRequestDataUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 直播列表
 */
public class TVLiveAction extends BaseAction {
	private HashMap<String, Object> requestParams;

	public void setRequestParams(HashMap<String, Object> requestParams) {
		this.requestParams = requestParams;
	}

	public TVLiveAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() {
		// The caller's map gains JsonStrParam in place. With no map set, the call is made with
		// null parameters.
		if (requestParams != null) {
			requestParams.put("JsonStrParam", UIApplication.getAppInstance_2().getRequestStrParams());
		}
		// No page number is sent, so the paging counter has no effect on this list.
		ArrayList<Object> result = WebRequestDataUtil.getInstance().getWebServiceData(requestParams,
				TVLiveModel.class, "GetLiveList");
		update(result);
	}

}
