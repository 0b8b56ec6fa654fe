/*
 * Fetches a page of ProgramModel items from GetProgList using caller-set parameters, adding the
 * current page and the shared request string before the call.
 */
package com.zenvelio.hubei.action;

import android.content.Context;

import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.bean.ProgramModel;
import com.ralrivia.org.webservice.WebRequestDataUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Title: 二级栏目
 */
public class ProgramAction extends BaseAction {
	private HashMap<String, Object> requestParams;

	public void setRequestParams(HashMap<String, Object> requestParams) {
		this.requestParams = requestParams;
	}

	private String kindType;

	public ProgramAction(Context context) {
		super(context);
	}

	/**
	 * Only records kindType. Unlike the other entry methods, it does not call execute.
	 */
	public void loadProgramData(String kindType) {
		this.kindType = kindType;

	}

	@Override
	protected void doInbackground() {
		// With no parameters set, nothing is sent and update is never called.
		if (requestParams != null) {
			// The caller's map is overwritten on each run, so page follows the counter: 0 on
			// refresh, then 1, 2 and so on.
			requestParams.put("page", getCurrentPage());
			requestParams.put("JsonStrParam", UIApplication.getAppInstance_2().getRequestStrParams());
			if ("4".equals(kindType)) {
			
			}
			ArrayList<Object> result = WebRequestDataUtil.getInstance().getWebServiceData(
					requestParams, ProgramModel.class, "GetProgList");
			update(result);
		}
	}

}
