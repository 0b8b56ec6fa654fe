package org.evlaro.widget;

/**
 * 设置CallbackActivity 请求与返回值
 * 
 * 
 */
public interface RequestResultInterface {
	/**
	 * 请求码
	 */
	public static final int REQUESTCODE = 100;

	/**
	 * 返回码
	 */
	public static final int RESOUTRESOULT = 1001;
}
