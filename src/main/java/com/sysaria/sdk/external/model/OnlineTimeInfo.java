/*
 * Holds online-time data: a popup flag, a duration, the remaining time, a title and a message. The
 * duration and remaining time are kept as text, so no time unit is enforced here.
 */
package com.sysaria.sdk.external.model;

public class OnlineTimeInfo {

    /**
     * An int flag that reads 0 when unset; this class gives no meaning to any particular value.
     */
    private int isPopup;
    private String duration;
    private String surplus;
    private String title;
    private String msg;

    public int getIsPopup() {
        return isPopup;
    }

    public String getMsg() {
        return msg;
    }

    public String getSurplus() {
        return surplus;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Prints isPopup under the key is_popup, along with the duration and the other strings; unset
     * strings print as null.
     */
    @Override
    public String toString() {
        return "OnlineTimeInfo{" +
                "is_popup=" + isPopup +
                ", duration='" + duration + '\'' +
                ", surplus='" + surplus + '\'' +
                ", title='" + title + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }

    public void setIsPopup(int isPopup) {
        this.isPopup = isPopup;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
