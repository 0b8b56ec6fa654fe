/*
 * Loads one program's details from GetProgDetail for the id given through setParams and returns
 * the parsed VideoDetialEntity list.
 */
package com.zenvelio.hubei.action;

import android.content.Context;

import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.org.webservice.WebRequestDataUtil;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.db.entity.VideoDetialEntity;

/**
 * 视频详情
 */
public class VideoDetialAction extends BaseAction{
	/**
	 * Package-private and empty by default, so a run before setParams sends an empty progid.
	 */
	String progid = "";
	
	public VideoDetialAction(Context context) {
		super(context);
	}
	
	public void setParams(String progid){
		this.progid = progid;
	}

	@Override
	protected void doInbackground() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("progid", progid);
		map.put("JsonStrParam", UIApplication.getAppInstance_2().getRequestStrParams());
		// An empty string is passed as the last argument, as RequestCommentAction does for the
		// same four-argument call.
		ArrayList<Object> result = WebRequestDataUtil.getInstance()
				.getWebServiceData(map, VideoDetialEntity.class, "GetProgDetail", "");
		update(result);
	}
}
