/*
 * Holds the message string of a server answer, with a getter and setter.
 */
package com.ralrivia.hubei.bean;

/**
 * Answer of AdvInserClick.
 */
public class AdvClickModel {
	private String message;
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
