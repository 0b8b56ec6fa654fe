/*
 * Fetches the GetLiveBillList list of TVLiveDetail items, using caller-set parameters plus the
 * shared request string.
 */
package com.zenvelio.hubei.action;

import android.content.Context;

import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.bean.TVLiveDetail;
import com.ralrivia.org.webservice.WebRequestDataUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class LiveListBillAction extends BaseAction {
	private HashMap<String, Object> requestParams;
	public void setRequestParams(HashMap<String, Object> requestParams) {
		this.requestParams = requestParams;
	}

	public LiveListBillAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() {
		// The caller's map gains JsonStrParam in place. Without setRequestParams, no parameter is
		// added and the call is made with a null map.
		if(requestParams!=null){
			requestParams.put("JsonStrParam", UIApplication.getAppInstance_2().getRequestStrParams());
		}
		ArrayList<Object> result = WebRequestDataUtil.getInstance().getWebServiceData(requestParams,
				TVLiveDetail.class, "GetLiveBillList");
		update(result);
	}

}
