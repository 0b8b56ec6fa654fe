/*
 * Runs two order steps, chosen by doType. getCode sends the user number to GetVerCode, and
 * orderVideo sends the number plus the random value to UserIsOrder. Each sets its fields and mode
 * before calling execute(true), and doInbackground switches on that mode.
 */
package com.zenvelio.hubei.action;

import android.content.Context;

import com.ralrivia.hubei.order.OrderCodeInfo;
import com.ralrivia.hubei.order.OrderRelationInfo;
import com.ralrivia.org.webservice.WebRequestDataUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用户订购功能
 */
public class OrderIndexAction extends BaseAction {
	/**
	 * Starts at 0. For 0, or any value other than the two constants, doInbackground does nothing
	 * and update is never called.
	 */
	private int doType = 0;
	/**
	 * 获取验证码
	 */
	public static final int TYPE_CODE_SEND = 1;
	/**
	 * 用户订购功能
	 */
	public static final int TYPE_ORDER = 2;
	private String userNum = "";
	private String random = "";


	public OrderIndexAction(Context context) {
		super(context);
	}

	public int getDoType() {
		return doType;
	}

	/**
	 * Setting the mode this way keeps whatever userNum and random last held, and those values are
	 * what gets sent.
	 */
	public void setDoType(int doType) {
		this.doType = doType;
	}

	/**
	 * 获取验证码
	 */
	public void getCode(String num) {
		userNum = num;
		doType = TYPE_CODE_SEND;
		execute(true);
	}

	/**
	 * 提交信息
	 */
	public void orderVideo(String num, String ver) {
		userNum = num;
		// random keeps its value afterwards. getCode does not clear it, though that request does
		// not send it.
		random = ver;
		doType = TYPE_ORDER;
		execute(true);
	}

	@Override
	protected void doInbackground() {
		switch (doType) {
		case TYPE_CODE_SEND:
			// Unlike most actions, neither request here adds the shared JsonStrParam.
			HashMap<String, Object> map1 = new HashMap<String, Object>();
			map1.put("usernumber", userNum);
			ArrayList<Object> result1 = WebRequestDataUtil.getInstance().getWebServiceData(map1,
					OrderCodeInfo.class, "GetVerCode");
			update(result1);
			break;
		case TYPE_ORDER:
			HashMap<String, Object> map2 = new HashMap<String, Object>();
			map2.put("usernumber", userNum);
			map2.put("random", random);
			ArrayList<Object> result2 = WebRequestDataUtil.getInstance().getWebServiceData(map2,
					OrderRelationInfo.class, "UserIsOrder");
			update(result2);

			break;

		default:
			break;
		}

	}

}
