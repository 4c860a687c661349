/*
 * Handles the reply to an order-status upload and resubmits the same ServiceInfo through
 * submitChannelOrder on error. The retry counter lives on the owning plugin, so it is shared
 * across uploads. A success resets it to zero and clears the stored pay order info keyed by the
 * service URL.
 */
package com.sysaria.sdk.external.login;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.model.ServiceInfo;

import org.json.JSONObject;

class OrderStatusUploadListener implements INetworkListener {
    final SZPayPlugin owner;
    final ServiceInfo orderStatus;

    OrderStatusUploadListener(SZPayPlugin owner, ServiceInfo orderStatus) {
        this.owner = owner;
        this.orderStatus = orderStatus;
    }

    @Override
    public void onError(int code, String message) {
        // The count rises before the check. Starting from 0, the first and second errors resubmit
        // and the third stops. Once stopped, the count stays at 3 or more, so later errors do not
        // resubmit until a success resets it.
        this.owner.retryCount++;
        SGameLog.e(message + ",uploadFailNumber:" + this.owner.retryCount);
        // retry the upload at most three times
        if (this.owner.retryCount < 3) {
            this.owner.submitChannelOrder(this.orderStatus);
        }
    }

    @Override
    public void onFinished(JSONObject response) {
        SGameLog.i("updateYYBOrderStatus:" + response.toString());
        this.owner.retryCount = 0;
        this.owner.clearPayOrderInfo(this.orderStatus.getServiceUrl());
    }
}
