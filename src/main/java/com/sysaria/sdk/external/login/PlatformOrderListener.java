/*
 * Handles the server reply to creating a platform order. On success it closes loading and stores
 * sz_signstr as the order's item JSON. It then sets the order's platform field, runs the login
 * check and calls dispatchPayChannel with the platform, pay_url and returned order id. Errors are
 * split by code: an emulator block shows a toast, the pay-forbidden and pay-limit codes show an
 * online dialog, and any other code reports failure and shows a toast.
 */
package com.sysaria.sdk.external.login;

import android.app.Activity;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZOrderResultInfo;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.api.HttpUrlConstants;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.dialog.DialogToastHelper;
import com.sysaria.sdk.external.util.ResourceHelper;
import com.sysaria.sdk.external.widget.RGToast;
import com.sysaria.sdk.utils.JSONUtils;

import java.lang.reflect.Field;

import org.json.JSONObject;

class PlatformOrderListener implements INetworkListener {
    final SZPayPlugin owner;
    final SZOrderInfo orderInfo;
    final String platform;
    final Activity activity;
    final IPluginCallback callback;

    PlatformOrderListener(SZPayPlugin owner, SZOrderInfo orderInfo, String platform, Activity activity, IPluginCallback callback) {
        this.owner = owner;
        this.orderInfo = orderInfo;
        this.platform = platform;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        // Only the last branch calls onPayFailed. The three special codes close loading and inform
        // the user without notifying callback.
        if (code == HttpUrlConstants.DISABLE_EMULATORS) {
            DialogToastHelper.dismissLoadingWithToast(activity, message);
        } else if (code == HttpUrlConstants.DISABLE_PAY) {
            SZSDK.getInstance().dismissLoadingDialog();
            String title = ResourceHelper.getString("title_pay_forbidden");
            String msg = ResourceHelper.getString("text_pay_forbidden");
            // The final flag is true for the forbidden dialog and false for the limit dialog in
            // the next branch.
            owner.showOnlineDialog(activity, title, msg, true);
        } else if (code == HttpUrlConstants.PAY_MAX_LIMIT) {
            SZSDK.getInstance().dismissLoadingDialog();
            String title = ResourceHelper.getString("title_pay_exceed");
            String msg = ResourceHelper.getString("text_pay_exceed");
            owner.showOnlineDialog(activity, title, msg, false);
        } else {
            owner.onPayFailed(message, callback);
            RGToast.showToast(activity, message);
            SZSDK.getInstance().dismissLoadingDialog();
        }
    }

    @Override
    public void onFinished(JSONObject response) {
        SGameLog.e(this.owner.TAG, "create platform order onFinished:" + response.toString());
        String sign = JSONUtils.getString(response, "sz_signstr");
        String psz_order_id = JSONUtils.getString(response, "order_id");
        JSONUtils.getJSONObject(response, "sign_source");
        String h5PayUrl = JSONUtils.getString(response, "pay_url");
        SGameLog.e(this.owner.TAG, "get pay platformPay h5PayUrl:" + h5PayUrl);
        SZSDK.getInstance().dismissLoadingDialog();
        SZOrderResultInfo orderResultInfo = new SZOrderResultInfo();
        orderResultInfo.setOrderInfoJson(sign);
        // The signature string replaces any earlier item JSON on the shared order object, which
        // dispatchPayChannel later receives.
        this.orderInfo.setItemJson(sign);
        // set the private "platform" field of the order by reflection
        try {
            // getDeclaredField searches only SZOrderInfo itself, not its superclasses. If the
            // field is missing or cannot be set, the exception is printed and the flow goes on
            // with the platform left unchanged.
            Field platformField = SZOrderInfo.class.getDeclaredField("platform");
            if (platformField != null) {
                platformField.setAccessible(true);
                try {
                    platformField.set(this.orderInfo, this.platform);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // psz_order_id is the server's order_id, and both the login check and the dispatch receive
        // it.
        this.owner.checkUserLogin(this.orderInfo, psz_order_id);
        this.owner.dispatchPayChannel(this.activity, this.platform, h5PayUrl, this.orderInfo, psz_order_id, this.callback);
    }
}
