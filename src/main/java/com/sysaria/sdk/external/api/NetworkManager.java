/*
 * Routes the SDK's outgoing requests either over a proxy socket or over plain HTTP, and holds the
 * state that decides between them. init must run first to hand the application context to the HTTP
 * layer. initSocket then sends a JSON request whose reply lists proxy addresses; a good reply
 * picks one at random and starts the socket client, which flags the socket as available. From then
 * on a string or JSON request goes to the socket only while that flag is set, the request is not
 * marked as HTTP, and the client reports a live connection. Everything else, including image loads
 * and uploads, goes over HTTP.
 */
package com.sysaria.sdk.external.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.webproxy.util.WProxyAddress;

import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkManager {

  public static final String TAG = "SDK_NETWORK";

  private Context mContext;

  private boolean hadInitNetwork = false;

  /**
   * Rebuilt from each address-list reply that passes the checks; entries that fail to parse are
   * left out.
   */
  private ArrayList<WProxyAddress> mWPAddressList;

  /**
   * Both transports are themselves singletons; these are assigned when the one manager instance is
   * built.
   */
  private static NetworkHttp mHttp;
  private static NetworkSocket mSocket;

  private boolean mHttpCollect = true;
  // socket是否可用，默认socket不可用
  private boolean isSocketAvailable = false;
  // jsonreq通用参数，在initSocket时设置
  private Map<String, Object> publicParam = null;

  private static NetworkManager sInstance;

  /**
   * Synchronized so that concurrent first calls still create only one instance.
   */
  public static synchronized NetworkManager getInstance() {
    if (sInstance == null) {
      sInstance = new NetworkManager();
    }
    return sInstance;
  }

  private NetworkManager() {
    mHttp = NetworkHttp.getInstance();
    mSocket = NetworkSocket.getInstance();
  }

  public void init(Context context) {
    // Keeps the application context rather than the one passed in, so a short-lived component is
    // not held; the request adapter and RestApiService later read this context through getContext.
    mContext = context.getApplicationContext();
    mHttp.init(mContext);
    // Exposed through isHadInitNetwork; the request methods in this class do not consult it.
    hadInitNetwork = true;
  }

  public void initSocket(HttpParamBuilder builder) {
    initSocket(builder, false);
  }

  public void initSocket(HttpParamBuilder builder, boolean shouldCache) {
    // Each failure path (error callback, null reply, ret other than 1, missing or empty plist, or
    // no parsable entries) clears the socket flag, so later requests stay on HTTP.
    INetworkListener networkListener = new INetworkListener() {
      @Override
      public void onError(int code, String message) {
        SGameLog.d(TAG, message);
        isSocketAvailable = false;
      }

      @Override
      public void onFinished(JSONObject response) {
        if (response == null) {
          isSocketAvailable = false;
          return;
        }

        int ret = response.optInt("ret");
        if (ret != 1) {
          isSocketAvailable = false;
          return;
        }
        JSONArray plist = response.optJSONArray("plist");
        if (plist == null || plist.length() == 0) {
          isSocketAvailable = false;
          return;
        }
        SGameLog.d(TAG, "Socket address list:" + response.toString());
        mWPAddressList = new ArrayList<>();
        for (int index = 0; index < plist.length(); index++) {
          WProxyAddress address;
          try {
            address = new WProxyAddress();
            // An entry whose get throws JSONException is skipped, and the loop carries on with the
            // rest.
            JSONObject addressJsonObject = (JSONObject) plist.get(index);
            address.setHost(addressJsonObject.optString("host"));
            address.setPort(addressJsonObject.optInt("port"));
            mWPAddressList.add(address);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }

        if (mWPAddressList == null || mWPAddressList.size() == 0) {
          isSocketAvailable = false;
          return;
        }
        // Spreads clients across proxies: with three parsed addresses, nextInt(3) returns 0, 1 or
        // 2, and that entry's host and port are used.
        Random random = new Random();
        int index = random.nextInt(mWPAddressList.size());
        initSocketConnection(mWPAddressList.get(index).getHost(),
            mWPAddressList.get(index).getPort());
      }
    };

    // The body params of this address request are kept as the shared parameters returned by
    // getPublicParam.
    publicParam = builder.getHttpParam().getBodyParams();
    // Replaces any listener already on the builder, so the address reply reaches the handler above
    // and not the caller.
    builder.setListener(networkListener);
    // Goes through the normal routing, so while the socket flag is still false this request
    // travels over HTTP.
    addJsonReq(builder.getHttpParam(), shouldCache);
  }

  private void initSocketConnection(String host, int port) {
    // An empty host or a port of zero or less creates no client and leaves the socket flag
    // unchanged.
    if (TextUtils.isEmpty(host) || port <= 0) {
      return;
    }
    mSocket.init(host, port);
  }

  public void loadImage(String imageUrl, final ImageView imageView) {
    // Decodes the image to at most 300 by 200 pixels with CENTER_INSIDE scaling; errors are
    // ignored, so the view keeps whatever it showed before.
    ImageRequest imageRequest =
        new ImageRequest(imageUrl, new Response.Listener<Bitmap>() {

          @Override
          public void onResponse(Bitmap response) {
            imageView.setImageBitmap(response);
          }
        }, 300, 200, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888,
            new Response.ErrorListener() {

          @Override
          public void onErrorResponse(VolleyError error) {
          }
        });
    mHttp.addImageRequest(imageRequest);
  }

  public void addStrReq(HttpParam httpParam) {
    addStrReq(httpParam, false);
  }

  /**
   * @param shouldCache 是否放入缓存
   */
  public void addStrReq(HttpParam httpParam, boolean shouldCache) {
    // A null param is only logged; no callback fires, because there is no listener to call.
    if (httpParam == null) {
      SGameLog.d(TAG, "htppParam is null");
      return;
    }
    SGameLog.d(TAG, "isSocketAvailable:" + isSocketAvailable + " httpParam.isHttp():" + httpParam
        .isHttp() + " mSocket.socketConnect():" + mSocket.socketConnect());
    // socket可用 并且 非http请求 并且 socket连接 走socket接口请求 否则走正常http接口请求
    if (isSocketAvailable && !httpParam.isHttp() && mSocket.socketConnect()) {
      // The socket path drops shouldCache; caching applies only on the HTTP path.
      mSocket.addReq(httpParam);
    } else {
      mHttp.addStrReq(httpParam, shouldCache);
    }
  }

  public void addJsonReq(HttpParam httpParam) {
    addJsonReq(httpParam, false);
  }

  /**
   * @param shouldCache 是否放入缓存
   */
  public void addJsonReq(HttpParam httpParam, boolean shouldCache) {
    if (httpParam == null) {
      SGameLog.e(TAG, "http Param is null");
      return;
    }

    SGameLog.e(TAG, "isSocketAvailable:" + isSocketAvailable + " httpParam.isHttp():" + httpParam
        .isHttp() + " mSocket.socketConnect():" + mSocket.socketConnect());
    // socket可用 并且 非http请求 并且 socket连接 走socket接口请求 否则走正常http接口请求
    if (isSocketAvailable && !httpParam.isHttp() && mSocket.socketConnect()) {
      // Same three-part check as addStrReq, and shouldCache is again unused on the socket path.
      mSocket.addReq(httpParam);
    } else {
      mHttp.addJsonReq(httpParam, shouldCache);
    }
  }

  public void addImagePostRequest(HttpParam httpParam, String imageKeyName) {
    addImagePostRequest(httpParam, imageKeyName, false);
  }

  /**
   * @param shouldCache 是否放入缓存
   */
  public void addImagePostRequest(HttpParam httpParam, String imageKeyName,
      boolean shouldCache) {
    if (httpParam == null) {
      SGameLog.d(TAG, "htppParam is null");
      return;
    }
    // Image uploads always use HTTP, whatever the socket flag says.
    mHttp.addImagePostRequest(httpParam, imageKeyName, shouldCache);
  }

  public boolean isHadInitNetwork() {
    return hadInitNetwork;
  }

  public Context getContext() {
    return mContext;
  }

  public void setHttpCollect(boolean httpCollect) {
    mHttpCollect = httpCollect;
  }

  public boolean isHttpCollect() {
    return mHttpCollect;
  }

  /**
   * Set to true by the socket client's init, and to false by initSocket failures and by socket
   * send timeouts.
   */
  public void setIsSocketAvailable(boolean isSocketAvailable) {
    this.isSocketAvailable = isSocketAvailable;
  }

  public Map<String, Object> getPublicParam() {
    return publicParam;
  }
}
