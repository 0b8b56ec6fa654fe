/*
 * Fetches SearchResultModel items from GetSearchList, using caller-set parameters with the shared
 * request string added.
 */
package com.zenvelio.hubei.action;

import android.content.Context;

import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.bean.SearchResultModel;
import com.ralrivia.org.webservice.WebRequestDataUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchResultAction extends BaseAction {
	private HashMap<String, Object> requestParams;

	public void setRequestParams(HashMap<String, Object> requestParams) {
		this.requestParams = requestParams;
	}

	public SearchResultAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() {
		// The caller's map gains JsonStrParam in place. With no map set, the call is made with
		// null parameters.
		if (requestParams != null) {
			requestParams.put("JsonStrParam", UIApplication.getAppInstance_2().getRequestStrParams());
		}
		// No page number is added here, so any paging depends on what the caller put in the map.
		ArrayList<Object> result = WebRequestDataUtil.getInstance().getWebServiceData(requestParams,
				SearchResultModel.class, "GetSearchList");
		update(result);
	}

}
