/*
 * Two-way registry between numeric ids and host names or URI paths, filled at class load by the
 * static block and backed by concurrent maps so lookups work from any thread.
 */
package com.sysaria.sdk.external.api.webproxy.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class URLDefine {
	private static Map<String, Integer> host2id = new ConcurrentHashMap<>();
	private static Map<String, Integer> uri2id = new ConcurrentHashMap<>();
	private static Map<Integer, String> id2host = new ConcurrentHashMap<>();
	private static Map<Integer, String> id2uri = new ConcurrentHashMap<>();
	
	/**
	 * Writes both directions; re-adding an id with another host replaces the id's host but leaves
	 * the old host mapped to that id.
	 */
	public static void addHost(int id, String host){
		host2id.put(host, id);
		id2host.put(id, host);
	}
	public static void addUri(int id, String uri){
		uri2id.put(uri, id);
		id2uri.put(id, uri);
	}
	
	public static String getHostById(int id){
		return id2host.get(id);
	}
	
	public static String getUriById(int id){
		return id2uri.get(id);
	}
	
	/**
	 * Returns null for an unregistered host.
	 */
	public static Integer getIdOfHost(String host){
		return host2id.get(host);
	}
	
	public static Integer getIdOfUri(String uri){
		return uri2id.get(uri);
	}
	
	// 已知的host和uri编号
	static{
		//host
		addHost(1, "www.gamehub.example");
		addHost(2, "static.gamehub.example");
		addHost(3, "res.gamehub.example");
		addHost(4, "report.gamehub.example");
		addHost(5, "upload.gamehub.example");
		addHost(6, "ad.gamehub.example");
		addHost(100, "192.168.1.231");
		//uri
		addUri(1, "/pay/common/getNewPayType");
		addUri(2, "/pay/common/getRecomItem");
	}
}
