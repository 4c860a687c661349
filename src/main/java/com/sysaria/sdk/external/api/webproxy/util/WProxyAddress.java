package com.sysaria.sdk.external.api.webproxy.util;

public class WProxyAddress{
	private String Host;
	private int Port;
	
	public String getHost() {
		return Host;
	}
	public int getPort() {
		return Port;
	}
	public void setHost(String host) {
		Host = host;
	}
	public void setPort(int port) {
		Port = port;
	}
}
