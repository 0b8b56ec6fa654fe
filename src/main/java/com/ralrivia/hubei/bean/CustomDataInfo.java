/*
 * Mutable public fields; both ints default to 0, both strings null.
 */
package com.ralrivia.hubei.bean;

/**
 * 自定义首页模块Model类
 *
 */
public class CustomDataInfo {

    public int indexId=0;

    public String itemName;

    public String webLoadUrl;

    public int iconResId;
}
