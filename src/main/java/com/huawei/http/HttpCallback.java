package com.huawei.http;

/**
 * Receives the body of a request sent with {@link AsyncHttp#sendRequest}, on the main thread.
 */
public interface HttpCallback {
    /** The response body, or null when the request failed. */
    void onResponse(String response);
}
