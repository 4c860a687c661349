/*
 * Receives a request's outcome: error code with message, or JSON result.
 */
package com.sysaria.sdk.external.api;

import org.json.JSONObject;

public interface INetworkListener {
    void onError(int code, String message);

    void onFinished(JSONObject result);
}
