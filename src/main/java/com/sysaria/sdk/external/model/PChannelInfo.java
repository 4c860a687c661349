/*
 * Holds one payment channel's pay way, icon URL, order URL, platform and subject, all as strings.
 * Each setter stores its argument unchanged, and toString prints all five fields, with null for
 * any that were never set.
 */
package com.sysaria.sdk.external.model;

public class PChannelInfo {

    private String payWay;
    private String iconUrl;
    private String orderUrl;
    private String platform;
    private String subject;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public String toString() {
        return "PChannelInfo{" +
                "payWay='" + payWay + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", orderUrl='" + orderUrl + '\'' +
                ", platform='" + platform + '\'' +
                ", subject='" + subject + '\'' +
                '}';
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public String getSubject() {
        return subject;
    }
}
