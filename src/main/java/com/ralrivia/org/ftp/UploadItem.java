package com.ralrivia.org.ftp;

/**
 * 上传的图片视频选择类
 * 
 * 
 */
public class UploadItem {
	private String uploadFilePath;
	private String rometePath;
	/**
	 * Defaults to true, so a new item counts as a chosen file. The add tile in UploadAdapter needs
	 * setShowDelete(false).
	 */
	private boolean showDelete = true;

	/**
	 * @return the uploadFilePath
	 */
	public String getUploadFilePath() {
		return uploadFilePath;
	}

	/**
	 * @param uploadFilePath
	 *            the uploadFilePath to set
	 */
	public void setUploadFilePath(String uploadFilePath) {
		this.uploadFilePath = uploadFilePath;
	}

	/**
	 * @return the rometePath
	 */
	public String getRometePath() {
		return rometePath;
	}

	/**
	 * @param rometePath
	 *            the rometePath to set
	 */
	public void setRometePath(String rometePath) {
		this.rometePath = rometePath;
	}

	/**
	 * @return the showDelete
	 */
	public boolean isShowDelete() {
		return showDelete;
	}

	/**
	 * @param showDelete
	 *            the showDelete to set
	 */
	public void setShowDelete(boolean showDelete) {
		this.showDelete = showDelete;
	}

}
