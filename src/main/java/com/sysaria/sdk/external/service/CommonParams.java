/*
 * Gathers the fields that request bodies share. buildHeaders returns headers from the SZSDK
 * singleton, putDeviceParams copies device, game and account fields from a BaseEventInfo into a
 * caller's map, and putDeviceExt adds a device_ext entry collected from the SDK context. Both put
 * methods change the given map in place, so when a caller writes the same key before or after
 * them, the later write is the value that is sent.
 */
package com.sysaria.sdk.external.service;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.model.BaseEventInfo;
import com.sysaria.sdk.utils.DeviceUtils;

import java.util.Map;

/**
 * HTTP 请求公共参数
 */
public class CommonParams {

    /**
     * 构造请求头
     *
     * @return 返回的请求头 Map
     */
    public static Map<String, Object> buildHeaders() {
        return SZSDK.getInstance().buildHttpHeaders();
    }

    /**
     * Every key is written on each call, null values included, and replaces any earlier value
     * under that key. game_id and gameId both carry getGameId(), and loginAccount and userId both
     * carry getLoginAccount().
     */
    public static void putDeviceParams(BaseEventInfo param, Map<String, Object> map) {
        map.put("dateTime", param.getDateTime()); //日期
        map.put("packageId", param.getPackageId());
        map.put("deviceCode", param.getDeviceCode());//设备id
        map.put("gameVersion", param.getGameVersion());//游戏版本
        map.put("gameVersionCode", param.getGameVersionCode()); //游戏版本号
        map.put("sdkVersion", param.getSdkVersion());//sdk版本
        map.put("hotterVersion", param.getHotfixVersion());//热更版本号
        map.put("channelLabel", param.getChannelLabel());//渠道标识
        map.put("project_id", param.getProjectId());
        map.put("serial_number", param.getSerialNumber());
        map.put("platform", param.getPlatform());
        map.put("game_id", param.getGameId());//游戏id
        map.put("gameId", param.getGameId());//游戏id
        map.put("os_version", param.getOsVersion());
        map.put("screen_height", param.getScreenHeight());
        map.put("screen_width", param.getScreenWidth());
        map.put("phone_type", param.getPhoneType());
        map.put("android_id", param.getAndroidId()); //安卓ID
        map.put("imei", param.getImei());
        map.put("mac", param.getMac());
        map.put("brand", param.getBrand());
        map.put("network", param.getNetwork());
        map.put("oaid", param.getOaid());
        map.put("loginAccount", param.getLoginAccount());
        map.put("userId", param.getLoginAccount());
    }

    public static void putDeviceExt(Map<String, Object> map) {
        // Reads the context from SZSDK's init helper each time it is called, so the device info
        // reflects the moment of the call.
        map.put("device_ext", DeviceUtils.collectDeviceInfo(SZSDK.getInstance().getSdkInitHelper().getContext()));
    }
}
