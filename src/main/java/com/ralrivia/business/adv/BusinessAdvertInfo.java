/*
 * Holds one picture address as a string, with a plain getter and setter.
 */
package com.ralrivia.business.adv;

/**
 * A company picture.
 */
public class BusinessAdvertInfo {
	private String imgUrl;
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
