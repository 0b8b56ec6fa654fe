/*
 * Holds one tab entry as three untyped Object values; LandBarUnits casts each fetched list item to
 * this class and labels a radio button with its TypeName.
 */
package com.ralrivia.org.landbar;

public class IndexTabInfo {
	private Object Kind;
	private Object TypeId;
	private Object TypeName;
	public Object getKind() {
		return Kind;
	}
	public void setKind(Object kind) {
		Kind = kind;
	}
	public Object getTypeId() {
		return TypeId;
	}
	public void setTypeId(Object typeId) {
		TypeId = typeId;
	}
	public Object getTypeName() {
		return TypeName;
	}
	public void setTypeName(Object typeName) {
		TypeName = typeName;
	}

}
