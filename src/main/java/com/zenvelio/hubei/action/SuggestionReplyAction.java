/*
 * Loads a page of SuggestReplyModel entries from GetGuestBookList, using the inherited page
 * counter and the shared request string.
 */
package com.zenvelio.hubei.action;

import android.content.Context;

import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.bean.SuggestReplyModel;
import com.ralrivia.org.webservice.WebRequestDataUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 意见反馈加载
 * 
 */
public class SuggestionReplyAction extends BaseAction {

	public SuggestionReplyAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Follows execute: 0 after a refresh, then one higher for each execute(false), so the
		// third call after a refresh asks for page 2.
		map.put("page", getCurrentPage());
		map.put("JsonStrParam", UIApplication.getAppInstance_2().getRequestStrParams());
		ArrayList<Object> result = WebRequestDataUtil.getInstance().getWebServiceData(map,
				SuggestReplyModel.class, "GetGuestBookList");
		update(result);
	}
}
