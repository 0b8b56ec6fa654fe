/*
 * Serializable bean for one saved media item: ids, a name, a play or list address, an icon
 * address, a local cache path, a type, a title, a state code and two download counters. It holds
 * only plain getters and setters with no checks, so any value, including null, is stored as given.
 */
package com.ralrivia.data.database;

import java.io.Serializable;

public class ConllectInfo implements Serializable {
	/**
	 * Three tag strings with distinct values; nothing in this class reads them.
	 */
	public static final String TAG_VIDEO_CONLLECT = "video_conllect";
	public static final String TAG_VIDEO_DOWNLOAD = "video_download";
	public static final String TAG_VIDEO_WATCH = "video_watch";
	// id
	private String indexId;
	// 资源文件或者栏目id
	private String itemId;
	// 资源文件或者栏目名称
	private String itemName;
	// 资源文件播放地址或者栏目列表地址
	private String itemUrl;
	// 资源文件或者栏目小图标
	private String itemImageUrl;
	// 手机储存地址
	private String itemCachePath;
	// 该收藏文件类型
	private String itemType;
	private String tempTitle;
	// 状态
	private int itemState = 0;
	//当前下载文件大小
	private int downSize = 0;
	//下载文件总大小
	private int fileSize = -2;


	public String getIndexId() {
		return indexId;
	}

	public void setIndexId(String indexId) {
		this.indexId = indexId;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemUrl() {
		return itemUrl;
	}

	public void setItemUrl(String itemUrl) {
		this.itemUrl = itemUrl;
	}

	public String getItemImageUrl() {
		return itemImageUrl;
	}

	public void setItemImageUrl(String itemImageUrl) {
		this.itemImageUrl = itemImageUrl;
	}

	public String getItemCachePath() {
		return itemCachePath;
	}

	public void setItemCachePath(String itemCachePath) {
		this.itemCachePath = itemCachePath;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public String getTempTitle() {
		return tempTitle;
	}

	public void setTempTitle(String tempTitle) {
		this.tempTitle = tempTitle;
	}

	public int getItemState() {
		return itemState;
	}

	public void setItemState(int itemState) {
		this.itemState = itemState;
	}

	public int getDownSize() {
		return downSize;
	}

	/**
	 * Both counters are int, so values above 2147483647 cannot be held.
	 */
	public void setDownSize(int downSize) {
		this.downSize = downSize;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

}
