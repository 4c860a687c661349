/*
 * Base for beans carried in an Apache MINA IoBuffer: subclasses implement read and write with
 * these helpers, and each field must be read in the same order it was written.
 */
package com.sysaria.sdk.external.api.webproxy.bean;

import org.apache.mina.core.buffer.IoBuffer;

import java.nio.charset.Charset;

public abstract class Bean {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	public abstract boolean read(IoBuffer buff);

	public abstract boolean write(IoBuffer buff);

	protected int readInt(IoBuffer buff) {
		return buff.getInt();
	}

	protected short readShort(IoBuffer buff) {
		return buff.getShort();
	}

	protected byte readByte(IoBuffer buff) {
		return buff.get();
	}

	/**
	 * Strings are a 4-byte length followed by UTF-8 bytes; a length of 0 or less reads back as
	 * null, which matches how writeString encodes null.
	 */
	protected String readString(IoBuffer buff) {
		int length = buff.getInt();
		if (length <= 0) {
			return null;
		}
		byte[] bytes = new byte[length];
		buff.get(bytes);
		return new String(bytes, UTF8);
	}

	/**
	 * Creates the bean through its public no-arg constructor and fills it from the buffer; any
	 * failure is printed and gives null.
	 */
	protected Bean readBean(IoBuffer buff, Class<? extends Bean> clazz) {
		try {
			Bean bean = clazz.newInstance();
			bean.read(buff);
			return bean;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void writeInt(IoBuffer buff, int value) {
		buff.putInt(value);
	}

	/**
	 * Only the low 16 bits are kept, e.g. 70000 is written as 4464.
	 */
	protected void writeShort(IoBuffer buff, int value) {
		buff.putShort((short) value);
	}

	protected void writeByte(IoBuffer buff, byte value) {
		buff.put(value);
	}

	protected void writeString(IoBuffer buff, String value) {
		if (value == null) {
			buff.putInt(0);
			return;
		}
		byte[] bytes = value.getBytes(UTF8);
		buff.putInt(bytes.length);
		buff.put(bytes);
	}

	protected void writeBean(IoBuffer buff, Bean value) {
		value.write(buff);
	}
}
