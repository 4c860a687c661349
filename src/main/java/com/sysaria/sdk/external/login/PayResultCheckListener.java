/*
 * Handles the reply to a pay-result check for one order id. An error is only logged and leaves the
 * stored order info in place, while any reply clears the stored pay order info for that id.
 */
package com.sysaria.sdk.external.login;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.INetworkListener;

import org.json.JSONObject;

class PayResultCheckListener implements INetworkListener {
    final SZPayPlugin owner;
    final String orderId;

    PayResultCheckListener(SZPayPlugin owner, String orderId) {
        this.owner = owner;
        this.orderId = orderId;
    }

    @Override
    public void onError(int code, String message) {
        SGameLog.i("checkPayResult error:" + message);
    }

    @Override
    public void onFinished(JSONObject response) {
        SGameLog.i("checkPayResult onFinished:" + response.toString());
        this.owner.clearPayOrderInfo(this.orderId);
    }
}
