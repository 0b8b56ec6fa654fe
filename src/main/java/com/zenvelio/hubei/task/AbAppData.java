package com.zenvelio.hubei.task;

public class AbAppData {
	/**
	 * 文 件 名 称 :  AbAppData.java                                 <br/>
	 * 文 件 描 述 :  当前应用信息配置类                                      <br/>
	 */
    /* 调试信息开关  true:打开  false:关闭 */
    public static boolean DEBUG = true;
    /** 任务执行监听器开关  true:打开  false:关闭*/
    public static boolean mMonitorOpened = false;
    /**
     * These are mutable public statics, not constants; any code can change them at runtime.
     */
    public static long startLogTimeInMillis = 0;
    

}
