/*
 * Holds one section's kind, type id, type name and item list, with plain getters and setters.
 */
package com.ralrivia.hubei.bean;

import java.util.ArrayList;

/**
 * A home section (GetHomeData); itemList holds the HomeItemModel entries of its "ProgList".
 */
public class HomeModelList {
	private String kind;
	private String typeId;
	private String typeName;
	/**
	 * Entries are typed as Object, so readers cast each one to HomeItemModel; the list is stored
	 * by reference and stays null until it is set.
	 */
	private ArrayList<Object> itemList;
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
	public ArrayList<Object> getItemList() {
		return itemList;
	}
	public void setItemList(ArrayList<Object> itemList) {
		this.itemList = itemList;
	}
}
