/*
 * Sends HttpParam requests through one process-wide Volley queue: getInstance returns the
 * singleton, init must run first, and the add* methods wrap the HttpParam in a JSON, string or
 * multipart image request and enqueue it. When encrypt is 1 or 2, bodies and JSON responses go
 * through AESUtils with the key from getAesKey. Every listener built here reports through the
 * HttpParam's INetworkListener and then clears it, so only the first outcome reaches the caller.
 */
package com.sysaria.sdk.external.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.security.AESUtils;
import com.sysaria.sdk.security.Base64Utils;
import com.sysaria.sdk.utils.BaseUtils;
import com.sysaria.sdk.utils.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class NetworkHttp {
    private static final String BOUNDARY = "******";
    private static final String END = "\r\n";
    public static final String TAG = "NETWORK_HTTP";
    private static final String TWO_HYPHENS = "--";
    private static NetworkHttp sInstance = null;
    /**
     * Null until init runs, so an add* call before init throws NullPointerException.
     */
    private RequestQueue mVolleyQueue;

    private NetworkHttp() {
    }

    /**
     * Takes the first non-empty source in a fixed order: byte body, string body, then parameters
     * from getBodyParams2Str, with strings encoded in the platform default charset. Null means no
     * body, and callers then fall back to Volley's default.
     */
    private byte[] buildBody(HttpParam httpParam) {
        byte[] bytes = null;
        String aesKey = getAesKey(httpParam);
        if (TextUtils.isEmpty(aesKey)) {
            bytes = httpParam.getByteBody();
            if (bytes != null && bytes.length > 0) {
                return bytes;
            }
            String strBody = httpParam.getStrBody();
            if (!TextUtils.isEmpty(strBody)) {
                return strBody.getBytes();
            }
            strBody = httpParam.getBodyParams2Str();
            if (TextUtils.isEmpty(strBody)) {
                return null;
            }
            return strBody.getBytes();
        }
        // With a key, each source is encrypted in the same order, and an empty or null result
        // falls through to the next source.
        String encryptByKey = AESUtils.encryptByKey(httpParam.getByteBody(), aesKey);
        byte[] encryptedBytes;
        if (TextUtils.isEmpty(encryptByKey)) {
            encryptedBytes = null;
        } else {
            encryptedBytes = encryptByKey.getBytes();
        }
        if (encryptedBytes != null && encryptedBytes.length > 0) {
            return encryptedBytes;
        }
        encryptByKey = AESUtils.encryptByKey(httpParam.getStrBody(), aesKey);
        if (!TextUtils.isEmpty(encryptByKey)) {
            return encryptByKey.getBytes();
        }
        encryptByKey = AESUtils.encryptByKey(httpParam.getBodyParams2Str(), aesKey);
        if (TextUtils.isEmpty(encryptByKey)) {
            return null;
        }
        return encryptByKey.getBytes();
    }

    /**
     * Reports NETWORK_ERROR with the error's message (or toString when it has none) if no response
     * body came back, otherwise as status|body|networkTimeMs, for example "500|{...}|320".
     */
    private Response.ErrorListener buildErrorListener(final HttpParam httpParam) {
        return new Response.ErrorListener() {

            public void onErrorResponse(VolleyError volleyError) {
                SGameLog.v(TAG, "|" + httpParam.getFullUrlByUri() + "\n" + volleyError.toString());
                INetworkListener listener = httpParam.getListener();
                if (listener == null) {
                    return;
                }
                String message;
                if (volleyError.getMessage() == null) {
                    message = volleyError.toString();
                } else {
                    message = volleyError.getMessage();
                }
                NetworkResponse networkResponse = volleyError.networkResponse;
                if (networkResponse == null || networkResponse.data == null) {
                    listener.onError(HttpUrlConstants.NETWORK_ERROR, message);
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(networkResponse.statusCode);
                    sb.append("|");
                    sb.append(new String(networkResponse.data));
                    sb.append("|");
                    sb.append(volleyError.getNetworkTimeMs());
                    listener.onError(HttpUrlConstants.NETWORK_ERROR, sb.toString());
                }
                // Cleared so any later callback for this HttpParam finds no listener and returns
                // early.
                httpParam.setListener(null);

                if ((volleyError instanceof NetworkError) || (volleyError instanceof TimeoutError) || (volleyError instanceof ParseError) || (
                        volleyError instanceof ServerError)) {
                    return;
                }
                boolean isAuthFailure = volleyError instanceof AuthFailureError;
            }
        };
    }

    /**
     * Adds Charset: UTF-8 unless a Charset key is already present; a null or empty header map
     * yields only that header.
     */
    private Map<String, String> buildHeaders(HttpParam httpParam) {
        Map<String, String> headersWithStrMap = httpParam.getHeadersWithStrMap();
        if (headersWithStrMap == null || headersWithStrMap.isEmpty()) {
            headersWithStrMap = new HashMap<>();
            headersWithStrMap.put("Charset", "UTF-8");
            return headersWithStrMap;
        }
        if (!headersWithStrMap.containsKey("Charset")) {
            headersWithStrMap.put("Charset", "UTF-8");
        }
        return headersWithStrMap;
    }

    /**
     * Passes the JSON through buildResponse; a null result is reported as NETWORK_ERROR instead of
     * reaching onFinished.
     */
    private Response.Listener<JSONObject> buildListener(final HttpParam httpParam) {
        return new Response.Listener<JSONObject>() {

            public void onResponse(JSONObject jSONObject) {
                StringBuilder sb = new StringBuilder();
                sb.append("onResponse:");
                sb.append(httpParam.getFullUrlByUri());
                sb.append(", \n");
                sb.append(jSONObject != null ? jSONObject.toString() : "");
                SGameLog.v(TAG, sb.toString());
                INetworkListener listener = httpParam.getListener();
                if (listener == null) {
                    return;
                }
                JSONObject response = buildResponse(httpParam, jSONObject);
                if (response == null) {
                    listener.onError(HttpUrlConstants.NETWORK_ERROR, "encrypted response could not be read");
                } else {
                    listener.onFinished(response);
                }
                httpParam.setListener(null);
            }
        };
    }

    /**
     * Without a key the JSON passes through untouched. With one, only the "data" string is
     * decrypted and parsed, the rest of the envelope is dropped, and an empty decrypt result or
     * invalid JSON gives null.
     */
    private JSONObject buildResponse(HttpParam httpParam, JSONObject jSONObject) {
        String aesKey = getAesKey(httpParam);
        if (TextUtils.isEmpty(aesKey)) {
            return jSONObject;
        }
        String decryptByKey = AESUtils.decryptByKey(jSONObject.optString("data"), aesKey);
        if (!TextUtils.isEmpty(decryptByKey)) {
            try {
                return new JSONObject(decryptByKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * String responses are never decrypted; the raw text is wrapped as {"data": text} so callers
     * get a JSON object.
     */
    private Response.Listener<String> buildStringListener(final HttpParam httpParam) {
        return new Response.Listener<String>() {

            public void onResponse(String str) {
                INetworkListener listener = httpParam.getListener();
                if (listener == null) {
                    return;
                }
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("data", str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.onFinished(jSONObject);
                httpParam.setListener(null);
            }
        };
    }

    /**
     * Passes unless encrypt is 2 with an empty private key; that case is reported to the listener
     * and the request is never queued.
     */
    private boolean checkRequestParam(HttpParam httpParam) {
        if (2 != httpParam.encrypt || !TextUtils.isEmpty(httpParam.getPrivateKey())) {
            return true;
        }
        if (httpParam.getListener() != null) {
            httpParam.getListener().onError(HttpUrlConstants.NETWORK_ERROR, "need encrypt, but privateKey is empty");
        }
        return false;
    }

    /**
     * Null means plain data: any encrypt value other than 1 or 2, or 2 without a key.
     */
    private String getAesKey(HttpParam httpParam) {
        if (httpParam.getEncrypt() == 1) {
            // key is derived from the embedded secret and the request's "time" header
            Map<String, String> headersWithStrMap = httpParam.getHeadersWithStrMap();
            byte[] decode = BaseUtils.decode(Base64Utils.decode(BaseUtils.int2Str(CommonUtils.MAGIC)), "HLGFFIf HIOei".getBytes());
            decode = CommonUtils.bbs(decode, "8@^!dad!^df1f#ei");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(new String(decode));
            stringBuilder.append("|");
            // Body encryption and response decryption each call this method, so both use this time
            // value as long as the HttpParam's headers stay unchanged.
            stringBuilder.append(headersWithStrMap.get("time"));
            String str = BaseUtils.md5Str(stringBuilder.toString());

            if (TextUtils.isEmpty(str)) {
                return null;
            }
            return str.substring(0, 16);
        } else if (httpParam.getEncrypt() != 2) {
            return null;
        } else {
            String privateKey = httpParam.getPrivateKey();
            if (TextUtils.isEmpty(privateKey)) {
                return null;
            }
            return privateKey;
        }
    }

    /**
     * Lazy singleton; it cannot send until init has created the queue.
     */
    public static synchronized NetworkHttp getInstance() {
        if (sInstance == null) {
            sInstance = new NetworkHttp();
        }
        return sInstance;
    }

    /**
     * Timeouts under 1000 ms, including an unset 0, become 10000 ms; with zero retries and
     * multiplier 1, 500 gives a single 10-second attempt.
     */
    private <T> void setRetryPolicy(Request<T> request, int timeoutMs) {
        if (timeoutMs < 1000) {
            timeoutMs = 10000;
        }
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 0, 1.0F));
    }

    void addImagePostRequest(HttpParam httpParam, String filename) {
        addImagePostRequest(httpParam, filename, false);
    }

    /**
     * Enqueues a caller-built ImageRequest as is, with no retry policy or listeners from this
     * class.
     */
    public void addImageRequest(ImageRequest imageRequest) {
        this.mVolleyQueue.add(imageRequest);
    }

    void addJsonReq(HttpParam httpParam) {
        addJsonReq(httpParam, false);
    }

    void addStrReq(HttpParam httpParam) {
        addStrReq(httpParam, false);
    }

    /**
     * Installs an accept-all CookieManager as the process-wide default CookieHandler, then creates
     * the Volley queue every add* method needs.
     */
    public void init(Context context) {
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(cookieManager);
        this.mVolleyQueue = Volley.newRequestQueue(context);
    }

    /**
     * Sends getByteBody as one multipart part named "file"; encrypt, the caller's headers and the
     * timeout are ignored, and checkRequestParam is not run.
     */
    void addImagePostRequest(final HttpParam httpParam, final String filename, boolean reserved) {
        // 这段代码是构建一个上传图片的请求
        // 1. 构建请求
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                httpParam.getMethodType(),
                httpParam.getFullUrlByUri(),
                null,
                buildListener(httpParam),
                buildErrorListener(httpParam)

        ) {
            // 重写getBody方法，自定义请求体
            public byte[] getBody() {
                // 2. 构建请求体
                StringBuilder sb = new StringBuilder();
                // Layout: boundary line, Content-Disposition, Content-Type, blank line, raw bytes,
                // CRLF, then the closing --boundary-- line.
                sb.append(TWO_HYPHENS);
                sb.append(BOUNDARY);
                sb.append(END);
                sb.append("Content-Disposition: form-data; ");
                sb.append("name=\"");
                sb.append("file");
                sb.append("\"; ");
                sb.append("filename=\"");
                // filename 是上传图片的名字
                sb.append(filename);
                sb.append("\"");
                sb.append(END);
                // image/jpg 是上传图片的类型
                sb.append("Content-Type: ");
                sb.append("image/jpg");
                sb.append(END);
                sb.append(END);
                try {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    byteArrayOutputStream.write(sb.toString().getBytes("UTF-8"));
                    // Requires a non-null byte body; a null one throws NullPointerException, which
                    // the catch below does not handle.
                    byteArrayOutputStream.write(httpParam.getByteBody());
                    byteArrayOutputStream.write(END.getBytes("UTF-8"));
                    byteArrayOutputStream.write((TWO_HYPHENS + BOUNDARY + TWO_HYPHENS + END).getBytes("UTF-8"));
                    return byteArrayOutputStream.toByteArray();
                } catch (IOException e) {
                    e.printStackTrace();
                    // The request was built without a JSON object, so this fallback sends no body.
                    return super.getBody();
                }
            }

            @Override
            public Map<String,String> getHeaders() {
                Map<String, String> headerMap = new HashMap<>();
                headerMap.put("Charset", "UTF-8");
                headerMap.put("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                return  headerMap;
            }
        };

        jsonObjectRequest.setShouldCache(false);
        // A fixed 10-second first attempt with one retry, unlike the timeout-driven policy of the
        // other requests.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));

        this.mVolleyQueue.add(jsonObjectRequest);
    }

    /**
     * Validates, then queues a request whose body and headers Volley computes when it sends; only
     * POST uses buildBody.
     */
    void addJsonReq(final HttpParam httpParam, boolean reserved) {
        if (!checkRequestParam(httpParam)) {
            return;
        }
        Request request = new JsonObjectRequest(httpParam.getMethodType(), httpParam.getFullUrlByUri(), null, buildListener(httpParam), buildErrorListener(httpParam)) {
            public byte[] getBody() {
                // GET skips buildBody, so encrypt affects only the response decryption.
                if (Request.Method.POST != httpParam.getMethodType()) {
                    return super.getBody();
                }
                //Request<JSONObject> 请求方法为POST
                byte[] buildBody = NetworkHttp.this.buildBody(httpParam);
                if (buildBody != null) {
                    return buildBody;
                }
                return super.getBody();
            }

            public Map<String, String> getHeaders() {
                return NetworkHttp.this.buildHeaders(httpParam);
            }
        };
        request.setShouldCache(false);
        setRetryPolicy(request, httpParam.getInitialTimeoutMs());
        this.mVolleyQueue.add(request);
    }

    /**
     * Same flow as addJsonReq with a StringRequest; the response is not decrypted and arrives
     * wrapped under "data".
     */
    void addStrReq(final HttpParam httpParam, boolean reserved) {
        if (!checkRequestParam(httpParam)) {
            return;
        }
        Request request = new StringRequest(httpParam.getMethodType(), httpParam.getFullUrlByUri(), buildStringListener(httpParam), buildErrorListener(httpParam)) {
            public byte[] getBody() throws AuthFailureError {
                if (Request.Method.POST != httpParam.getMethodType()) {
                    return super.getBody();
                }
                byte[] buildBody = NetworkHttp.this.buildBody(httpParam);
                if (buildBody != null) {
                    return buildBody;
                }
                // Falls back to Volley's default body built from getParams, which this subclass
                // does not supply.
                return super.getBody();
            }

            public Map<String, String> getHeaders() {
                return NetworkHttp.this.buildHeaders(httpParam);
            }
        };
        request.setShouldCache(false);
        setRetryPolicy(request, httpParam.getInitialTimeoutMs());
        this.mVolleyQueue.add(request);
    }
}
