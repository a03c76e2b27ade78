package com.huawei.launcher.util;

import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP GET for the config services; call it off the main thread.
 */
public final class Transport {
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 15000;

    private Transport() {
    }

    /**
     * Fetches url with the bundle's values added as query parameters and returns the body.
     *
     * @throws IOException for a bad url, a network failure or a status other than 2xx
     */
    public static String get(String url, Bundle params) throws IOException {
        StringBuilder full = new StringBuilder(url.trim());
        if (params != null && !params.isEmpty()) {
            char separator = full.indexOf("?") < 0 ? '?' : '&';
            for (String key : params.keySet()) {
                full.append(separator).append(Uri.encode(key)).append('=')
                        .append(Uri.encode(String.valueOf(params.get(key))));
                separator = '&';
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(full.toString()).openConnection();
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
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
                IOUtil.close(in);
            }
        } finally {
            connection.disconnect();
        }
    }
}
