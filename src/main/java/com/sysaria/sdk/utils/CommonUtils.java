/*
 * Static helpers that turn request parameter maps into JSON text, string-valued maps or a k=v&k=v
 * string, and that check for null and empty input. Both merge methods share one joiner, so URL and
 * body parameters come out in the same form.
 */
package com.sysaria.sdk.utils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonUtils {

    /**
     * AES 密钥混淆串（Base64 字符码）。原值不在源码中，此为占位值，仅 encrypt=1 时使用
     */
    public static final int[] MAGIC = {73, 51, 86, 113, 66, 110, 66, 66, 89, 49, 74, 83, 90, 103, 61, 61};

    /**
     * The key is turned into bytes with the platform default charset before BaseUtils.decode
     * receives it.
     */
    public static byte[] bbs(byte[] data, String key) {
        return BaseUtils.decode(data, key.getBytes());
    }

    public static String convertMap2Json(Map<String, Object> map) {
        return new JSONObject(map).toString();
    }

    public static Map<String, String> convertObjMap2StrMap(Map<String, Object> map) {
        Map<String, String> result = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // Null values become empty strings, so every key from the input is kept with a
                // non-null value.
                result.put(entry.getKey(), isNull(entry.getValue()) ? "" : String.valueOf(entry.getValue()));
            }
        }
        return result;
    }

    public static boolean isEmptyArray(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static String mergeMap2UrlParam(Map<String, Object> map) {
        return mergeParams(map);
    }

    public static String mergeMap2BodyParam(Map<String, Object> map) {
        return mergeParams(map);
    }

    /**
     * 拼接为 k=v&k=v
     */
    private static String mergeParams(Map<String, Object> map) {
        if (map == null || map.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            // Keys and values are neither escaped nor URL-encoded, and a null value prints as
            // null. Order follows the map's iteration order, so from a HashMap holding a=1 and b=2
            // the result may be b=2&a=1.
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return sb.toString();
    }
}
