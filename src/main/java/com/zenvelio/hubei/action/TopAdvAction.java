/*
 * loadAdvData records an advert position and starts a refreshed run. The background step sends
 * that position to GetAdvertisement and returns AdvertInfo items.
 */
package com.zenvelio.hubei.action;

import android.content.Context;

import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.org.adv.AdvertInfo;
import com.ralrivia.org.webservice.WebRequestDataUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class TopAdvAction extends BaseAction {
	/**
	 * 0 until loadAdvData sets it.
	 */
	private int position;

	public void loadAdvData(int position) {
		this.position = position;

		execute(true);
	}

	public TopAdvAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("position", position);
		map.put("JsonStrParam", UIApplication.getAppInstance_2().getRequestStrParams());
		// The position is also passed as text for the call's last argument, so 3 becomes "3".
		ArrayList<Object> result = WebRequestDataUtil.getInstance().getWebServiceData(map,
				AdvertInfo.class, "GetAdvertisement", position + "");
		update(result);
	}

}
