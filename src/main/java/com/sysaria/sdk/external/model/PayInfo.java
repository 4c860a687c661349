/*
 * Holds an order number, a pay URL, a channel name and an enabled flag behind plain accessors. The
 * flag defaults to false, so a PayInfo reads as disabled until setEnabled(true) is called; the
 * strings default to null.
 */
package com.sysaria.sdk.external.model;

public class PayInfo {

    private String orderNo;
    private String payUrl;
    private String channelName;
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getChannelName() {
        return channelName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}
