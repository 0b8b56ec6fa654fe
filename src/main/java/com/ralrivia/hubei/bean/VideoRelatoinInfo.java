/*
 * Holds a programme name and a picture address as strings, with a getter and setter for each.
 */
package com.ralrivia.hubei.bean;

public class VideoRelatoinInfo {
	private String progName;
	private String picUrl;
	public String getProgName() {
		return progName;
	}
	public void setProgName(String progName) {
		this.progName = progName;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
