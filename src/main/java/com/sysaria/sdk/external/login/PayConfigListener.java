/*
 * Receives the pay configuration at the start of a payment. Both paths dismiss loading first. An
 * error is logged, shown as a toast and reported through onPayFailed. A successful reply copies
 * package_id, is_szpay and is_pay_h5 into a new PConfigInfo and passes it, together with the
 * activity, base info, order, user and callback, to onPayConfigLoaded, which continues the flow.
 */
package com.sysaria.sdk.external.login;

import android.app.Activity;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZUserInfo;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.model.PConfigInfo;
import com.sysaria.sdk.external.widget.RGToast;
import com.sysaria.sdk.internal.SZSDKBaseInfo;
import com.sysaria.sdk.utils.JSONUtils;

import org.json.JSONObject;

class PayConfigListener implements INetworkListener {
    final SZPayPlugin owner;
    final Activity activity;
    final SZSDKBaseInfo baseInfo;
    final SZOrderInfo orderInfo;
    final SZUserInfo userInfo;
    final IPluginCallback callback;

    PayConfigListener(SZPayPlugin owner, Activity activity, SZSDKBaseInfo baseInfo, SZOrderInfo orderInfo, SZUserInfo userInfo, IPluginCallback callback) {
        this.owner = owner;
        this.activity = activity;
        this.baseInfo = baseInfo;
        this.orderInfo = orderInfo;
        this.userInfo = userInfo;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        this.owner.dismissLoading();
        SGameLog.e(owner.TAG, "SZPayPlugin getPayConfig error:" + message);
        RGToast.showToast(activity, message);
        owner.onPayFailed(message, callback);
    }

    @Override
    public void onFinished(JSONObject response) {
        this.owner.dismissLoading();
        SGameLog.e(owner.TAG, "SZPayPlugin getPayConfig response:" + response);
        // With a null response, neither onPayConfigLoaded nor onPayFailed runs, so the caller's
        // callback is not called.
        if (response != null) {
            PConfigInfo pConfigInfo = new PConfigInfo();
            pConfigInfo.setPackageId(JSONUtils.getString(response, "package_id"));
            pConfigInfo.setSzPay(JSONUtils.getBoolean(response, "is_szpay"));
            // is_pay_h5 is read as an int, while is_szpay is read as a boolean.
            pConfigInfo.setH5Pay(JSONUtils.getInt(response, "is_pay_h5"));
            owner.onPayConfigLoaded(this.activity, pConfigInfo, this.baseInfo, this.orderInfo, this.userInfo, this.callback);
        }
    }
}
