/*
 * Loads the navigation menu from GetNavigation in the background and returns the parsed
 * LeftMenuModel list.
 */
package com.zenvelio.hubei.action;

import android.content.Context;

import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.bean.LeftMenuModel;
import com.ralrivia.org.webservice.WebRequestDataUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Title: 获取左侧栏目
 */
public class LeftMenuAction extends BaseAction {

	public LeftMenuAction(Context context) {
		super(context);
	}


	public void loadMenuData() {
		// The menu is never paged, so loading always refreshes.
		execute(true);
	}

	@Override
	protected void doInbackground() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The shared request string is the only parameter this request carries.
		map.put("JsonStrParam", UIApplication.getAppInstance_2().getRequestStrParams());
		ArrayList<Object> result = WebRequestDataUtil.getInstance().getWebServiceData(map,
				LeftMenuModel.class, "GetNavigation");
		update(result);
	}

}
