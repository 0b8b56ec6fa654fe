/*
 * Holds a feedback entry's type, memo, add time and aback values as strings, with plain getters
 * and setters.
 */
package com.ralrivia.hubei.bean;

/**
 * A feedback entry with its reply (GetGuestBookList).
 */
public class SuggestReplyModel {
	private String type;
	private String memo;
	/**
	 * The time is kept as the received text and is not parsed.
	 */
	private String addTime;
	private String aback;
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getAback() {
		return aback;
	}
	public void setAback(String aback) {
		this.aback = aback;
	}
}
