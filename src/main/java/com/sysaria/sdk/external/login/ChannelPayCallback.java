/*
 * Receives the payment plugin's result for a channel order: it closes the pay UI, tracks the pay
 * event with no order id, hands the result to handleYybPayResult, and only then forwards code and
 * message to the caller.
 */
package com.sysaria.sdk.external.login;

import com.sysaria.sdk.base.callback.IPluginCallback;

class ChannelPayCallback implements IPluginCallback {
    final ChannelOrderListener request;

    ChannelPayCallback(ChannelOrderListener request) {
        this.request = request;
    }

    @Override
    public void onFinished(int code, String message) {
        this.request.owner.dismissPayUi();
        this.request.owner.trackPayEvent(this.request.orderInfo, null);
        this.request.owner.handleYybPayResult(code, message, this.request.orderInfo, this.request.payPlugin);
        this.request.callback.onFinished(code, message);
    }
}
