/*
 * Holds a type id, a type name and a type image address, all as strings, with a getter and setter
 * for each and no other logic.
 */
package com.ralrivia.hubei.bean;

public class SubjectModel {
	private String typeId;
	private String typeName;
	private String typeImg;
	public String getTypeId() {
		return typeId;
	}
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public String getTypeImg() {
		return typeImg;
	}
	public void setTypeImg(String typeImg) {
		this.typeImg = typeImg;
	}
}
