/*
 * Keeps received push entities in memory, newest first.
 */
package com.ralrivia.org.push;

import java.util.ArrayList;

/**
 * 推送消息本地缓存数据
 *
 */
public class PushCache {
	public ArrayList<PushEntity> alPushEntity;
	
	public PushCache(){
		alPushEntity = new ArrayList<PushEntity>();
	}
	
	
	/**
	 * 推送缓存添加消息
	 * @param pushEntity
	 */
	public void addPush(PushEntity pushEntity){
		// Inserting at index 0 keeps the latest message at the head: adding A then B gives [B, A].
		alPushEntity.add(0,pushEntity);
	}
	
	/**
	 * 清空
	 */
	public void clear(){
		alPushEntity.clear();
	}
	
	/**
	 * 返回ArrayList<PushEntity>
	 * @return
	 */
	public ArrayList<PushEntity> getAlPushEntity(){
		// Returns the live list, so changes made by the caller affect the cache.
		return alPushEntity;
	}

}
