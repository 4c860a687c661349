/*
 * Plain mutable host and port pair; port stays 0 until set.
 */
package com.sysaria.sdk.external.api.webproxy.util;

public class WProxyAddress{
	private String host;
	private int port;
	
	public String getHost() {
		return host;
	}
	public int getPort() {
		return port;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public void setPort(int port) {
		this.port = port;
	}
}
