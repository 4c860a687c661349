/*
 * Holds a package id as text, a boolean szPay switch and an int h5Pay value. When unset, szPay
 * reads false and h5Pay reads 0. The package id is a String here, while BaseEventInfo and OrderReq
 * keep packageId as a long, so moving the value between them needs a conversion.
 */
package com.sysaria.sdk.external.model;

public class PConfigInfo {

    private String packageId;

    private boolean szPay;

    private int h5Pay;

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageId() {
        return packageId;
    }

    public boolean isSzPay() {
        return szPay;
    }

    @Override
    public String toString() {
        return "PConfigInfo{" +
                "packageId='" + packageId + '\'' +
                ", szPay=" + szPay +
                ", h5Pay=" + h5Pay +
                '}';
    }

    public void setSzPay(boolean szPay) {
        this.szPay = szPay;
    }

    public int getH5Pay() {
        return h5Pay;
    }

    public void setH5Pay(int h5Pay) {
        this.h5Pay = h5Pay;
    }
}
