/*
 * Maps the lowercase keys onto IndexTabInfo's type id and name through delegating getters and
 * setters.
 */
package com.ralrivia.org.landbar;

/**
 * A tab of LandTabView: IndexTabInfo's type id and name, under the keys "typeid" and "typename"
 * of the TypeList answer. JsonParse fills declared fields by name, so the two fields only name
 * those keys; the values are kept in IndexTabInfo.
 */
public class LandTabInfo extends IndexTabInfo {
	private String typeid;
	private String typename;
	public String getTypeid() {
		// The cast throws ClassCastException if IndexTabInfo holds something other than a String
		// there.
		return (String) getTypeId();
	}
	public void setTypeid(String typeid) {
		setTypeId(typeid);
	}
	public String getTypename() {
		return (String) getTypeName();
	}
	public void setTypename(String typename) {
		setTypeName(typename);
	}
}
