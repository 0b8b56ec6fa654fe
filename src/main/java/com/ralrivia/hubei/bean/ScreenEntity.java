/*
 * Groups three lists of ScreenItemEntity, named area, classify and year. Each is stored and
 * returned as the same list object with no copying, so edits through a getter change this entity.
 */
package com.ralrivia.hubei.bean;

import java.util.ArrayList;

/**
 * 每个筛选项的对象
 *
 */
public class ScreenEntity {
    private ArrayList<ScreenItemEntity> area;
    private ArrayList<ScreenItemEntity> classify;
    private ArrayList<ScreenItemEntity> year;

    public ArrayList<ScreenItemEntity> getArea() {
        return area;
    }

    public void setArea(ArrayList<ScreenItemEntity> area) {
        this.area = area;
    }

    public ArrayList<ScreenItemEntity> getClassify() {
        return classify;
    }

    public void setClassify(ArrayList<ScreenItemEntity> classify) {
        this.classify = classify;
    }

    public ArrayList<ScreenItemEntity> getYear() {
        return year;
    }

    public void setYear(ArrayList<ScreenItemEntity> year) {
        this.year = year;
    }
}
