/*
 * Carries one item record as nine String fields behind plain getters and setters, with no parsing
 * or checks. Numeric-looking values such as totalScore, totalpart and updatePart are kept as text,
 * so callers must parse them and handle null, empty or non-numeric input themselves.
 */
package com.ralrivia.hubei.bean;

public class HomeItemModel {

    private String totalScore;
    private String updatePart;
    private String parentId;
    private String progId;
    private String kind;
    private String progName;
    private String totalpart;
    /**
     * picUrl and BigPicUrl are two independent fields; setting one leaves the other unchanged.
     */
    private String picUrl;
    /**
     * Only this field starts with a capital letter; its accessors are getBigPicUrl and
     * setBigPicUrl, and the setter's lower-case parameter reaches it without this.
     */
    private String BigPicUrl;

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getBigPicUrl() {
        return BigPicUrl;
    }

    public void setBigPicUrl(String bigPicUrl) {
        BigPicUrl = bigPicUrl;
    }

    public String getUpdatePart() {
        return updatePart;
    }

    public void setUpdatePart(String updatePart) {
        this.updatePart = updatePart;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getProgId() {
        return progId;
    }

    public void setProgId(String progId) {
        this.progId = progId;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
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
