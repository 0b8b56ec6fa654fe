/*
 * Holds an upload's programme name, add time and status, all as strings, with plain getters and
 * setters.
 */
package com.ralrivia.hubei.bean;

/**
 * One of the user's uploaded micro videos with its review state (GetMicroVideoMbrList).
 */
public class MicroRecordInfo {
	private String progName;
	private String addtime;
	/**
	 * The status is kept as the received text, and nothing here maps it to a state.
	 */
	private String progStatus;
	public String getProgName() {
		return progName;
	}
	public void setProgName(String progName) {
		this.progName = progName;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getProgStatus() {
		return progStatus;
	}
	public void setProgStatus(String progStatus) {
		this.progStatus = progStatus;
	}
}
