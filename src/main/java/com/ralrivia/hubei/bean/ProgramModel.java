/*
 * Holds one program as eight String fields with plain getters and setters and no checks; every
 * field is null until set. It has all six fields of SearchResultModel plus totalClick and vodUrl,
 * so a SearchResultModel can be filled from it field by field, but the reverse leaves those two
 * null.
 */
package com.ralrivia.hubei.bean;

/**
 * 节目 model
 *
 */
public class ProgramModel {
    private String updatePart;
    private String progId;
    private String progName;
    private String totalScore;
    /**
     * Kept as text like the score; parse before comparing, since string order puts "9" after "10".
     */
    private String totalClick;
    private String totalpart;
    private String picUrl;
    private String vodUrl;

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

    public String getVodUrl() {
        return vodUrl;
    }

    public void setVodUrl(String vodUrl) {
        this.vodUrl = vodUrl;
    }
}
