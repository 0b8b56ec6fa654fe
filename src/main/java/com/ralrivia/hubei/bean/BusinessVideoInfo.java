/*
 * Holds a programme id, a programme name and a picture address as strings, with a getter and
 * setter for each and no other logic.
 */
package com.ralrivia.hubei.bean;

public class BusinessVideoInfo {
	private String progId;
	private String progName;
	private String picUrl;
	public String getProgId() {
		return progId;
	}
	public void setProgId(String progId) {
		this.progId = progId;
	}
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
