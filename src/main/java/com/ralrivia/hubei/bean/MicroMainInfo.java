/*
 * Pairs two String values, Total and Num, with an untyped list; its elements are Objects, so
 * readers must cast each one.
 */
package com.ralrivia.hubei.bean;

import java.util.ArrayList;

/**
 * 微电影主集Model
 *
 */
public class MicroMainInfo {
    private String Total;
    private String Num;
    private ArrayList<Object> micrlItems;

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    /**
     * Returns the stored list itself, so changes made through it show up here.
     */
    public ArrayList<Object> getMicrlItems() {
        return micrlItems;
    }

    public void setMicrlItems(ArrayList<Object> micrlItems) {
        this.micrlItems = micrlItems;
    }
}
