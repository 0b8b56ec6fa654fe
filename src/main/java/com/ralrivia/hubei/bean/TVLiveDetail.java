/*
 * Unlike the other models here, the fields start non-null: showtime and progname as empty strings
 * and isPlay as "0". A reader therefore gets a value even if nothing was set, until a setter
 * stores null.
 */
package com.ralrivia.hubei.bean;

/**
 * 信源详情
 *
 */
public class TVLiveDetail {
    private String showtime = "";
    private String progname = "";
    /**
     * isPlay : 0
     */

    private String isPlay = "0";

    public String getIsPlay() {
        return isPlay;
    }

    public void setIsPlay(String isPlay) {
        this.isPlay = isPlay;
    }

    public String getShowtime() {
        return showtime;
    }

    public void setShowtime(String showtime) {
        this.showtime = showtime;
    }

    public String getProgname() {
        return progname;
    }

    public void setProgname(String progname) {
        this.progname = progname;
    }
}
