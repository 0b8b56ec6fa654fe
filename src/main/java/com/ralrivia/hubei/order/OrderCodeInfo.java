/*
 * Holds one order status string, null until setIsOrder is called.
 */
package com.ralrivia.hubei.order;

/**
 * 订购流程实体
 */
public class OrderCodeInfo {
	
	private String isOrder;//订购状态码
	

	public String getIsOrder() {
		return isOrder;
	}

	public void setIsOrder(String isOrder) {
		this.isOrder = isOrder;
	}
	
	
	
}
