/*
 * A string pair serialized as two length-prefixed strings, key first; read and write always return
 * true.
 */
package com.sysaria.sdk.external.api.webproxy.bean;

import org.apache.mina.core.buffer.IoBuffer;

public class KeyValue extends Bean {

	private String key;

	private String value;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
	@Override
	public boolean read(IoBuffer buff) {
		// The order must mirror write: key first, then value.
		key = readString(buff);
		value = readString(buff);
		return true;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(String value) {
		this.value = value;
	}
	@Override
	public boolean write(IoBuffer buff) {
		writeString(buff, key);
		writeString(buff, value);
		return true;
	}
}
