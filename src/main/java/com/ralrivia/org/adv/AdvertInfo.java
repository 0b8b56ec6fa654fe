/*
 * Holds an advert's id, type, target id, title, web flag, address and image, all as strings, with
 * plain getters and setters.
 */
package com.ralrivia.org.adv;

/**
 * An ad (GetAdvertisement): type 1 opens programme progid, 2 subject progid, 3 the web page url (http "0" in the app).
 */
public class AdvertInfo {
	private String adId;
	/**
	 * Type and http are strings, so checks against them must compare text, not numbers, and a
	 * value with stray spaces matches none of the types.
	 */
	private String type;
	private String progid;
	private String title;
	private String http;
	private String url;
	private String img;
	public String getAdId() {
		return adId;
	}
	public void setAdId(String adId) {
		this.adId = adId;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getProgid() {
		return progid;
	}
	public void setProgid(String progid) {
		this.progid = progid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getHttp() {
		return http;
	}
	public void setHttp(String http) {
		this.http = http;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
}
