// Stand-in for the MSA (Mobile Security Alliance) OAID SDK (on none of the registries); only the members this SDK calls.
// It answers as a device without the identifier service does: not supported, no OAID.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return 1008612; // 设备不支持标识服务
    }
}
