/*
 * Moves a fixed set of client and device values plus a list of extra key-value pairs as one flat
 * sequence with no tags or lengths per field. A reader finds each value only by its position, so
 * read and write must name the same fields in the same order with the same int or string type.
 * Inserting, removing or reordering a field on one side shifts every value after it and garbles
 * the rest of the bean. The only variable-length part is the trailing pair list, written last with
 * a short count.
 */
package com.sysaria.sdk.external.api.webproxy.bean;

import org.apache.mina.core.buffer.IoBuffer;

import java.util.ArrayList;
import java.util.List;

public class HttpParams extends Bean {

	private String appId;
	private int gameId;
	private String channel;
	private int userId;
	private String apkVersion;
	private String sdkVersion;
	private String gameVersion;
	private String imei;
	private String imsi;
	private String iccid;
	private String carrier;
	private String network;
	private String networkSubtype;
	private String device;
	private String osInfo;
	private String mfr;
	private String dpi;
	private String addr;
	private String radius;
	private String latitude;
	private String lontitude;
	private String mcc;
	private String mnc;
	private String cId;
	private String lac;
	private String deviceToken;
	private String key;
	private int time;
	private int embedGameId;
	private String supportType;
	/**
	 * Starts as an empty list so write can call size() and read can append without a null check.
	 */
	private List<KeyValue> keyValues = new ArrayList<KeyValue>();

	public String getAddr() {
		return addr;
	}

	public String getApkVersion() {
		return apkVersion;
	}

	public String getAppId() {
		return appId;
	}

	public String getCarrier() {
		return carrier;
	}

	public String getChannel() {
		return channel;
	}

	public String getDevice() {
		return device;
	}

	public String getDeviceToken() {
		return deviceToken;
	}

	public String getDpi() {
		return dpi;
	}

	public int getEmbedGameId() {
		return embedGameId;
	}

	public int getGameId() {
		return gameId;
	}

	public String getGameVersion() {
		return gameVersion;
	}

	public String getIccid() {
		return iccid;
	}

	public String getImei() {
		return imei;
	}

	public String getImsi() {
		return imsi;
	}

	public String getKey() {
		return key;
	}

	/**
	 * Returns the list itself, not a copy, so a caller's changes to it show up in the next write.
	 */
	public List<KeyValue> getKvs() {
		return keyValues;
	}

	public String getLac() {
		return lac;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLontitude() {
		return lontitude;
	}

	public String getMcc() {
		return mcc;
	}

	public String getMfr() {
		return mfr;
	}

	public String getMnc() {
		return mnc;
	}

	public String getNetwork() {
		return network;
	}

	public String getNetworkSubtype() {
		return networkSubtype;
	}

	public String getOsInfo() {
		return osInfo;
	}

	public String getRadius() {
		return radius;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public String getSupportType() {
		return supportType;
	}

	public int getTime() {
		return time;
	}

	public int getUserId() {
		return userId;
	}

	public String getcId() {
		return cId;
	}

	/**
	 * Each call consumes the next value in the buffer, so this sequence must match write step for
	 * step; the ints sit at fixed points (gameId second, userId fourth, time and embedGameId
	 * between key and supportType).
	 */
	@Override
	public boolean read(IoBuffer buff) {
		appId = readString(buff);
		gameId = readInt(buff);
		channel = readString(buff);
		userId = readInt(buff);
		apkVersion = readString(buff);
		sdkVersion = readString(buff);
		gameVersion = readString(buff);
		imei = readString(buff);
		imsi = readString(buff);
		iccid = readString(buff);
		carrier = readString(buff);
		network = readString(buff);
		networkSubtype = readString(buff);
		device = readString(buff);
		osInfo = readString(buff);
		mfr = readString(buff);
		dpi = readString(buff);
		addr = readString(buff);
		radius = readString(buff);
		latitude = readString(buff);
		lontitude = readString(buff);
		mcc = readString(buff);
		mnc = readString(buff);
		cId = readString(buff);
		lac = readString(buff);
		deviceToken = readString(buff);
		key = readString(buff);
		time = readInt(buff);
		embedGameId = readInt(buff);
		supportType = readString(buff);
		// Pairs are added onto whatever the list already holds, so reading into a bean that
		// already has pairs keeps those ahead of the decoded ones; a count of zero or less adds
		// none.
		int size = readShort(buff);
		for (int i = 0; i < size; i++) {
			keyValues.add((KeyValue) readBean(buff, KeyValue.class));
		}
		return true;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setApkVersion(String apkVersion) {
		this.apkVersion = apkVersion;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public void setDpi(String dpi) {
		this.dpi = dpi;
	}

	public void setEmbedGameId(int embedGameId) {
		this.embedGameId = embedGameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}

	public void setIccid(String iccid) {
		this.iccid = iccid;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * write calls size() on this list, so the list given here must not be null before the bean is
	 * written.
	 */
	public void setKvs(List<KeyValue> kvs) {
		this.keyValues = kvs;
	}

	public void setLac(String lac) {
		this.lac = lac;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLontitude(String lontitude) {
		this.lontitude = lontitude;
	}

	public void setMcc(String mcc) {
		this.mcc = mcc;
	}

	public void setMfr(String mfr) {
		this.mfr = mfr;
	}

	public void setMnc(String mnc) {
		this.mnc = mnc;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public void setNetworkSubtype(String networkSubtype) {
		this.networkSubtype = networkSubtype;
	}

	public void setOsInfo(String osInfo) {
		this.osInfo = osInfo;
	}

	public void setRadius(String radius) {
		this.radius = radius;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public void setSupportType(String supportType) {
		this.supportType = supportType;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setcId(String cId) {
		this.cId = cId;
	}

	/**
	 * Writes the fields in exactly the order read expects, with ints through writeInt and text
	 * through writeString; a new field has to be added at the same position in both methods.
	 */
	@Override
	public boolean write(IoBuffer buff) {
		writeString(buff, appId);
		writeInt(buff, gameId);
		writeString(buff, channel);
		writeInt(buff, userId);
		writeString(buff, apkVersion);
		writeString(buff, sdkVersion);
		writeString(buff, gameVersion);
		writeString(buff, imei);
		writeString(buff, imsi);
		writeString(buff, iccid);
		writeString(buff, carrier);
		writeString(buff, network);
		writeString(buff, networkSubtype);
		writeString(buff, device);
		writeString(buff, osInfo);
		writeString(buff, mfr);
		writeString(buff, dpi);
		writeString(buff, addr);
		writeString(buff, radius);
		writeString(buff, latitude);
		writeString(buff, lontitude);
		writeString(buff, mcc);
		writeString(buff, mnc);
		writeString(buff, cId);
		writeString(buff, lac);
		writeString(buff, deviceToken);
		writeString(buff, key);
		writeInt(buff, time);
		writeInt(buff, embedGameId);
		writeString(buff, supportType);
		// The count goes out as a short before the pairs, so a list of three pairs is written as 3
		// followed by three KeyValue beans.
		writeShort(buff, keyValues.size());
		for (KeyValue value : keyValues) {
			writeBean(buff, value);
		}
		return true;
	}
}
