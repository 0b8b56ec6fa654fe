/*
 * Holds a news entry's id, title, source and add time, all as strings, with plain getters and
 * setters.
 */
package com.ralrivia.hubei.bean;

public class BusinessNewsInfo {
	private String id;
	private String title;
	private String source;
	/**
	 * The time stays as the received text, and nothing here parses or formats it.
	 */
	private String addtime;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
}
