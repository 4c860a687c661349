/*
 * Wraps one string result and moves it as a single string, so read and write each handle exactly
 * one value.
 */
package com.sysaria.sdk.external.api.webproxy.bean;

import org.apache.mina.core.buffer.IoBuffer;

public class HttpResponse extends Bean {

	private String res;

	public String getRes() {
		return res;
	}
	@Override
	public boolean read(IoBuffer buff) {
		res = readString(buff);
		return true;
	}

	public void setRes(String res) {
		this.res = res;
	}
	@Override
	public boolean write(IoBuffer buff) {
		writeString(buff, res);
		return true;
	}
}
