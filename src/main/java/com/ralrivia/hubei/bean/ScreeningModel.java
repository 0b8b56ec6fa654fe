package com.ralrivia.hubei.bean;

/**
 * One filter choice of ScreeningModelList.
 */
public class ScreeningModel extends ScreenItemEntity {
}
