/*
 * Plain data holder for the order-flow reply: one private String per value, each with a getter and
 * setter, and no validation, so any field may be null. OrderRelationUtils.requestOrderInfo passes
 * this class to the web-service helper, keeps only the first element returned, stores it through
 * setOrderInfo and copies its order URL into shared preferences.
 */
package com.ralrivia.hubei.order;

/**
 * 订购流程实体
 */
public class OrderRelationInfo {
	
	private String userNumber;//手机号码
	/**
	 * Stored as a separate value next to userNumber; nothing in this class converts one into the
	 * other.
	 */
	private String userNumberForBase64;

	private String IP;
	private String net;//联网方式 
	private String isUniom;//联通用户
	private String isOrder;//订购状态码
	private String OrderUrl;//订购跳转地址
	private String NoOrderPrompt;//用户未订购提示语
	private String NoOrderAgainPrompt;//用户二次下载提示语
	private String WifiPrompt;//WIFI提示语
	private String TenyuanPrompt;//联通10元提示语
	private String ZeroyunPrompt;//联通0元提示语
	private String number;
	private String unicomUrl;
   
	
	public String getUserNumber() {
		return userNumber;
	}

	public void setUserNumber(String userNumber) {
		this.userNumber = userNumber;
	}

	public String getUserNumberForBase64() {
		return userNumberForBase64;
	}

	public void setUserNumberForBase64(String userNumberForBase64) {
		this.userNumberForBase64 = userNumberForBase64;
	}

	public String getNet() {
		return net;
	}

	public void setNet(String net) {
		this.net = net;
	}

	public String getIsUniom() {
		return isUniom;
	}

	public void setIsUniom(String isUniom) {
		this.isUniom = isUniom;
	}
		
	public String getIsOrder() {
		return isOrder;
	}
	public void setIsOrder(String isOrder) {
		this.isOrder = isOrder;
	}
	public String getOrderUrl() {
		return OrderUrl;
	}
	/**
	 * The field name starts with a capital letter and the parameter does not, so the plain
	 * assignment reaches the field without this; the other capitalised setters work the same way.
	 */
	public void setOrderUrl(String orderUrl) {
		OrderUrl = orderUrl;
	}
	public String getNoOrderPrompt() {
		return NoOrderPrompt;
	}
	public void setNoOrderPrompt(String noOrderPrompt) {
		NoOrderPrompt = noOrderPrompt;
	}
	public String getNoOrderAgainPrompt() {
		return NoOrderAgainPrompt;
	}
	public void setNoOrderAgainPrompt(String noOrderAgainPrompt) {
		NoOrderAgainPrompt = noOrderAgainPrompt;
	}
	public String getZeroyunPrompt() {
		return ZeroyunPrompt;
	}
	public void setZeroyunPrompt(String zeroyunPrompt) {
		ZeroyunPrompt = zeroyunPrompt;
	}
	public String getTenyuanPrompt() {
		return TenyuanPrompt;
	}
	public void setTenyuanPrompt(String tenyuanPrompt) {
		TenyuanPrompt = tenyuanPrompt;
	}
	public String getWifiPrompt() {
		return WifiPrompt;
	}
	public void setWifiPrompt(String wifiPrompt) {
		WifiPrompt = wifiPrompt;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getUnicomUrl() {
		return unicomUrl;
	}
	public void setUnicomUrl(String unicomUrl) {
		this.unicomUrl = unicomUrl;
	}
	public String getIP() {
		return IP;
	}
	/**
	 * The parameter iP differs from the field IP only in case, so this assignment sets the field.
	 */
	public void setIP(String iP) {
		IP = iP;
	}
     	
	
}
