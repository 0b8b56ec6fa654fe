package com.ralrivia.org.ftp;

/**
 * 
 * 上传主状态
 * 
 */
public enum FtpUploadStatus {
	// 建立文件目录失败
	CREATE_DIRECTORY_FAILED,
	// 建立文件目录成功
	CREATE_DIRECTORY_SUCCESS,
	// 新文件上传成功
	UPLOAD_NEW_FILE_SUCCESS,
	// 新文件上传失败
	UPLOAD_NEW_FILE_FAILED,
	// 文件已经存在
	FILE_EXITS,
	// 远程文件大于本地文件
	REMOTE_BIGGER_LOCAL,
	// 文件断点再续上传成功
	UPLOAD_FROM_BREAK_SUCCESS,
	// 文件断点再续上传失败
	UPLOAD_FROM_BREAK_FAILED,
	// 删除远程文件失败
	DELETE_REMOTE_FAILED;

}
