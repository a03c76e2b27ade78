package com.huawei.http;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends an HTTP request on a background thread and hands the body to a callback on the main
 * thread.
 */
public final class AsyncHttp {
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 15000;

    private AsyncHttp() {
    }

    /**
     * @param params    sent as the query string of a GET, or as the form body of a POST
     * @param isGet     true for GET, false for POST
     * @param useCaches false asks for a fresh answer instead of a cached one
     * @throws IOException when the url is not a valid URL; a failed request instead calls back
     *                     with null
     */
    public static void sendRequest(Context context, final HttpCallback callback, String url,
            Bundle params, final boolean isGet, final boolean useCaches) throws IOException {
        final String query = encode(params);
        final URL target = new URL(isGet && query.length() > 0
                ? url + (url.indexOf('?') < 0 ? "?" : "&") + query : url);
        final Handler mainHandler = new Handler(context.getMainLooper());
        new Thread("AsyncHttp") {
            @Override
            public void run() {
                String body;
                try {
                    body = request(target, isGet ? null : query, useCaches);
                } catch (IOException e) {
                    body = null;
                }
                final String response = body;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(response);
                    }
                });
            }
        }.start();
    }

    /** Returns the body of a 2xx answer; any other status is an IOException. */
    private static String request(URL url, String postBody, boolean useCaches) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setUseCaches(useCaches);
            if (postBody != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(postBody.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /** "a=1&b=x%20y" from the bundle's values as strings; "" for no params. */
    private static String encode(Bundle params) {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (String key : params.keySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(Uri.encode(key)).append('=').append(Uri.encode(String.valueOf(params.get(key))));
            }
        }
        return query.toString();
    }
}
