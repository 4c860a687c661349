/*
 * Holds login limit data read from a JSON object: a message, two day counts, a time-area string
 * and an is-login int.
 */
package com.sysaria.sdk.external.model;

import com.sysaria.sdk.utils.JSONUtils;

import org.json.JSONObject;

public class LoginLimitInfo {

    private String msg;
    private int dayTimes;
    private int limitDayTimes;
    private String limitTimeArea;
    private int isLogin;

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public void setDayTimes(int dayTimes) {
        this.dayTimes = dayTimes;
    }

    public void setLimitDayTimes(int limitDayTimes) {
        this.limitDayTimes = limitDayTimes;
    }

    public void setLimitTimeArea(String limitTimeArea) {
        this.limitTimeArea = limitTimeArea;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Copies the keys is_login, day_times, limit_day_times, limit_time_area and msg into the
     * fields through the setters, overwriting any earlier values. For a key that is absent, the
     * field receives whatever JSONUtils returns, and the object argument is passed to JSONUtils
     * unchecked.
     */
    public void parseJson(JSONObject object) {
        setIsLogin(JSONUtils.getInt(object, "is_login"));
        setDayTimes(JSONUtils.getInt(object,"day_times"));
        setLimitDayTimes(JSONUtils.getInt(object,"limit_day_times"));
        setLimitTimeArea(JSONUtils.getString(object,"limit_time_area"));
        setMsg(JSONUtils.getString(object, "msg"));
    }
}
