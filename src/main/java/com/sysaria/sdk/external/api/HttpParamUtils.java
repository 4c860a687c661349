/*
 * Helpers for request parameters: signing a map with a digest of its sorted key/value text, a
 * header map stamped with the current time, and parsing an "&"-separated key=value body into a
 * map.
 */
package com.sysaria.sdk.external.api;

import com.sysaria.sdk.utils.BaseUtils;
import com.sysaria.sdk.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class HttpParamUtils {

    /**
     * Adds the sign to the caller's map in place and returns it; an existing zgSign value is part
     * of the signed text before being replaced.
     */
    public static Map<String, Object> appendAllSign(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        map.put("zgSign", generateCommonSign(map));
        return map;
    }

    public static String generateCommonSign(Map<String, Object> map) {
        // Sorting by key makes the sign independent of map order; keys and values are joined with
        // no separators, so {b=2, a=1} signs the text "a1b2".
        Map<String, Object> treeMap = new TreeMap<>(map);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : treeMap.entrySet()) {
            sb.append(entry.getKey());
            sb.append(CommonUtils.isNull(entry.getValue()) ? "" : entry.getValue());
        }
        treeMap.clear();
        return BaseUtils.md5Bytes(sb.toString().getBytes());
    }

    public static Map<String, Object> getHeadersParam() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("time", System.currentTimeMillis());
        return hashMap;
    }

    /**
     * Segments without "=" are dropped and values keep any later "=", so "a=1&b=x=y&c" gives a to
     * 1 and b to x=y.
     */
    public static Map<String, Object> getRequestBodyMap(String body) {
        Map<String, Object> hashMap = new HashMap<>();
        char[] chars = body.toCharArray();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < chars.length; i = i + 1) {
            if (chars[i] == '&' || i == chars.length - 1) {
                if (chars[i] != '&') {
                    stringBuilder.append(chars[i]);
                }
                String[] split = stringBuilder.toString().split("=", 2);
                if (split.length == 2) {
                    hashMap.put(split[0], split[1]);
                }
                stringBuilder = new StringBuilder();
            } else {
                stringBuilder.append(chars[i]);
            }
        }
        return hashMap;
    }
}
