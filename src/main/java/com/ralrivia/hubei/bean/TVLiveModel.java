/*
 * Holds one live source as seven String fields behind plain getters and setters, with no
 * validation; all start as null. Flag-like values such as PlayNow and playFlag are kept as text,
 * so a check must compare strings, and a null flag must be handled before equals is called on it.
 */
package com.ralrivia.hubei.bean;

/**
 * 信源
 *
 */
public class TVLiveModel {
    private String PlayNow;
    private String orderPage;
    private String picUrl;
    private String liveId;
    private String liveName;
    /**
     * VideoUrl and PlayNow start with a capital letter; their setters take lower-case parameters,
     * so the bare assignments reach the fields.
     */
    private String VideoUrl;
    private String playFlag;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public String getPlayNow() {
        return PlayNow;
    }

    public void setPlayNow(String playNow) {
        PlayNow = playNow;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public String getPlayFlag() {
        return playFlag;
    }

    public void setPlayFlag(String playFlag) {
        this.playFlag = playFlag;
    }

    public String getOrderPage() {
        return orderPage;
    }

    public void setOrderPage(String orderPage) {
        this.orderPage = orderPage;
    }
}
