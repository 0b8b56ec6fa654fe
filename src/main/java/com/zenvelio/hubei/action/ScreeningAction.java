/*
 * Requests data from getScreeningData using caller-set parameters plus the shared request string,
 * and returns a list parsed as ScreeningModelList.
 */
package com.zenvelio.hubei.action;

import android.content.Context;

import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.bean.ScreeningModelList;
import com.ralrivia.org.webservice.WebRequestDataUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 筛选
 */
public class ScreeningAction extends BaseAction {
	private HashMap<String, Object> requestParams;

	public void setRequestParams(HashMap<String, Object> requestParams) {
		this.requestParams = requestParams;
	}

	public ScreeningAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() {
		// The caller's map gains JsonStrParam in place. With no map set, the call is made with
		// null parameters.
		if (requestParams != null) {
			requestParams.put("JsonStrParam", UIApplication.getAppInstance_2().getRequestStrParams());
		}
		// ScreeningDataAction calls the same method name but reads the reply as a single object.
		ArrayList<Object> result = WebRequestDataUtil.getInstance().getWebServiceData(requestParams,
				ScreeningModelList.class, "getScreeningData");
		update(result);
	}

}
