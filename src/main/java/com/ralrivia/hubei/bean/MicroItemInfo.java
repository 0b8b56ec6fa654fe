/*
 * Holds one item as six String fields behind plain getters and setters, with no validation and no
 * defaults. Score and counts are not parsed here, so a value like "12" stays text, and any
 * arithmetic needs the caller to convert it and guard against null.
 */
package com.ralrivia.hubei.bean;

/**
 * 微电影子集信息Model
 *
 */
public class MicroItemInfo {

    private String picUrl;
    private String progId;
    private String progName;
    private String totalClick;
    private String totalScore;
    private String totalpart;

    public String getProgId() {
        return progId;
    }

    public void setProgId(String progId) {
        this.progId = progId;
    }

    public String getProgName() {
        return progName;
    }

    public void setProgName(String progName) {
        this.progName = progName;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getTotalClick() {
        return totalClick;
    }

    public void setTotalClick(String totalClick) {
        this.totalClick = totalClick;
    }

    public String getTotalpart() {
        return totalpart;
    }

    public void setTotalpart(String totalpart) {
        this.totalpart = totalpart;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
