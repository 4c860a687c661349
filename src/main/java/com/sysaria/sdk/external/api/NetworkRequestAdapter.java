/*
 * Unwraps the server's reply envelope before passing it to a wrapped listener. A code equal to the
 * expected status (0 unless given) passes the data object on, and any other code becomes an error
 * carrying the server's message.
 */
package com.sysaria.sdk.external.api;

import android.content.Context;
import android.text.TextUtils;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.utils.JSONUtils;
import com.sysaria.sdk.utils.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkRequestAdapter implements INetworkListener {
  private INetworkListener target;
  private int statusCode;

  public NetworkRequestAdapter(INetworkListener target) {
    this(0, target);

  }

  public NetworkRequestAdapter(int statusCode, INetworkListener target) {
    this.statusCode = statusCode;
    this.target = target;
  }

  @Override
  public void onFinished(JSONObject response) {
    SGameLog.e("network onFinished " + response);
    try {
      // A missing code or message throws JSONException, which becomes NETWORK_ERROR through
      // onError below and so also gets the generic wording.
      int code = response.getInt("code");
      String message = response.getString("message");
      if (code == this.statusCode) {
        JSONObject jsonObject = JSONUtils.getJSONObject(response, "data");
        this.target.onFinished(jsonObject);
      } else {
        this.target.onError(code, message);
      }
    } catch (JSONException jsonException) {
      onError(HttpUrlConstants.NETWORK_ERROR, jsonException.getMessage());
    }

    // Clearing the target makes each adapter deliver one result.
    this.target = null;
  }

  @Override
  public void onError(int code, String message) {
    SGameLog.e("network", "network error:" + message);
    Context context = NetworkManager.getInstance().getContext();
    if (context != null) {
      // Example: a message of "timeout" becomes the network-anomaly text with code NETWORK_ERROR;
      // an empty message, the exact no-network text, or a missing context keeps the code and text
      // as they came.
      if (!TextUtils.isEmpty(message) && !message.equals(context.getString(
          ResourceUtils.getStringByName(context, "msg_no_network")))) {
        message = context.getString(
            ResourceUtils.getStringByName(context, "msg_network_anomaly"));
        code = HttpUrlConstants.NETWORK_ERROR;
      }
    }

    this.target.onError(code, message);
    this.target = null;
  }
}
