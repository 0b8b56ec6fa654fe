/*
 * Holds one programme's id, name, video address, picture address and play time, all as strings,
 * with plain getters and setters.
 */
package com.ralrivia.hubei.bean;

public class SubjectDetailModel {
	private String progid;
	private String progName;
	private String videoUrl;
	private String picUrl;
	/**
	 * Play time stays as the received text, and nothing here converts it to a duration or date.
	 */
	private String playTime;
	public String getProgid() {
		return progid;
	}
	public void setProgid(String progid) {
		this.progid = progid;
	}
	public String getProgName() {
		return progName;
	}
	public void setProgName(String progName) {
		this.progName = progName;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getPlayTime() {
		return playTime;
	}
	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}
}
