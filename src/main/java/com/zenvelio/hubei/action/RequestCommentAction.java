/*
 * Fetches a page of CommentsEntity items from GetDiscussList for the program and page given
 * through setParams.
 */
package com.zenvelio.hubei.action;

import android.content.Context;

import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.bean.CommentsEntity;
import com.ralrivia.org.webservice.WebRequestDataUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 评论后加页面
 */
public class RequestCommentAction extends BaseAction {
	/**
	 * Both stay null until setParams runs.
	 */
	private String progid, page;

	public RequestCommentAction(Context context) {
		super(context);
	}

	public void setParams(String progid, String page) {
		this.page = page;
		this.progid = progid;

	}

	@Override
	protected void doInbackground() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("progid", progid);
		// This page comes from the caller's string, not the PageAction counter. execute(true) and
		// execute(false) do not change which page is requested.
		map.put("page", page);
		map.put("JsonStrParam", UIApplication.getAppInstance_2().getRequestStrParams());
		ArrayList<Object> result = WebRequestDataUtil.getInstance().getWebServiceData(map,
				CommentsEntity.class, "GetDiscussList", "");
		update(result);

	}

}
