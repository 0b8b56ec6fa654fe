/*
 * Loads every saved entry from the given CollectDao in the background and returns the list as the
 * task result.
 */
package com.zenvelio.hubei.action;

import android.content.Context;

import java.util.List;

import net.dravator.db.entity.VideoDetialEntity;
import net.dravator.db.impl.CollectDao;

/**
 * 收藏列表
 */
public class CollectionAction extends BaseAction {
	private String dataType;
	private CollectDao collectDao;

	/**
	 * This constructor leaves collectDao null. Only instances built with the three-argument
	 * constructor can run doInbackground.
	 */
	public CollectionAction(Context context) {
		super(context);
	}

	public CollectionAction(Context context ,String type, CollectDao collectDao){
		super(context);
		dataType = type;
		this.collectDao = collectDao;
	}
	
	@Override
	protected void doInbackground() {

		List<VideoDetialEntity> result = collectDao.findAll();
		update(result);
	}

}
