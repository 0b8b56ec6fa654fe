/*
 * Asks the web service's GetRelationList method for the programs related to one program, and hands
 * the ProgramModel list to update. setParams must run before doInbackground, or the request
 * carries a null progid.
 */
package com.zenvelio.hubei.action;

import android.content.Context;

import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.bean.ProgramModel;
import com.ralrivia.org.webservice.WebRequestDataUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class YourLikeAction extends BaseAction {

	private String progid;

	public YourLikeAction(Context mContext) {
		super(mContext);
	}
	
	/**
	 * 传入节目id
	 * @param progid
	 */
	public void setParams(String progid) {
		this.progid = progid;
	}

	/**
	 * Sends progid with the app's current request parameter string under JsonStrParam, and passes
	 * the list from getWebServiceData to update unchanged.
	 */
	@Override
	protected void doInbackground() {
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("progid", progid);
		maps.put("JsonStrParam", UIApplication.getAppInstance_2().getRequestStrParams());
		ArrayList<Object> list = WebRequestDataUtil.getInstance().getWebServiceData(maps, ProgramModel.class,
				"GetRelationList", "");
		update(list);
	}
}
