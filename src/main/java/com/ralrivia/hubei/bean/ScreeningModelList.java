/*
 * Same shape as ScreenEntity, with three lists named area, classify and year, but holding
 * ScreeningModel elements. The two types are not interchangeable, so converting means building new
 * lists element by element. Lists are stored and returned as given.
 */
package com.ralrivia.hubei.bean;

import java.util.ArrayList;

/**
 * 回看、点播筛选model列表
 *
 */
public class ScreeningModelList {
    private ArrayList<ScreeningModel> area;
    private ArrayList<ScreeningModel> classify;
    private ArrayList<ScreeningModel> year;

    public ArrayList<ScreeningModel> getArea() {
        return area;
    }

    public void setArea(ArrayList<ScreeningModel> area) {
        this.area = area;
    }

    public ArrayList<ScreeningModel> getClassify() {
        return classify;
    }

    public void setClassify(ArrayList<ScreeningModel> classify) {
        this.classify = classify;
    }

    public ArrayList<ScreeningModel> getYear() {
        return year;
    }

    public void setYear(ArrayList<ScreeningModel> year) {
        this.year = year;
    }
}
