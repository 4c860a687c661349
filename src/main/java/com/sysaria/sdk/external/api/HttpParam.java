/*
 * Carries one request's settings, which HttpParamBuilder fills through the package-visible fields,
 * and turns them into what NetworkHttp sends: a full URL with query string, string maps of headers
 * and query values, a Volley method code, and a body as bytes, a string or encoded parameters.
 * NetworkHttp clears the listener after the first outcome, so later callbacks find it null.
 */
package com.sysaria.sdk.external.api;

import android.text.TextUtils;

import com.android.volley.Request;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.utils.CommonUtils;

import java.util.Map;

public class HttpParam {
    protected Map<String, Object> bodyParams;
    protected byte[] byteBody;
    /**
     * 1 makes NetworkHttp derive a key from a built-in secret and the "time" header, 2 uses
     * privateKey, and any other value sends and reads plain data.
     */
    protected int encrypt;
    protected Map<String, Object> headers;
    protected INetworkListener listener;
    protected MethodType methodType;
    protected String privateKey;
    protected String strBody;
    protected int timeoutMs;
    protected String uri;
    protected Map<String, Object> urlParams;
    protected boolean useSocket;

    public Map<String, Object> getBodyParams() {
        return this.bodyParams;
    }

    public String getBodyParams2Str() {
        String str = CommonUtils.mergeMap2UrlParam(this.bodyParams);
        SGameLog.i("HttpParam", "MapBody: " + str);
        return str;
    }

    public byte[] getByteBody() {
        SGameLog.i("HttpParam", "ByteBody: " + this.byteBody);
        return this.byteBody;
    }

    public int getEncrypt() {
        return this.encrypt;
    }

    /**
     * Null when uri is empty, and uri alone when the parameters encode to nothing. Otherwise the
     * encoded text P is joined with the right separator: "/a" gives "/a?P", "/a?b=2" gives
     * "/a?b=2&P", and "/a?" or "/a?b=2&" take P directly.
     */
    public String getFullUrlByUri() {
        if (TextUtils.isEmpty(this.uri)) {
            return null;
        }
        String urlParamStr = CommonUtils.mergeMap2BodyParam(this.urlParams);
        if (TextUtils.isEmpty(urlParamStr)) {
            return this.uri;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.uri);
        if (this.uri.contains("?")) {
            if (this.uri.endsWith("?")) {
                sb.append(urlParamStr);
            } else if (this.uri.endsWith("&")) {
                sb.append(urlParamStr);
            } else {
                sb.append("&");
                sb.append(urlParamStr);
            }
        } else {
            sb.append("?");
            sb.append(urlParamStr);
        }
        return sb.toString();
    }

    public Map<String, String> getHeadersWithStrMap() {
        return CommonUtils.convertObjMap2StrMap(this.headers);
    }

    public int getInitialTimeoutMs() {
        return this.timeoutMs;
    }

    public INetworkListener getListener() {
        return this.listener;
    }

    /**
     * Only GET maps to GET; POST and a null methodType both give POST.
     */
    public int getMethodType() {
        return this.methodType == MethodType.GET ? Request.Method.GET : Request.Method.POST;
    }

    public String getPrivateKey() {
        return this.privateKey;
    }

    public String getStrBody() {
        SGameLog.i("HttpParam", "StrBody: " + this.strBody);
        return this.strBody;
    }

    public Map<String, String> getUrlParamsWithStrMap() {
        return CommonUtils.convertObjMap2StrMap(this.urlParams);
    }

    /**
     * True by default; only setHttpType(false) on the builder makes it false.
     */
    public boolean isHttp() {
        return !this.useSocket;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public void setListener(INetworkListener listener) {
        this.listener = listener;
    }
}
