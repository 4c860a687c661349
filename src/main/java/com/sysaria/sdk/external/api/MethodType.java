/*
 * HTTP method choice; HttpParam sends anything but GET as POST.
 */
package com.sysaria.sdk.external.api;

public enum MethodType {
    GET, POST;
}
