/*
 * Fluent builder that writes straight into the one HttpParam it creates up front; every setter
 * returns the builder for chaining, and getHttpParam returns that same instance, so setters called
 * afterwards still change it.
 */
package com.sysaria.sdk.external.api;

import java.util.Map;

public class HttpParamBuilder {
    private final HttpParam httpParam = new HttpParam();

    public HttpParam getHttpParam() {
        return this.httpParam;
    }

    public HttpParamBuilder setBodyParams(Map<String, Object> bodyParams) {
        this.httpParam.bodyParams = bodyParams;
        return this;
    }

    public HttpParamBuilder setByteBody(byte[] byteBody) {
        this.httpParam.byteBody = byteBody;
        return this;
    }

    /**
     * Pair 2 with setPrivateKey; NetworkHttp refuses encrypt 2 with an empty key before queuing.
     */
    public HttpParamBuilder setEncrypt(int encrypt) {
        this.httpParam.encrypt = encrypt;
        return this;
    }

    public HttpParamBuilder setHeaders(Map<String, Object> headers) {
        this.httpParam.headers = headers;
        return this;
    }

    /**
     * Stored inverted: false marks the request as socket-based, so HttpParam.isHttp returns false.
     */
    public HttpParamBuilder setHttpType(boolean isHttp) {
        this.httpParam.useSocket = !isHttp;
        return this;
    }

    public HttpParamBuilder setListener(INetworkListener listener) {
        this.httpParam.listener = listener;
        return this;
    }

    /**
     * Leaving this unset sends POST, since only GET is mapped to GET.
     */
    public HttpParamBuilder setMethodType(MethodType methodType) {
        this.httpParam.methodType = methodType;
        return this;
    }

    public HttpParamBuilder setPrivateKey(String privateKey) {
        this.httpParam.privateKey = privateKey;
        return this;
    }

    public HttpParamBuilder setStrBody(String strBody) {
        this.httpParam.strBody = strBody;
        return this;
    }

    /**
     * Values under 1000, including the default 0, become 10000 ms when NetworkHttp applies its
     * retry policy.
     */
    public HttpParamBuilder setTimeoutMs(int timeoutMs) {
        this.httpParam.timeoutMs = timeoutMs;
        return this;
    }

    public HttpParamBuilder setUri(String uri) {
        this.httpParam.uri = uri;
        return this;
    }

    public HttpParamBuilder setUrlParams(Map<String, Object> urlParams) {
        this.httpParam.urlParams = urlParams;
        return this;
    }
}
