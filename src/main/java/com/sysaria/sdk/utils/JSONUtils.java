/*
 * Reads typed values from org.json objects without throwing. It falls back to a fixed default (0,
 * "", false, an empty object or array) when the object is null, the key is empty or absent, or the
 * value can't be converted. A private guard decides whether a lookup is tried at all, and every
 * getter swallows the JSONException so callers need no try block. The remaining helpers turn a
 * JSON string into an object, copy an object into a map, parse a URL query into a JSONObject, and
 * join a map back into a key=value query string.
 */
package com.sysaria.sdk.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {
    private static boolean checkParams(JSONObject json, String key) {
        return json != null && !TextUtils.isEmpty(key) && json.has(key);
    }

    public static int getInt(JSONObject json, String key) {
        int result = 0;
        if (checkParams(json, key)) {
            try {
                // Android's org.json coerces here, so a stored "42" yields 42 and 3.9 yields 3;
                // only unconvertible values fall through to the default.
                result = json.getInt(key);
            } catch (JSONException ignored) {
            }
        }
        return result;
    }

    public static String getString(JSONObject json, String key) {
        String result = "";
        if (checkParams(json, key)) {
            try {
                result = json.getString(key);
            } catch (JSONException ignored) {
            }
        }
        return result;
    }

    public static boolean getBoolean(JSONObject json, String key) {
        boolean result = false;
        if (checkParams(json, key)) {
            try {
                result = json.getBoolean(key);
            } catch (JSONException ignored) {
            }
        }
        return result;
    }

    public static double getDouble(JSONObject json, String key) {
        double result = 0;
        if (checkParams(json, key)) {
            try {
                result = json.getDouble(key);
            } catch (JSONException ignored) {
            }
        }
        return result;
    }

    public static long getLong(JSONObject json, String key) {
        long result = 0;
        if (checkParams(json, key)) {
            try {
                result = json.getLong(key);
            } catch (JSONException ignored) {
            }
        }
        return result;
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        JSONObject result = new JSONObject();
        if (checkParams(json, key)) {
            try {
                result = json.getJSONObject(key);
            } catch (JSONException ignored) {
            }
        }
        return result;
    }

    public static Object getObject(JSONObject json, String key) {
        // The default is a boxed Integer 0, not null, so a missing key can't be told apart from a
        // stored 0.
        Object result = 0;
        if (checkParams(json, key)) {
            try {
                result = json.get(key);
            } catch (JSONException ignored) {
            }
        }
        return result;
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        JSONArray result = new JSONArray();
        if (checkParams(json, key)) {
            try {
                result = json.getJSONArray(key);
            } catch (JSONException ignored) {
            }
        }
        return result;
    }

    public static JSONObject string2JSON(String jsonStr) {
        // Empty or null input returns null, while malformed text returns an empty object, so
        // callers see two different failure results.
        JSONObject json = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                json = new JSONObject(jsonStr);
            } catch (JSONException e) {
                json = new JSONObject();
            }
        }
        return json;
    }

    public static Map<String, Object> JSON2Map(JSONObject json) {
        Map<String, Object> data = new HashMap<>();
        if (json != null) {
            Iterator<String> iter = json.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                // opt hands values over unchanged, so nested objects and arrays stay JSONObject or
                // JSONArray inside the map.
                data.put(key, json.opt(key));
            }
        }
        return data;
    }

    public static JSONObject parseHttpParams(String url) {
        if (!TextUtils.isEmpty(url)) {
            int index = url.indexOf("?");
            if (index > -1) {
                JSONObject params = new JSONObject();
                // Everything after the first "?" counts as the query, and nothing is URL-decoded,
                // so "a?x=1&y=2#top" stores y as "2#top".
                url = url.substring(index + 1);
                String[] split = url.split("&");
                for (int i = 0; i < split.length; i++) {
                    // The limit of 2 keeps later "=" in the value ("t=a=b" gives t = "a=b"), and
                    // "x=" yields an empty string value rather than being skipped.
                    String[] kv = split[i].split("=", 2);
                    // skip pairs without a value
                    if (kv.length < 2) {
                        continue;
                    }
                    try {
                        // A repeated key overwrites the earlier one, so the last occurrence wins.
                        params.putOpt(kv[0], kv[1]);
                    } catch (JSONException ignored) {
                    }
                }
                return params;
            }
        }
        // Reached when the url is empty or has no "?"; a bare "?" instead returns an empty object.
        return null;
    }

    public static String mergeHttpParams(Map<String, Object> params) {
        if (params != null && !params.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            Set<String> keys = params.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                builder.append(key);
                builder.append("=");
                // Keys and values are appended unencoded in the map's iteration order, and a null
                // value is written as "null".
                builder.append(params.get(key));
                // The separator is added only when another pair follows, so the result never ends
                // in "&".
                if (iterator.hasNext()) {
                    builder.append("&");
                }
            }
            return builder.toString();
        }
        return "";
    }
}
