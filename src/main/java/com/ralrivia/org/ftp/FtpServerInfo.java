/*
 * Holds the server address, port, account, size limit and two messages as strings, with plain
 * getters and setters.
 */
package com.ralrivia.org.ftp;

/**
 * FTP account for the video-tip upload, filled by JsonParse from GetFtpInfo.
 */
public class FtpServerInfo {
	private String ip;
	/**
	 * ContinueFTP.connect takes an int port, so this text must be parsed first, and parsing throws
	 * NumberFormatException on a malformed value.
	 */
	private String port;
	private String userID;
	private String password;
	/** Largest file in MB. */
	private String max;
	/** Shown when not on Wi-Fi. */
	private String message1;
	/** Shown when a file is over the limit. */
	private String message2;

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMax() {
		return max;
	}

	public void setMax(String max) {
		this.max = max;
	}

	public String getMessage1() {
		return message1;
	}

	public void setMessage1(String message1) {
		this.message1 = message1;
	}

	public String getMessage2() {
		return message2;
	}

	public void setMessage2(String message2) {
		this.message2 = message2;
	}
}
