/*
 * Holds four URL strings, named base, pay, boss and h5, behind plain getters and setters. It
 * implements Serializable, so instances can go through Java serialization only while every field
 * stays serializable; adding a field of a non-serializable type would break that.
 */
package com.sysaria.sdk.external.model;

import java.io.Serializable;

public class BaseCommConfigInfo implements Serializable {

    private String baseUrl;
    private String payUrl;
    private String bossUrl;
    private String h5Url;

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getBossUrl() {
        return bossUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setBossUrl(String bossUrl) {
        this.bossUrl = bossUrl;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    /**
     * Lists all four URLs in one line; any URL that was never set prints as null.
     */
    @Override
    public String toString() {
        return "BaseServerConfigInfo{" +
                "baseUrl='" + baseUrl + '\'' +
                ", payUrl='" + payUrl + '\'' +
                ", bossUrl='" + bossUrl + '\'' +
                ", h5Url='" + h5Url + '\'' +
                '}';
    }
}
