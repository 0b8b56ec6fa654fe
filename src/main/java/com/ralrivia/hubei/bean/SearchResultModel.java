/*
 * Holds one search result as six String fields behind plain getters and setters; nothing is parsed
 * or checked, and unset fields read as null.
 */
package com.ralrivia.hubei.bean;

public class SearchResultModel {

    /**
     * totalScore, totalpart and updatePart are text; a caller that shows or sorts them by number
     * must parse them and handle empty or malformed values.
     */
    private String totalScore;
    private String updatePart;
    private String progId;
    private String progName;
    private String totalpart;
    private String picUrl;

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getUpdatePart() {
        return updatePart;
    }

    public void setUpdatePart(String updatePart) {
        this.updatePart = updatePart;
    }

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
