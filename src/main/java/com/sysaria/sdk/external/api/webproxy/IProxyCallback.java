/*
 * Receives the result code and reply message of one proxied request.
 */
package com.sysaria.sdk.external.api.webproxy;

public interface IProxyCallback {
    int RET_OK = 0;
    int RET_SEND_FAILED = -1;
    int RET_SEND_TIMEOUT = -2;
    int RET_CALLBACK_EXPIRED = -3;

    void onCallback(int nRet, Object nodeMsg);
}
