/*
 * Integer command codes for heartbeat and plain HTTP request and response.
 */
package com.sysaria.sdk.external.api.webproxy.cmd;

public class CMD {
	public static final int HEART_BEAT = 100;
	public static final int NORMAL_HTTP_REQ = 101;
	public static final int NORMAL_HTTP_RSP = 102;
}
