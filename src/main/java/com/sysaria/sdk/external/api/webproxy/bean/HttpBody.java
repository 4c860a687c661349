/*
 * Holds an HTTP body in three optional parts: a key-value list, a string and raw bytes. It copies
 * them to and from a MINA IoBuffer in a fixed order: a short count with that many KeyValue beans,
 * then the string, then a byte length and the bytes. read and write must keep the same order.
 */
package com.sysaria.sdk.external.api.webproxy.bean;

import org.apache.mina.core.buffer.IoBuffer;

import java.util.ArrayList;
import java.util.List;

public class HttpBody extends Bean {

	/**
	 * Left null when read decodes a count of zero or less, and write treats null as an empty list.
	 */
	private List<KeyValue> keyValues;

	private String sval;

	private byte[] bval;

	public byte[] getBval() {
		return bval;
	}

	public List<KeyValue> getKvs() {
		return keyValues;
	}

	public String getSval() {
		return sval;
	}
	@Override
	public boolean read(IoBuffer buff) {
		int size = readShort(buff);
		if (size > 0) {
			keyValues = new ArrayList<KeyValue>();
			for (int i = 0; i < size; i++) {
				keyValues.add( (KeyValue) readBean(buff, KeyValue.class));
			}
		}
		sval = readString(buff);
		// The mask reads the short as unsigned, so a stored 0xFFFF becomes 65535 and means the
		// real length follows as an int; for example 300 bytes are stored as just 300, while 70000
		// bytes are stored as 0xFFFF then 70000.
		size = readShort(buff) & 0xFFFF;
		if (size == 0xFFFF) {
			size = readInt(buff);
		}
		// With a length of 0 no array is made and bval keeps its earlier value, which is null on a
		// fresh bean.
		if (size > 0) {
			bval = new byte[size];
			for (int i = 0; i < size; i++) {
				bval[i] = readByte(buff);
			}
		}
		return true;
	}

	public void setBval(byte[] bval) {
		this.bval = bval;
	}

	public void setKvs(List<KeyValue> kvs) {
		this.keyValues = kvs;
	}

	public void setSval(String sval) {
		this.sval = sval;
	}
	@Override
	public boolean write(IoBuffer buff) {
		int size = keyValues == null ? 0 : keyValues.size();
		writeShort(buff, size);
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				writeBean(buff, keyValues.get(i));
			}
		}
		writeString(buff, sval);
		size = bval == null ? 0 : bval.length;
		// the length as an unsigned short; from 0xFFFF up, 0xFFFF and then the length as an int
		writeShort(buff, Math.min(size, 0xFFFF));
		// At exactly 65535 the int is also written, because a short of 0xFFFF alone would be taken
		// as the marker by read.
		if (size >= 0xFFFF) {
			writeInt(buff, size);
		}
		for (int i = 0; i < size; i++) {
			writeByte(buff, bval[i]);
		}
		return true;
	}
}
