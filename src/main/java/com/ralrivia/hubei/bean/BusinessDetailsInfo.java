/*
 * Holds a company's detail values as strings, plus a picture list, with a getter and setter for
 * each and no other logic, so values pass through unchanged.
 */
package com.ralrivia.hubei.bean;

import java.util.ArrayList;

/**
 * A company's details (GetBusinessDetail); picList holds the BusinessAdvertInfo entries of its "PicList".
 */
public class BusinessDetailsInfo {
	private String typeName;
	private String sharesCode;
	private String contents;
	private String website;
	private String phone;
	private String zipCode;
	private String address;
	/**
	 * Longitude and dimension are kept as text, so callers that need numbers must parse them and
	 * handle empty or malformed values.
	 */
	private String longitude;
	private String dimension;
	private String liveUrl;
	/**
	 * Typed as Object, so readers must cast each entry to BusinessAdvertInfo, and the list stays
	 * null until it is set.
	 */
	private ArrayList<Object> picList;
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
	public String getWebsite() {
		return website;
	}
	public void setWebsite(String website) {
		this.website = website;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getZipCode() {
		return zipCode;
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getDimension() {
		return dimension;
	}
	public void setDimension(String dimension) {
		this.dimension = dimension;
	}
	public String getLiveUrl() {
		return liveUrl;
	}
	public void setLiveUrl(String liveUrl) {
		this.liveUrl = liveUrl;
	}
	public ArrayList<Object> getPicList() {
		return picList;
	}
	/**
	 * Keeps the given list itself, not a copy, so later edits by the caller show here.
	 */
	public void setPicList(ArrayList<Object> picList) {
		this.picList = picList;
	}
}
