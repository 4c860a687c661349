/*
 * Describes a request to forward: a target (host id, host, uri, port, protocol id) plus optional
 * params, headers and body. It encodes them in a fixed order: ints and strings first, then a
 * presence byte before params, a short header count with the headers, and a presence byte before
 * the body. Nested beans go through writeBean and come back through readBean with their class, so
 * HttpParams and HttpBody define their own inner layout.
 */
package com.sysaria.sdk.external.api.webproxy.bean;

import org.apache.mina.core.buffer.IoBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * request package
 */
public class HttpRequest extends Bean {

	private int hostId = 0;
	private String host;
	private String uri;
	/**
	 * A new bean starts with port 80, but read always replaces it with the decoded value.
	 */
	private int port = 80;
	private int protocolId;
	private HttpParams params;
	private List<KeyValue> headers;
	private HttpBody body;

	public HttpBody getBody() {
		return body;
	}

	public List<KeyValue> getHeaders() {
		return headers;
	}

	public String getHost() {
		return host;
	}

	public int getHostId() {
		return hostId;
	}

	public HttpParams getParams() {
		return params;
	}

	public int getPort() {
		return port;
	}

	public int getProtocolId() {
		return protocolId;
	}

	public String getUri() {
		return uri;
	}

	@Override
	public boolean read(IoBuffer buff) {
		hostId = readInt(buff);
		host = readString(buff);
		uri = readString(buff);
		port = readInt(buff);
		protocolId = readInt(buff);
		// Only a byte of 1 means a params bean follows; any other value leaves params as it was,
		// which is null on a fresh bean.
		int b = readByte(buff);
		if (b == 1) {
			params = (HttpParams) readBean(buff, HttpParams.class);
		}
		int size = readShort(buff);
		// A count of zero or less leaves headers null rather than an empty list.
		if (size > 0) {
			headers = new ArrayList<KeyValue>();
			for (int i = 0; i < size; i++) {
				headers.add((KeyValue) readBean(buff, KeyValue.class));
			}
		}
		b = readByte(buff);
		if (b == 1) {
			body = (HttpBody) readBean(buff, HttpBody.class);
		}
		return true;
	}

	public void setBody(HttpBody body) {
		this.body = body;
	}

	public void setHeaders(List<KeyValue> headers) {
		this.headers = headers;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setHostId(int hostId) {
		this.hostId = hostId;
	}

	public void setParams(HttpParams params) {
		this.params = params;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setProtocolId(int protocolId) {
		this.protocolId = protocolId;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	@Override
	public boolean write(IoBuffer buff) {
		writeInt(buff, hostId);
		writeString(buff, host);
		writeString(buff, uri);
		writeInt(buff, port);
		writeInt(buff, protocolId);
		// The flag is 1 exactly when params is set, which is the value read checks for before
		// decoding the nested bean.
		byte b = params == null ? (byte) 0 : (byte) 1;
		writeByte(buff, b);
		if (b != 0) {
			writeBean(buff, params);
		}
		// A null header list is written as a count of 0, which read turns back into null.
		int size = headers == null ? 0 : headers.size();
		writeShort(buff, size);
		if (size > 0) {
			for (KeyValue kv : headers) {
				writeBean(buff, kv);
			}
		}
		b = body == null ? (byte) 0 : (byte) 1;
		writeByte(buff, b);
		if (b != 0) {
			writeBean(buff, body);
		}
		return true;
	}
}
