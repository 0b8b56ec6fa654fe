/*
 * Holds a column's kind, type id and type name as strings, with plain getters and setters, and
 * nothing here interprets kind.
 */
package com.ralrivia.hubei.bean;

/**
 * A side-menu column (GetNavigation).
 */
public class LeftMenuModel {
	private String kind;
	private String typeId;
	private String typeName;
	public String getKind() {
		return kind;
	}
	public void setKind(String kind) {
		this.kind = kind;
	}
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
}
