package com.ralrivia.hubei.bean;

/**
 * 回看、点播筛选项
 *
 */
public class ScreenListEntity {
}
