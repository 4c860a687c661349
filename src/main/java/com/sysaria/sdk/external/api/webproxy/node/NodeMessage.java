/*
 * A message framed as a 16-byte header of four ints (total length, seq, option, command id)
 * followed by an optional body. The lowest option bit marks a gzipped body: compressData and
 * setDataAndCompress set it, setDataOnDecoder clears it after inflating, and writeBuffer puts the
 * whole frame into a MINA buffer.
 */
package com.sysaria.sdk.external.api.webproxy.node;

import org.apache.mina.core.buffer.IoBuffer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class NodeMessage implements Serializable {
	public final static int PACKAGE_HEAD_LEN = 16;
	private static final long serialVersionUID = -7968764550870002183L;
	/**
	 * Shared by all instances; each new message takes the next value from 10000 upward, so ids
	 * stay distinct across threads in one process.
	 */
	private static AtomicLong svrAL = new AtomicLong(10000L);
	private int len;				//消息总长度
	private int seq;
	private int option;				//最低位表示是否进行gzip压缩
	private int cmdId;				//消息类型
	private byte[] data;			//消息体
	private long svrReqID = svrAL.getAndIncrement(); //该对象在服务端的请求ID
	
	public static byte[] cmpress(byte[] data){
	    ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    byte[] ret;
	    try{
	    	GZIPOutputStream gzip = new GZIPOutputStream(bos);
	    	gzip.write(data);
	    	gzip.finish();
	    	gzip.flush();
	    	gzip.close();
	    	ret = bos.toByteArray();
	    }catch(IOException e){
	    	ret = null;
	    	e.printStackTrace();
	    }
	    return ret;  
	}  
	
	/**
	 * Reads back in 256-byte chunks; null or empty input comes back unchanged and unreadable gzip
	 * data yields null.
	 */
	public static byte[] uncompress(byte[] data){
		if(data == null || data.length == 0)
			return data;
	    ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    ByteArrayInputStream bis = new ByteArrayInputStream(data);
	    GZIPInputStream gz = null;
	    try {
	    	gz = new GZIPInputStream(bis);
	    	int num;
	    	byte[] buff = new byte[256];
	    	while( (num = gz.read(buff)) >= 0){
	    		bos.write(buff, 0, num);
	    	}
	    	gz.close();
			return bos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public void compressData(){
		data = cmpress(data);
		option |= 1;
	}
	
	public int getCmdId() {
		return cmdId;
	}
	
	public byte[] getData() {
		return data;
	}
	
	public int getLen() {
		return len;
	}
	
	public int getOption() {
		return option;
	}
	
	public int getSeq() {
		return seq;
	}
	
	public long getSvrReqID() {
		return svrReqID;
	}
	
	public void setCmdId(int cmdId) {
		this.cmdId = cmdId;
	}
	
	public void setData(byte[] data) {
		this.data = data;
	}
	
	public void setDataAndCompress(byte[] data){
		this.data = cmpress(data);
		this.option |= 1;
	}

	/**
	 * Used when decoding: if the lowest option bit is set the body is inflated and the bit
	 * cleared, so the held data is plain and re-sending it will not claim compression.
	 */
	public void setDataOnDecoder(byte[] data) {
		if( (this.option & 0x0001) != 0 ){		//gzip
			this.data = uncompress(data);
			this.option &= ~0x0001;
		}else{
			this.data = data;
		}
	}
	
	public void setLen(int len) {
		this.len = len;
	}

	public void setOption(int option) {
		this.option = option;
	}
	
	public void setSeq(int seq) {
		this.seq = seq;
	}

	public IoBuffer writeBuffer(IoBuffer buffer){
		// len counts the header too, e.g. a 20-byte body gives 36; the buffer is not flipped, so
		// the caller must flip it before reading.
		len = PACKAGE_HEAD_LEN;
		if( data != null )
			len += data.length;
		buffer.putInt(len);
		buffer.putInt(seq);
		buffer.putInt(option);
		buffer.putInt(cmdId);
		if( data != null )
			buffer.put(data);
		return buffer;
	}
	
}
