/*
 * Converts Bean objects to and from byte arrays through auto-expanding MINA buffers, flipping each
 * buffer between writing and reading.
 */
package com.sysaria.sdk.external.api.webproxy.util;

import com.sysaria.sdk.external.api.webproxy.bean.Bean;
import org.apache.mina.core.buffer.IoBuffer;

public class IoBufferUtil {
	public static Bean read(byte[] data, Class<? extends Bean> clazz){
		IoBuffer ioBuffer = IoBuffer.allocate(100).setAutoExpand(true);
		ioBuffer.put(data);
		ioBuffer.flip();  
		try {
			// Needs a no-argument constructor; any failure here or in read is printed and null is
			// returned.
			Bean newBean = clazz.newInstance();
			newBean.read(ioBuffer);
			return newBean;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static byte[] write(Bean bean){
		IoBuffer ioBuffer = IoBuffer.allocate(100).setAutoExpand(true);  
		bean.write(ioBuffer);
		ioBuffer.flip();
		byte[] ret = new byte[ioBuffer.limit()];
		ioBuffer.get(ret);
		return ret;
	}
}
