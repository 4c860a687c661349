/*
 * Holds one service entry: a long type, an int status, name, URL and tag strings, and an enabled
 * flag. Each accessor passes its value through unchanged; enabled defaults to false and the
 * numbers to 0. The status int and the enabled boolean are stored separately, and nothing here
 * keeps them consistent with each other.
 */
package com.sysaria.sdk.external.model;

public class ServiceInfo {

    private long serviceType;
    private int serviceStatus;
    private String serviceName;
    private String serviceUrl;
    private String serviceTag;
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setServiceType(long serviceType) {
        this.serviceType = serviceType;
    }

    public void setServiceTag(String serviceTag) {
        this.serviceTag = serviceTag;
    }

    public long getServiceType() {
        return serviceType;
    }

    public String getServiceTag() {
        return serviceTag;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
