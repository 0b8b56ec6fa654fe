/*
 * Holds one entry's type id, type name, shares code, text and image address, all as strings, with
 * plain getters and setters.
 */
package com.ralrivia.hubei.bean;

public class BusinessListInfo {
	/**
	 * The lowercase spelling typeid differs from typeId in the other beans, and getTypeid and
	 * setTypeid follow it.
	 */
	private String typeid;
	private String typeName;
	private String sharesCode;
	private String contents;
	private String typeImg;
	public String getTypeid() {
		return typeid;
	}
	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public String getSharesCode() {
		return sharesCode;
	}
	public void setSharesCode(String sharesCode) {
		this.sharesCode = sharesCode;
	}
	public String getContents() {
		return contents;
	}
	public void setContents(String contents) {
		this.contents = contents;
	}
	public String getTypeImg() {
		return typeImg;
	}
	public void setTypeImg(String typeImg) {
		this.typeImg = typeImg;
	}
}
