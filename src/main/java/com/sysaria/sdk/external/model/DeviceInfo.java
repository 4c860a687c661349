/*
 * Holds a device's name, model and brand as text and its width and height as ints. Each setter
 * stores its argument unchanged. An unset dimension reads as 0 and an unset string as null, and no
 * range check forces the sizes to be positive.
 */
package com.sysaria.sdk.external.model;

public class DeviceInfo {

    private String deviceName;
    private String deviceModel;
    private String deviceBrand;

    private int width;
    private int height;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }
}
