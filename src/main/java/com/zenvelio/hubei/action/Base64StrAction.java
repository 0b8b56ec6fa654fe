/*
 * Reads the stored phoneNumber preference, sends it as base64Str to the GetMobile web service
 * method, and passes the returned string to the task result.
 */
package com.zenvelio.hubei.action;

import android.content.Context;

import com.ralrivia.org.utils.ShareUtils;
import com.ralrivia.org.webservice.WebRequestDataUtil;

import java.util.HashMap;

/**
 * base64解析
 */
public class Base64StrAction extends BaseAction {
	/**
	 * Holds the same constructor argument as the inherited context field.
	 */
	private Context context;

	public Base64StrAction(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void doInbackground() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		String baseStr = ShareUtils.getInstance(context).getStringValues(
				"phoneNumber");
		map.put("base64Str", baseStr);
		String jsonStr = WebRequestDataUtil.getInstance().getWebServiceData(
				map, "GetMobile");
		update(jsonStr);
	}

}
