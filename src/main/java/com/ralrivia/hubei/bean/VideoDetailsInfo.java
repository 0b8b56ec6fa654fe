/*
 * Carries one video's detail record as sixteen String fields behind plain getters and setters,
 * with no validation, conversion or defaults, so every field is null until set. Flags such as
 * playFlag, downloadFlag and HD_flag, and numbers such as totalpart, totalScore and updatePart,
 * are all text, so any check or arithmetic on them must compare or parse strings in the caller. It
 * shares progId, progName, picUrl, totalpart, totalScore and updatePart with ProgramModel, and
 * orderPage, playFlag and picUrl with TVLiveModel.
 */
package com.ralrivia.hubei.bean;

/**
 * 视频目录集数
 *
 */
public class VideoDetailsInfo {
    private String picUrl;
    private String progName;
    /**
     * Here the field is lower-case videoUrl, while TVLiveModel keeps VideoUrl; both are read
     * through getVideoUrl.
     */
    private String videoUrl;
    private String progId;
    private String director;
    private String actor;
    /**
     * Free text; nothing restricts it to four digits.
     */
    private String joinYear;
    /**
     * totalpart and updatePart are separate strings; nothing here keeps one no larger than the
     * other.
     */
    private String totalpart;
    private String totalScore;
    private String playTime;
    private String intro;
    private String playFlag;
    private String downloadFlag;
    /**
     * HD_flag : 0
     */

    private String HD_flag;
    private String updatePart;
    private String orderPage;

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

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getJoinYear() {
        return joinYear;
    }

    public void setJoinYear(String joinYear) {
        this.joinYear = joinYear;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getTotalpart() {
        return totalpart;
    }

    public void setTotalpart(String totalpart) {
        this.totalpart = totalpart;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getPlayFlag() {
        return playFlag;
    }

    public void setPlayFlag(String playFlag) {
        this.playFlag = playFlag;
    }

    public String getDownloadFlag() {
        return downloadFlag;
    }

    public void setDownloadFlag(String downloadFlag) {
        this.downloadFlag = downloadFlag;
    }

    public String getHD_flag() {
        return HD_flag;
    }

    /**
     * The parameter hD_flag differs from the field HD_flag only in case, so the bare assignment
     * sets the field.
     */
    public void setHD_flag(String hD_flag) {
        HD_flag = hD_flag;
    }

    public String getOrderPage() {
        return orderPage;
    }

    public void setOrderPage(String orderPage) {
        this.orderPage = orderPage;
    }
}
