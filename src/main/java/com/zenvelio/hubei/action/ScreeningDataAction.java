/*
 * Requests getScreeningData for one column and returns a single ScreenEntity object instead of a
 * list.
 */
package com.zenvelio.hubei.action;

import android.content.Context;

import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.bean.ScreenEntity;
import com.ralrivia.org.webservice.WebRequestDataUtil;

import java.util.HashMap;

public class ScreeningDataAction extends BaseAction {
	/**
	 * Stays "0" when setParams is never called.
	 */
	private String columnNo = "0";

	public ScreeningDataAction(Context context) {
		super(context);
	}

	public void setParams(String columnNo) {
		this.columnNo = columnNo;
	}

	@Override
	protected void doInbackground() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ColumnNo", columnNo);
		map.put("JsonStrParam", UIApplication.getAppInstance_2().getRequestStrParams());
		// getWebServiceDataObject yields a single object, so getData returns that object instead
		// of an ArrayList.
		Object result = WebRequestDataUtil.getInstance().getWebServiceDataObject(map,
				ScreenEntity.class, "getScreeningData");
		update(result);

	}

}
