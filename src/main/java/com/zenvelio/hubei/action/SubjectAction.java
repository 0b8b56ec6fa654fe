/*
 * Fetches either the subject list from GetSubjectList or a subject's detail list from
 * GetSujectListForID, using caller-set parameters. The current page and the shared request string
 * are added before the call. The mode starts on the list, and getSubjectDetails switches it to
 * details before executing.
 */
package com.zenvelio.hubei.action;

import android.content.Context;

import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.bean.SubjectDetailModel;
import com.ralrivia.hubei.bean.SubjectModel;
import com.ralrivia.org.webservice.WebRequestDataUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 专题
 */
public class SubjectAction extends BaseAction {

	/**
	 * 获取专题列表
	 */
	private static final int TYPE_SUBJECT = 1;
	/**
	 * 获取专题详情列表
	 */
	private static final int TYPE_SUBJECT_DETAILS = 2;

	/**
	 * Nothing sets this back to TYPE_SUBJECT, so after one getSubjectDetails call every later
	 * execute fetches details.
	 */
	private int doType = TYPE_SUBJECT;

	private HashMap<String, Object> requestParams;

	public void setRequestParams(HashMap<String, Object> requestParams) {
		this.requestParams = requestParams;
	}

	public SubjectAction(Context context) {
		super(context);
	}

	/**
	 * 获取专题详情列表
	 * 
	 * @param isRefresh
	 *            是否刷新
	 */
	public void getSubjectDetails(boolean isRefresh) {
		doType = TYPE_SUBJECT_DETAILS;
		execute(isRefresh);
	}

	@Override
	protected void doInbackground() {
		// Without a map, no page is added and the chosen method is called with null parameters.
		if (requestParams != null) {
			requestParams.put("page", getCurrentPage());
			requestParams.put("JsonStrParam", UIApplication.getAppInstance_2().getRequestStrParams());
		}
		// doType only ever holds one of the two constants, so one branch below always assigns
		// this.
		ArrayList<Object> result = null;
		if (doType == TYPE_SUBJECT) {
			result = WebRequestDataUtil.getInstance().getWebServiceData(requestParams,
					SubjectModel.class, "GetSubjectList");
		} else if (doType == TYPE_SUBJECT_DETAILS) {
			result = WebRequestDataUtil.getInstance().getWebServiceData(requestParams,
					SubjectDetailModel.class, "GetSujectListForID");
		}
		update(result);
	}

}
