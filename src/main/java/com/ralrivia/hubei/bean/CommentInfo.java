/*
 * Holds one comment record as seven String fields behind plain getter and setter pairs. Nothing is
 * validated, converted or copied, so every field stays null until set and any string, empty
 * included, is stored as given. It has the same six fields as CommentsEntity plus Status.
 */
package com.ralrivia.hubei.bean;

/**
 * 评论数据
 *
 */
public class CommentInfo {
    private String D_IP;
    private String aback;
    private String abackTime;
    private String addtime;
    private String D_UserName;
    private String D_Content;
    /**
     * Status : 0
     */

    private String Status;

    public String getD_IP() {
        return D_IP;
    }

    public void setD_IP(String d_IP) {
        // The parameter's name differs from the field's only in case, so the bare assignment
        // reaches the field without needing this.
        D_IP = d_IP;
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

    public String getD_Content() {
        return D_Content;
    }

    public void setD_Content(String d_Content) {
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

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
