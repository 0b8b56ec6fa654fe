/*
 * Sends an advert click record to the AdvInserClick web service method in the background and
 * passes the parsed AdvClickModel list to the task result through update.
 */
package com.zenvelio.hubei.action;

import android.content.Context;

import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.bean.AdvClickModel;
import com.ralrivia.org.webservice.WebRequestDataUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 广告统计
 */
public class AdvCountAction extends BaseAction{
	private HashMap<String, Object> requestParams;

	public void setRequestParams(HashMap<String, Object> requestParams) {
		this.requestParams = requestParams;
	}
	public AdvCountAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() {
		// The caller's own map is changed in place to add JsonStrParam. If setRequestParams was
		// never called, the map stays null and the request is made with null parameters.
		if(requestParams!=null){
			requestParams.put("JsonStrParam", UIApplication.getAppInstance_2().getRequestStrParams());
		}
		ArrayList<Object> countResult=WebRequestDataUtil.getInstance().getWebServiceData(requestParams, AdvClickModel.class, "AdvInserClick");
		update(countResult);
	}
	
}
