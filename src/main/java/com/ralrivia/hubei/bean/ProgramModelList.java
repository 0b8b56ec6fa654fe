/*
 * Holds two untyped lists; the getters return the stored lists themselves, and elements must be
 * cast by the reader.
 */
package com.ralrivia.hubei.bean;

import java.util.ArrayList;

/**
 * 节目列表（包括回看节目和点播节目）
 *
 */
public class ProgramModelList {
    private ArrayList<Object> oneList;
    private ArrayList<Object> twoList;

    public ArrayList<Object> getOneList() {
        return oneList;
    }

    public void setOneList(ArrayList<Object> oneList) {
        this.oneList = oneList;
    }

    public ArrayList<Object> getTwoList() {
        return twoList;
    }

    public void setTwoList(ArrayList<Object> twoList) {
        this.twoList = twoList;
    }
}
