/*
 * Queries the active network through ConnectivityManager and walks the local network interfaces
 * for an IPv4 address and the wlan0 MAC address. Each public method returns false or an empty
 * string, instead of throwing, when the context, service or interface is missing.
 */
package com.sysaria.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetUtils {

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 网络类型，如 WIFI、MOBILE；无网络返回空串
     */
    public static String getNetWorkTypeStr(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info == null ? "" : info.getTypeName();
    }

    /**
     * 本机第一个非回环 IPv4 地址
     */
    public static String getIPAddress(Context context) {
        try {
            // Interfaces and addresses are visited in the order the system lists them, and the
            // first non-loopback IPv4 address wins. IPv6 addresses are skipped even when no IPv4
            // address exists, which leads to an empty string.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * wlan0 的 MAC 地址
     */
    public static String getMacAddress(Context context) {
        try {
            // Returns an empty string when there is no wlan0 interface or it reports no hardware
            // address.
            NetworkInterface ni = NetworkInterface.getByName("wlan0");
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac != null) {
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(":");
                    }
                    // Each byte prints as two uppercase hex digits joined by colons; for example,
                    // bytes 0x0A and 0xFF give 0A:FF.
                    sb.append(String.format("%02X", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
