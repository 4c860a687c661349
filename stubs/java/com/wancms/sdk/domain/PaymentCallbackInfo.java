// Stand-in for the MILIYOU channel's com.wancms.sdk login/pay SDK (cannot be had); only the members this SDK calls.
package com.wancms.sdk.domain;

public class PaymentCallbackInfo {
}
