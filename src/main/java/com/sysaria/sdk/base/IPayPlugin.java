package com.sysaria.sdk.base;

import android.app.Activity;

import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZOrderResult;
import com.sysaria.sdk.base.model.SZPayChannelInfo;

/**
 * Payment plugin contract. pay receives both the order request and an order result and reports its
 * outcome through IPluginCallback. isSupportPay answers for a given Activity, and
 * getPayChannelInfo describes the plugin's channel.
 */
public interface IPayPlugin extends IPlugin{

    /**
     * 支付接口
     */
    void pay(Activity activity, IPluginCallback callback, SZOrderInfo orderInfo, SZOrderResult orderResult);

    /**
     * 返回是否支持支付
     */
    boolean isSupportPay(Activity activity);

    /**
     * 获取插件渠道相关信息
     */
    SZPayChannelInfo getPayChannelInfo();
}
