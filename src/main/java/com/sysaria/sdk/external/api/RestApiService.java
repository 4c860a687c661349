/*
 * Builds JSON GET and POST requests with a 12-second timeout and hands them to NetworkManager,
 * which picks socket or HTTP. The shorter overloads pass null for the headers and URL parameters
 * they leave out. Only the POST path checks connectivity first.
 */
package com.sysaria.sdk.external.api;

import android.content.Context;
import android.os.Looper;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.utils.NetUtils;
import com.sysaria.sdk.utils.ResourceUtils;

import java.util.Map;

public class RestApiService {

  private static final int TIME_OUT_MILLIS = 12000;

  private static RestApiService instance;

  public static RestApiService getInstance() {
    if (instance == null) {
      instance = new RestApiService();
    }
    return instance;
  }

  public void doGet(String url, INetworkListener listener) {
    doGet(url, null, listener);
  }

  public void doPostStr(String url, String bodyParam, INetworkListener listener) {
    doPostStr(url, null, bodyParam, listener);
  }

  public void doGet(String url, Map<String, Object> paramMap, INetworkListener listener) {
    doGet(url, null, paramMap, listener);
  }

  public void doPostStr(String url, Map<String, Object> headerParam, String bodyParam,
      INetworkListener listener) {

    Context context = NetworkManager.getInstance().getContext();
    // The check is skipped while NetworkManager has no context, that is, before its init has run.
    if (context != null) {
      if (!NetUtils.isConnected(context)) {
        // Offline on the main thread, the listener gets NO_NETWORK with the localized no-network
        // text and nothing is sent; offline on a worker thread the request is still queued.
        if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
          SGameLog.e("RestApiService", "network request before run in main thread");
          if (listener != null) {
            listener.onError(HttpUrlConstants.NO_NETWORK, context.getString(
                ResourceUtils.getStringByName(context, "msg_no_network")));
          }
          return;
        } else {
          SGameLog.e("RestApiService", "network request before run in other thread");
        }
      } else {
        SGameLog.e("RestApiService", "network request before youwangluo");
      }
    }

    HttpParamBuilder builder = new HttpParamBuilder();
    // NetworkManager uses the socket only when isHttp is false, and that flag comes from this URL
    // check.
    builder.setUri(url)
        .setMethodType(MethodType.POST)
        .setHeaders(headerParam)
        .setHttpType(ApiUtils.isHttpType(url))
        .setStrBody(bodyParam)
        .setTimeoutMs(TIME_OUT_MILLIS)
        .setListener(listener);
    NetworkManager.getInstance().addJsonReq(builder.getHttpParam());
  }

  public void doGet(String uri, Map<String, Object> headerParam, Map<String, Object> paramMap,
      INetworkListener listener) {
    HttpParamBuilder builder = new HttpParamBuilder();
    // Parameters go into the URL through setUrlParams, and no connectivity check is made before
    // queuing.
    builder.setUri(uri)
        .setMethodType(MethodType.GET)
        .setHeaders(headerParam)
        .setHttpType(ApiUtils.isHttpType(uri))
        .setTimeoutMs(TIME_OUT_MILLIS)
        .setUrlParams(paramMap)
        .setListener(listener);
    NetworkManager.getInstance().addJsonReq(builder.getHttpParam());
  }
}
