package com.sysaria.sdk.external.login;

import android.content.DialogInterface;

import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.model.ServiceInfo;
import com.sysaria.sdk.utils.JSONUtils;

import org.json.JSONObject;

/**
 * H5支付页关闭后向平台查询订单状态：已支付回调10000，否则支付失败
 */
class H5PayCloseListener implements DialogInterface.OnDismissListener, INetworkListener {
    final SZPayPlugin owner;
    final SZOrderInfo orderInfo;
    final String orderId;
    final IPluginCallback callback;

    H5PayCloseListener(SZPayPlugin owner, SZOrderInfo orderInfo, String orderId, IPluginCallback callback) {
        this.owner = owner;
        this.orderInfo = orderInfo;
        this.orderId = orderId;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ServiceInfo order = owner.buildChannelOrder(orderId, "");
        order.setEnabled(true);
        SZSDK.getInstance().getSdkDataManager().notifyYsdkPay(order, this);
    }

    @Override
    public void onError(int code, String message) {
        owner.onPayFailed(message, callback);
    }

    @Override
    public void onFinished(JSONObject response) {
        if (JSONUtils.getInt(JSONUtils.getJSONObject(response, "data"), "paid") == 1) {
            new OrderCleanupCallback(owner, orderInfo, orderId, callback).onFinished(10000, orderId);
        } else {
            owner.onPayFailed("order not paid:" + orderId, callback);
        }
    }
}
