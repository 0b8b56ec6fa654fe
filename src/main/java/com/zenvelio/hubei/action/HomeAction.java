/*
 * Fetches the home page data from GetHomeData in the background and returns the parsed list as the
 * task result.
 */
package com.zenvelio.hubei.action;

import android.content.Context;

import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.bean.HomeItemModel;
import com.ralrivia.hubei.bean.HomeModelList;
import com.ralrivia.org.webservice.WebRequestDataUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Title: 首页
 */
public class HomeAction extends BaseAction {

	public HomeAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Only the shared request string is sent. With no page number in the request,
		// execute(false) moves the counter without changing what is fetched.
		map.put("JsonStrParam", UIApplication.getAppInstance_2().getRequestStrParams());
		ArrayList<Object> result = WebRequestDataUtil.getInstance()
				.getWebServiceData(map, HomeModelList.class, HomeItemModel.class, "GetHomeData",
						"ProgList", "itemList");
		update(result);
	}

}
