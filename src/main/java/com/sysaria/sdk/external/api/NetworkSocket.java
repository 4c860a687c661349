/*
 * Sends requests through a single proxy socket client and turns its replies into listener calls on
 * the main thread. init creates and connects the client once and flags the socket as available to
 * NetworkManager. addReq encodes a request's URL, headers, body parameters and bodies into a proxy
 * packet and sends it with a callback. On the main thread the callback decodes the reply: JSON
 * with ret 1, or with no ret, goes to onFinished, and anything else is reported as NETWORK_ERROR.
 * A send timeout closes the client and clears the flag, which sends later requests back to HTTP.
 */
package com.sysaria.sdk.external.api;

import com.android.volley.Request;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.webproxy.IProxyCallback;
import com.sysaria.sdk.external.api.webproxy.NetworkClient;
import com.sysaria.sdk.external.api.webproxy.bean.HttpResponse;
import com.sysaria.sdk.external.api.webproxy.cmd.CMD;
import com.sysaria.sdk.external.api.webproxy.node.NodeMessage;
import com.sysaria.sdk.external.api.webproxy.util.IoBufferUtil;
import com.sysaria.sdk.external.api.webproxy.util.ProxyHttpUtil;
import com.sysaria.sdk.utils.AndroidUtils;
import com.sysaria.sdk.utils.CommonUtils;

import java.net.InetSocketAddress;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class NetworkSocket {

  public static final String TAG = "NETWORK_SOCKET";
  private NetworkClient mClient;

  private static NetworkSocket sInstance;

  public static synchronized NetworkSocket getInstance() {
    if (sInstance == null) {
      sInstance = new NetworkSocket();
    }
    return sInstance;
  }

  private NetworkSocket() {
  }

  public void init(String host, int port) {
    // Only the first call builds a client; later calls with another host or port keep the existing
    // one but still set the socket flag.
    if (mClient == null) {
      mClient = new NetworkClient(new InetSocketAddress(host, port));
      mClient.connect();
    }
    // The flag is set before the connection is known to be up; socketConnect makes that check when
    // each request is routed.
    NetworkManager.getInstance().setIsSocketAvailable(true);
  }

  void addReq(HttpParam httpParam) {
    // 0 表示 GET 请求
    if (httpParam.getMethodType() == Request.Method.GET) {
      // GET sends only the URL and headers; other methods also send the body params converted to
      // strings, plus the string and byte bodies.
      sendRequest(httpParam.getFullUrlByUri(), httpParam.getListener(),
          new JSONObject(httpParam.getHeadersWithStrMap()), null, null, null);
    } else {
      sendRequest(httpParam.getFullUrlByUri(), httpParam.getListener(),
          new JSONObject(httpParam.getHeadersWithStrMap()),
          CommonUtils.convertObjMap2StrMap(httpParam.getBodyParams()), httpParam.getStrBody(),
          httpParam.getByteBody());
    }
  }

  boolean socketConnect() {
    // 状态 2 表示已连接
    return mClient != null && mClient.getState() == NetworkClient.STATE_CONNECTED;
  }

  private void sendRequest(String url, INetworkListener listener,
      JSONObject headers, Map<String, String> params, final String strBody, final byte[] byteBody) {
    SGameLog.i(TAG, "NetworkSocket sendRequest: " + url);
    final byte[]
        bs =
        ProxyHttpUtil.UrlToPB(url, headers, params, strBody, byteBody);
    // When the URL cannot be encoded, no packet is sent, and any listener gets NETWORK_ERROR at
    // once on the calling thread with a cost of 0.
    if (bs == null) {
      SGameLog.i(NetworkManager.TAG,
          "NetworkSocket bs error");
      if (listener != null) {
        String errMsg =
            "NetworkSocket ProxyHttpUtil.UrlToPB exception";

        socketErrCollect(url, errMsg, 0);
        listener.onError(HttpUrlConstants.NETWORK_ERROR, errMsg);
      }
      return;
    }

    // Start time for the elapsed cost that is handed to the collector with each result.
    final long start = System.currentTimeMillis();

    mClient.sendData(CMD.NORMAL_HTTP_REQ, bs, new IProxyCallback() {
      @Override
      public void onCallback(final int ret, final Object data) {
        final long costTime = System.currentTimeMillis() - start;
        doCallbackInMainThread(url, ret, data, listener, costTime);
      }
    });
  }

  private void doCallbackInMainThread(final String url, final int ret, final Object data,
      final INetworkListener listener, final long costTime) {
    AndroidUtils.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        String errMsg = null;
        switch (ret) {
          case IProxyCallback.RET_OK:
            // With no listener or no data the reply is dropped and never reaches the collector.
            if (listener == null || data == null) {
              return;
            }
            NodeMessage info = (NodeMessage) data;
            try {
              HttpResponse response = (HttpResponse) IoBufferUtil.read(info.getData(),
                  HttpResponse.class);
              if (response == null) {
                // 返回结果为空
                listener.onFinished(null);
                return;
              }

              String responseStr = response.getRes();
              SGameLog.i(TAG, "response:-->" + responseStr);
              JSONObject res = new JSONObject(responseStr);

              // A reply without an integer ret counts as success and is delivered as it is; ret 1
              // is success; any other value, e.g. 0, becomes the error "socket return ret = 0".
              int retValue;
              try {
                retValue = res.getInt("ret");
              } catch (JSONException e) {
                listener.onFinished(res);
                return;
              }

              if (retValue == 1) {
                // 正确回调
                listener.onFinished(res);
                return;
              } else {
                errMsg = "socket return ret = " + retValue;
              }
            } catch (Exception e) {
              // Failures in decoding the packet or parsing its JSON land here and are reported as
              // errors.
              errMsg = "send request getdata JSONException: " + e.toString();
              e.printStackTrace();
            }
            break;
          case IProxyCallback.RET_SEND_TIMEOUT:
            errMsg = "send request timeout";
            SGameLog.i(NetworkSocket.TAG, errMsg);
            // Only a timeout takes the socket out of use: clearing the flag and closing the client
            // moves later requests to HTTP, while failed sends and expired callbacks just report
            // an error.
            NetworkManager.getInstance().setIsSocketAvailable(false);
            mClient.close();
            break;
          case IProxyCallback.RET_SEND_FAILED:
            errMsg = "send request failed";
            break;
          case IProxyCallback.RET_CALLBACK_EXPIRED:
            errMsg = "callback expired";
            break;
          default:
            errMsg = "unknown ret value";
            break;
        }

        // 数据收集
        socketErrCollect(url, errMsg, costTime);

        // Reached only on failure paths, because every success path returns earlier.
        if (errMsg != null && listener != null) {
          listener.onError(HttpUrlConstants.NETWORK_ERROR, errMsg);
        }
      }
    });
  }

  private void socketErrCollect(String url, String errMsg, long costTime) {
    // 预留：socket错误数据收集
  }
}
