package com.sysaria.sdk.base.callback;

public interface IPluginCallback {

    /**
     * 插件结果回调
     * @param code 10000 成功，10001 失败，10004 订单创建成功
     * @param data 结果数据
     */
    void onFinished(int code, String data);
}
