/*
 * Serializable record of a programme's details, mapped by annotations to the VideoDetialEntity
 * table with one column per field, every one of them a String.
 */
package net.dravator.db.entity;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Table;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, Java derives the stream id from the class shape, so adding or
 * removing a field makes earlier serialized forms fail to load.
 */
@Table(name = "VideoDetialEntity")
public class VideoDetialEntity implements Serializable{
	
	
	@Column(name = "progId")
    private String progId;
	@Column(name = "progName")
    private String progName;
	@Column(name = "picUrl")
    private String picUrl;
	@Column(name = "picUrl2")
    private String picUrl2;
	@Column(name = "intro")
    private String intro;
	@Column(name = "actor")
    private String actor;
	@Column(name = "videoUrl")
    private String videoUrl;
	@Column(name = "director")
    private String director;
	@Column(name = "playTime")
    private String playTime;
	/**
	 * Counts, score, flags and year are kept as text, so callers must parse them, and any of them
	 * is null on a new instance.
	 */
	@Column(name = "totalpart")
    private String totalpart;
	@Column(name = "updatePart")
    private String updatePart;
	@Column(name = "totalScore")
    private String totalScore;
	@Column(name = "playFlag")
    private String playFlag;
	@Column(name = "downloadFlag")
    private String downloadFlag;
	/**
	 * The column keeps the HD_flag form, and the accessors getHD_flag and setHD_flag follow it.
	 */
	@Column(name = "HD_flag")
    private String HD_flag;
	@Column(name = "orderPage")
    private String orderPage;
	@Column(name = "joinYear")
    private String joinYear;
	

	/**
	 * Accessors only pass the reference through; no checking or trimming is done.
	 */
	public String getProgId() {
		return progId;
	}
	public void setProgId(String progId) {
		this.progId = progId;
	}
	public String getPicUrl2() {
		return picUrl2;
	}
	public void setPicUrl2(String picUrl2) {
		this.picUrl2 = picUrl2;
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
	public String getUpdatePart() {
		return updatePart;
	}
	public void setUpdatePart(String updatePart) {
		this.updatePart = updatePart;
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
	public void setHD_flag(String hD_flag) {
		// Assigns without this. because the parameter is spelled hD_flag and the field HD_flag.
		HD_flag = hD_flag;
	}
	public String getOrderPage() {
		return orderPage;
	}
	public void setOrderPage(String orderPage) {
		this.orderPage = orderPage;
	}
	
}
