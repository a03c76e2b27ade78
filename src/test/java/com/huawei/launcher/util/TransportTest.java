/*
 * Checks Transport.get against a local HTTP server from the JDK that echoes the raw query string
 * inside a small JSON body. The path /cfg answers 200 and every other path answers 500. So one
 * server covers both how the Bundle's parameters become the query and the rule that an error
 * status surfaces as an IOException.
 */
package com.huawei.launcher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.Bundle;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;

/** Talks to a server on the loopback interface only. */
@RunWith(RobolectricTestRunner.class)
public class TransportTest {

    @Test
    public void getSendsTheParamsAsQueryAndAnErrorStatusThrows() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] answer = ("{\"q\":\"" + exchange.getRequestURI().getRawQuery() + "\"}").getBytes("UTF-8");
                // The body length is sent as a fixed content length, so exactly that many bytes
                // must be written before close.
                exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/cfg") ? 200 : 500, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            Bundle params = new Bundle();
            params.putString("country", "de");
            assertEquals("{\"q\":\"country=de\"}", Transport.get(base + "/cfg", params));
            try {
                Transport.get(base + "/broken", new Bundle());
                fail("a 500 answer is an IOException");
            } catch (IOException expected) {
            }
        } finally {
            // Stopping in finally frees the port even when an assertion fails; the 0 means the
            // server does not wait for open exchanges.
            server.stop(0);
        }
    }
}
