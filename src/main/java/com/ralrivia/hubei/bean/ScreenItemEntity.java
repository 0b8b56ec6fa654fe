package com.ralrivia.hubei.bean;

/**
 * One filter choice (read with Gson): an id and name pair like a popup item.
 */
public class ScreenItemEntity extends PopViewItemInfo {
}
