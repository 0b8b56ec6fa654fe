/*
 * Handles two comment requests, chosen by doType: loading a page of a program's comments through
 * GetDiscussList, or posting a comment through AddDiscuss. Callers pick the mode first. Either
 * call setDoCommentListType and then execute, or call submitComment, which starts the run itself.
 * doInbackground then branches on the mode.
 */
package com.zenvelio.hubei.action;

import android.content.Context;

import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.bean.CommentInfo;
import com.ralrivia.org.webservice.WebRequestDataUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 评论业务类
 */
public class CommentAction extends BaseAction {
	/**
	 * 评论列表
	 */
	public static final int DO_COMMENT_LIST = 1;
	/**
	 * 提交评论
	 */
	public static final int DO_SUBMIT_COMMENT = 2;

	/**
	 * Stays 0 until one of the setters runs. With 0, doInbackground sends nothing and never calls
	 * update.
	 */
	private int doType = 0;
	private String content = "";
	private String programId = "";

	public CommentAction(Context context) {
		super(context);
	}

	/**
	 * 设置加载评论列表参数
	 * 
	 * @param programId
	 */
	public void setDoCommentListType(String programId) {
		this.programId = programId;
		doType = DO_COMMENT_LIST;
	}

	/**
	 * 提交评论
	 */
	public void submitComment(String comment, String programId) {
		doType = DO_SUBMIT_COMMENT;
		this.content = comment;
		this.programId = programId;
		// Submitting always refreshes, which also resets the shared page counter to 0.
		execute(true);
	}

	public int getDoType() {
		return doType;
	}

	@Override
	protected void doInbackground() {
		if (doType == DO_COMMENT_LIST) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("progid", programId);
			// Taken from PageAction. It is 0 after execute(true) and goes up by one with each
			// execute(false).
			map.put("page", getCurrentPage());
			map.put("JsonStrParam", UIApplication.getAppInstance_2().getRequestStrParams());
			ArrayList<Object> result = WebRequestDataUtil.getInstance().getWebServiceData(map,
							CommentInfo.class, "GetDiscussList", programId);
			update(result);

		} else if (doType == DO_SUBMIT_COMMENT) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("progid", programId);
			map.put("content", content);
			map.put("JsonStrParam", UIApplication.getAppInstance_2().getRequestStrParams());
			// The reply is passed on as a raw string, so getData returns a String in this mode but
			// an ArrayList in list mode.
			String result = WebRequestDataUtil.getInstance().getWebServiceData(map, "AddDiscuss");
			update(result);
		}
	}
}
