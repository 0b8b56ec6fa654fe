/*
 * Holds one parsed version reply as text fields: version code, APK download URL, description shown
 * in the update dialog and update type; callers parse the numbers themselves.
 */
package com.ralrivia.org.update;

/**
 * @description : 版本更新信息
 * */
public class VersionInfo {
	/**
	 * Kept as text; UpdateVersionUtils parses it as a float for comparisons.
	 */
	public String verCode;  //版本号
	public String downLoadUrl; //apk的下载路径
	public String contents;  //描述
	public String updateType; //0 无 1强制更新 2可忽略更新
	
	public String getVerCode() {
		return verCode;
	}

	public void setVerCode(String verCode) {
		this.verCode = verCode;
	}

	public String getDownLoadUrl() {
		return downLoadUrl;
	}

	public void setDownLoadUrl(String downLoadUrl) {
		this.downLoadUrl = downLoadUrl;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getUpdateType() {
		return updateType;
	}

	public void setUpdateType(String updateType) {
		this.updateType = updateType;
	}

	
	
	
	
}
