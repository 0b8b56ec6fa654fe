/*
 * Parses a push payload string as JSON into a PushEntity during the background step. It then
 * publishes the entity through update, and the listener reads it with getData.
 */
package com.ralrivia.org.push.action;

import android.content.Context;

import com.ralrivia.org.push.PushEntity;
import com.ralrivia.org.utils.GsonTools;

public class PushAction extends BaseAction {

	private String pushData;
	
	/**
	 * With this constructor, pushData stays null until setPushData is called.
	 */
	public PushAction(Context context) {
		super(context);
	}
	
	public PushAction(Context context,String pushData){
		super(context);
		this.pushData = pushData;
	}
	
	public String getPushData() {
		return pushData;
	}

	public void setPushData(String pushData) {
		this.pushData = pushData;
	}

	@Override
	protected void doInbackground() {
		PushEntity entity = (PushEntity)GsonTools.getObject(pushData, PushEntity.class);
		
		update(entity);
	}

}
