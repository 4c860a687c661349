/*
 * Converts between URL strings and HttpRequest beans in both directions, and gzips or inflates
 * byte arrays. UrlToPB parses a URL, headers, form args and a body into an HttpRequest, mapping
 * known query names onto typed HttpParams fields and the rest into a key/value list, then
 * serializes it through an auto-expanding IoBuffer. PBtoUrl rebuilds a full URL from such a
 * request, and getBaseUrl rebuilds it without the query. Both directions consult URLDefine, so a
 * registered host travels as a numeric id rather than its name.
 */
package com.sysaria.sdk.external.api.webproxy.util;

import android.text.TextUtils;

import com.sysaria.sdk.external.api.webproxy.bean.HttpBody;
import com.sysaria.sdk.external.api.webproxy.bean.HttpParams;
import com.sysaria.sdk.external.api.webproxy.bean.HttpRequest;
import com.sysaria.sdk.external.api.webproxy.bean.KeyValue;
import org.apache.mina.core.buffer.IoBuffer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ProxyHttpUtil {
	/**
	 * Scheme is https only for protocol id 1; the host comes from URLDefine when its id is
	 * registered, else the literal host; the port is appended unless it is 80; then "?" is always
	 * appended, so a request with no params ends in a bare "?". Values are appended as they are,
	 * with no URL encoding.
	 */
	public static String PBtoUrl(HttpRequest message){
		StringBuilder sb = new StringBuilder();
		if (message.getProtocolId() == 1) {
			sb.append("https");
		} else {
			sb.append("http");
		}
		sb.append("://");
		if(URLDefine.getHostById(message.getHostId()) != null)
			sb.append(URLDefine.getHostById(message.getHostId()));
		else
			sb.append(message.getHost());

		if (message.getPort() != 80) {
			sb.append(":");
			sb.append(message.getPort());
		}
		sb.append(message.getUri());
		sb.append("?");
		// Params are gathered in a HashMap, so the order of the query pairs follows its iteration,
		// not the order of the checks below.
		Map<String, String> paramMap = new HashMap<>();
		HttpParams params = message.getParams();
		if (!TextUtils.isEmpty(params.getAppId()))
			paramMap.put("appId", params.getAppId());
		// Numeric fields count as absent when zero and string fields when null or empty, so gameId
		// 0 or an empty appId never reach the URL.
		if (params.getGameId() != 0)
			paramMap.put("gameId", params.getGameId()+"");
		if (!TextUtils.isEmpty(params.getChannel()))
			paramMap.put("channel", params.getChannel());
		if (params.getUserId() != 0)
			paramMap.put("userId", params.getUserId()+"");
		if (!TextUtils.isEmpty(params.getApkVersion()))
			paramMap.put("apkVersion", params.getApkVersion());
		if (!TextUtils.isEmpty(params.getSdkVersion()))
			paramMap.put("sdkVersion", params.getSdkVersion());
		if (!TextUtils.isEmpty(params.getGameVersion()))
			paramMap.put("gameVersion", params.getGameVersion());
		if (!TextUtils.isEmpty(params.getImei()))
			paramMap.put("imei", params.getImei());
		if (!TextUtils.isEmpty(params.getImsi()))
			paramMap.put("imsi", params.getImsi());
		if (!TextUtils.isEmpty(params.getIccid()))
			paramMap.put("iccid", params.getIccid());
		if (!TextUtils.isEmpty(params.getCarrier()))
			paramMap.put("carrier", params.getCarrier());
		if (!TextUtils.isEmpty(params.getNetwork()))
			paramMap.put("network", params.getNetwork());
		if (!TextUtils.isEmpty(params.getNetworkSubtype()))
			paramMap.put("networkSubtype", params.getNetworkSubtype());
		if (!TextUtils.isEmpty(params.getDevice()))
			paramMap.put("device", params.getDevice());
		if (!TextUtils.isEmpty(params.getOsInfo()))
			paramMap.put("osInfo", params.getOsInfo());
		if (!TextUtils.isEmpty(params.getMfr()))
			paramMap.put("mfr", params.getMfr());
		if (!TextUtils.isEmpty(params.getDpi()))
			paramMap.put("dpi", params.getDpi());
		if (!TextUtils.isEmpty(params.getAddr()))
			paramMap.put("addr", params.getAddr());
		if (!TextUtils.isEmpty(params.getRadius()))
			paramMap.put("radius", params.getRadius());
		if (!TextUtils.isEmpty(params.getLatitude()))
			paramMap.put("latitude", params.getLatitude());
		if (!TextUtils.isEmpty(params.getLontitude()))
			paramMap.put("lontitude", params.getLontitude());
		if (!TextUtils.isEmpty(params.getMcc()))
			paramMap.put("mcc", params.getMcc());
		if (!TextUtils.isEmpty(params.getMnc()))
			paramMap.put("mnc", params.getMnc());
		if (!TextUtils.isEmpty(params.getcId()))
			paramMap.put("cId", params.getcId());
		if (!TextUtils.isEmpty(params.getLac()))
			paramMap.put("lac", params.getLac());
		if (!TextUtils.isEmpty(params.getDeviceToken()))
			paramMap.put("deviceToken", params.getDeviceToken());
		if (!TextUtils.isEmpty(params.getKey()))
			paramMap.put("key", params.getKey());
		if (params.getTime() != 0)
			paramMap.put("time", params.getTime()+"");
		if (params.getEmbedGameId() != 0)
			paramMap.put("embedGameId", params.getEmbedGameId()+"");
		if (!TextUtils.isEmpty(params.getSupportType()))
			paramMap.put("supportType", params.getSupportType());

		// Free key/values go in last, so one named like a typed field, e.g. "channel", overwrites
		// that field's value; a null value becomes an empty string.
		for(KeyValue keyValue : params.getKvs()){
			paramMap.put(keyValue.getKey(), keyValue.getValue() == null ? "" : keyValue.getValue());
		}
		boolean isfirst = true;
		// The first pair follows "?" directly and each later one gets an "&" before it, e.g.
		// appId=a and gameId=7 give "?appId=a&gameId=7" or the reverse order.
		for(String key:paramMap.keySet()){
			if(isfirst){
				isfirst = false;
			}else{
				sb.append("&");
			}
			sb.append(key);
			sb.append("=");
			sb.append(paramMap.get(key));
		}
		return sb.toString();
	}
	
	/**
	 * Returns the serialized request bytes, or null when the URL is malformed, a header value
	 * cannot be read, or request.write reports failure. A non-numeric value for gameId, userId,
	 * time or embedGameId throws NumberFormatException out of this method, since only
	 * MalformedURLException and JSONException are caught.
	 */
	public static byte[] UrlToPB(String url, JSONObject header, Map<String, String> args, String body, byte[] bBody){
		HttpRequest request = null;
		try {
			request = new HttpRequest();
			URL ul = new URL(url);
			// Any protocol other than https leaves the protocol id at its default.
			if("https".equals(ul.getProtocol()))
				request.setProtocolId(1);
			// A host registered in URLDefine is sent as its id, otherwise as the host name itself.
			Integer id = URLDefine.getIdOfHost(ul.getHost());
			if(id != null && id >= 0){
				request.setHostId(id);
			}else{
				request.setHost(ul.getHost());
			}
			// getPath excludes the query, which is parsed separately below.
			request.setUri(ul.getPath());
			// -1 means the URL gave no explicit port, so the HttpRequest default stays.
			if(ul.getPort() != -1)
				request.setPort(ul.getPort());
			// 解析http头到pd
			if(header != null){
				List<KeyValue> headers = new ArrayList<KeyValue>();
				Iterator<String> keys = header.keys();
				try {
					while( keys.hasNext() ){
						KeyValue keyValue = new KeyValue();
				        String key = keys.next();
				        keyValue.setKey(key);
				        // Every header value is converted with toString, so numbers and booleans
				        // are sent as text.
				        keyValue.setValue(header.get(key).toString());
				        headers.add(keyValue);
				    }
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
				request.setHeaders(headers);
			}
			// 解析参数到pd
			HttpParams params = new HttpParams();
			String query = ul.getQuery();
			// A URL without a query yields no pairs; the split limit of 2 below keeps any further
			// "=" inside the value, e.g. "sig=a=b" gives key "sig" and value "a=b".
			String[] strs = query == null ? new String[0] : query.split("&");
			for(String str : strs){
				String[] strs1 = str.split("=", 2);
				// Checked before the name matching, so "gameId=" or a bare "gameId" lands in kvs
				// with an empty value instead of reaching Integer.valueOf.
				if(strs1.length < 2 || strs1[1].isEmpty()){
					// no value: kept as a plain key/value, as an unknown name is
					KeyValue keyValue = new KeyValue();
					keyValue.setKey(strs1[0]);
					keyValue.setValue("");
					params.getKvs().add(keyValue);
				}else if("appid".equals(strs1[0].toLowerCase())){
					params.setAppId(strs1[1]);
				}else if("gameid".equals(strs1[0].toLowerCase())){
					params.setGameId(Integer.valueOf(strs1[1]));
				}else if("channel".equals(strs1[0].toLowerCase())){
					params.setChannel(strs1[1]);
				}else if("userid".equals(strs1[0].toLowerCase())){
					params.setUserId(Integer.valueOf(strs1[1]));
				}else if("apkversion".equals(strs1[0].toLowerCase())|| "version".equals(strs1[0].toLowerCase())){
					params.setApkVersion(strs1[1]);
				}else if("sdkversion".equals(strs1[0].toLowerCase())){
					params.setSdkVersion(strs1[1]);
				}else if("gameversion".equals(strs1[0].toLowerCase())){
					params.setGameVersion(strs1[1]);
				}else if("imei".equals(strs1[0].toLowerCase())){
					params.setImei(strs1[1]);
				}else if("imsi".equals(strs1[0].toLowerCase())){
					params.setImsi(strs1[1]);
				}else if("iccid".equals(strs1[0].toLowerCase())){
					params.setIccid(strs1[1]);
				}else if("carrier".equals(strs1[0].toLowerCase())){
					params.setCarrier(strs1[1]);
				}else if("network".equals(strs1[0].toLowerCase())){
					params.setNetwork(strs1[1]);
				}else if("networksubtype".equals(strs1[0].toLowerCase())){
					params.setNetworkSubtype(strs1[1]);
				}else if("device".equals(strs1[0].toLowerCase())){
					params.setDevice(strs1[1]);
				}else if("osinfo".equals(strs1[0].toLowerCase())){
					params.setOsInfo(strs1[1]);
				}else if("mfr".equals(strs1[0].toLowerCase())){
					params.setMfr(strs1[1]);
				}else if("dpi".equals(strs1[0].toLowerCase())){
					params.setDpi(strs1[1]);
				}else if("addr".equals(strs1[0].toLowerCase())){
					params.setAddr(strs1[1]);
				}else if("radius".equals(strs1[0].toLowerCase())){
					params.setRadius(strs1[1]);
				}else if("latitude".equals(strs1[0].toLowerCase())){
					params.setLatitude(strs1[1]);
				}else if("lontitude".equals(strs1[0].toLowerCase())){
					params.setLontitude(strs1[1]);
				}else if("mcc".equals(strs1[0].toLowerCase())){
					params.setMcc(strs1[1]);
				}else if("mnc".equals(strs1[0].toLowerCase())){
					params.setMnc(strs1[1]);
				}else if("cid".equals(strs1[0].toLowerCase())){
					params.setcId(strs1[1]);
				}else if("lac".equals(strs1[0].toLowerCase())){
					params.setLac(strs1[1]);
				}else if("devicetoken".equals(strs1[0].toLowerCase())){
					params.setDeviceToken(strs1[1]);
				}else if("key".equals(strs1[0].toLowerCase())){
					params.setKey(strs1[1]);
				}else if("time".equals(strs1[0].toLowerCase())){
					params.setTime(Integer.valueOf(strs1[1]));
				}else if("embedgameid".equals(strs1[0].toLowerCase())){
					params.setEmbedGameId(Integer.valueOf(strs1[1]));
				}else if("supporttype".equals(strs1[0].toLowerCase())){
					params.setSupportType(strs1[1]);
				}else{
					// Unknown names keep their original case and are appended to kvs; strs1 always
					// has two parts here because the first branch took the shorter ones.
					KeyValue keyValue = new KeyValue();
					keyValue.setKey(strs1[0]);
					keyValue.setValue(strs1.length>1?strs1[1]:"");
					List<KeyValue> userArgs = params.getKvs();
					userArgs.add(keyValue);
					params.setKvs(userArgs);
				}
			}
			request.setParams(params);
			
			HttpBody rsBody = null;
			// Body precedence: a byte body is set first, a non-empty string body then replaces it,
			// and non-empty args replace it again with the same reBody, so body "x" plus args
			// {a=1} sends one body holding sval "x" and the kv a=1, and bBody is dropped.
			if (bBody != null){
				rsBody = new HttpBody();
				rsBody.setBval(bBody);
			}
			// 解析请求体到pd
			if (rsBody != null) {
				request.setBody(rsBody);
			}

			HttpBody reBody = new HttpBody();
			if (!TextUtils.isEmpty(body)) {
				reBody.setSval(body);
				request.setBody(reBody);
			}
			if (args != null && !args.isEmpty()) {
				for(String key: args.keySet()){
					KeyValue keyValue = new KeyValue();
					keyValue.setKey(key);
					keyValue.setValue(args.get(key));
					// kvs may be null on a fresh HttpBody, so a list is created on first use and
					// set back each time.
					List<KeyValue> kvs = reBody.getKvs();
					if(kvs == null)
						kvs = new ArrayList<>();
					kvs.add(keyValue);
					reBody.setKvs(kvs);
				}
				request.setBody(reBody);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		// The buffer is not flipped: array() holds the written bytes from index 0 up to position,
		// which is exactly the range copyOf keeps.
		IoBuffer messageBuffer = IoBuffer.allocate(8);
		messageBuffer.setAutoExpand(true);
		if(request.write(messageBuffer)){
			return Arrays.copyOf(messageBuffer.array(), messageBuffer.position());
		}
		return null;
	}

	/**
	 * Gzips the whole array into a new one; returns null if the stream throws IOException.
	 */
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
	 * Same scheme, host and port rules as PBtoUrl, but stops after the URI with no "?" or query.
	 */
	public static String getBaseUrl(HttpRequest message){
		StringBuilder sb = new StringBuilder();
		if (message.getProtocolId() == 1) {
			sb.append("https");
		} else {
			sb.append("http");
		}
		sb.append("://");
		if(URLDefine.getHostById(message.getHostId()) != null)
			sb.append(URLDefine.getHostById(message.getHostId()));
		else
			sb.append(message.getHost());
		

		if (message.getPort() != 80) {
			sb.append(":");
			sb.append(message.getPort());
		}
		sb.append(message.getUri());
		return sb.toString();
	}
	
	/**
	 * Reads the gzip stream in 256-byte chunks until its end; null or empty input is returned as
	 * is, and bad gzip data surfaces as IOException rather than null.
	 */
	public static byte[] uncompress(byte[] data) throws IOException{
		if(data == null || data.length == 0)
			return data;
	    ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    ByteArrayInputStream bis = new ByteArrayInputStream(data);
	    int num;
	    GZIPInputStream gz = new GZIPInputStream(bis);
	    byte[] buff = new byte[256];
	    while( (num = gz.read(buff)) >= 0){
	    	bos.write(buff, 0, num);
	    }
	    gz.close();
		return bos.toByteArray();
	}
	
}
