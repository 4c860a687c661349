/*
 * Wraps a caller's callback so that a finished payment first closes the pay UI and tracks the pay
 * event with the stored order id. It then forwards the same code and message unchanged.
 */
package com.sysaria.sdk.external.login;

import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;

class OrderCleanupCallback implements IPluginCallback {
    final SZPayPlugin owner;
    final SZOrderInfo orderInfo;
    final String orderId;
    final IPluginCallback callback;

    OrderCleanupCallback(SZPayPlugin owner, SZOrderInfo orderInfo, String orderId, IPluginCallback callback) {
        this.owner = owner;
        this.orderInfo = orderInfo;
        this.orderId = orderId;
        this.callback = callback;
    }

    @Override
    public void onFinished(int code, String message) {
        this.owner.dismissPayUi();
        this.owner.trackPayEvent(this.orderInfo, this.orderId);
        this.callback.onFinished(code, message);
    }
}
