/*
 * Reports payment progress for an order id: the order is created, then payment succeeds or fails.
 */
package com.sysaria.sdk.base.callback;

public interface SZPaymentCallback {

    void onCreateOrderSuccess(String orderId);

    void onPaySuccess(String orderId);

    void onPayFailed(String orderId, String msg);
}
