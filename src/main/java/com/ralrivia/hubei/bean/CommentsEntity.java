/*
 * Holds one video comment as six String fields behind plain getter and setter pairs, with no
 * validation or conversion; unset fields read as null. It has the same six fields as CommentInfo
 * but no Status, so code moving data between the two must handle that field apart.
 */
package com.ralrivia.hubei.bean;

/**
 * 视频评论 model
 *
 */
public class CommentsEntity {
    private String D_Content;
    private String D_UserName;
    private String addtime;
    private String aback;
    private String abackTime;
    private String D_IP;

    public String getD_Content() {
        return D_Content;
    }

    public void setD_Content(String d_Content) {
        // Field and parameter differ only in the case of the first letter, which is why no this is
        // needed.
        D_Content = d_Content;
    }

    public String getD_UserName() {
        return D_UserName;
    }

    public void setD_UserName(String d_UserName) {
        D_UserName = d_UserName;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getAback() {
        return aback;
    }

    public void setAback(String aback) {
        this.aback = aback;
    }

    public String getAbackTime() {
        return abackTime;
    }

    public void setAbackTime(String abackTime) {
        this.abackTime = abackTime;
    }

    public String getD_IP() {
        return D_IP;
    }

    public void setD_IP(String d_IP) {
        D_IP = d_IP;
    }
}
