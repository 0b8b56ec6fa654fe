/*
 * Holds one key name string, with a plain getter and setter.
 */
package com.ralrivia.hubei.bean;

public class SearchKeyInfo {
	private String keyName;
	public String getKeyName() {
		return keyName;
	}
	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}
}
