/*
 * Tests AsyncHttp.sendRequest against a com.sun HttpServer on the loopback address. The handler
 * echoes the method, the raw query and the body, so the assertions show how the parameters were
 * encoded, and it answers 404 for /missing. send() polls until the callback has run, idling the
 * main looper between checks because the answer is delivered on the main thread. The callback and
 * the tests share the response, deliveredOn and called fields.
 */
package com.huawei.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;

/** Talks to a server on the loopback interface only. */
@RunWith(RobolectricTestRunner.class)
public class AsyncHttpTest {
    private HttpServer server;
    private String base;
    private String response;
    private Thread deliveredOn;
    private boolean called;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port; base is built from the port actually bound,
        // after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Echoes "METHOD query body"; /missing answers 404.
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                int b;
                // Reads the request body byte by byte until end of stream (-1).
                while ((b = in.read()) != -1) {
                    body.write(b);
                }
                // getRawQuery returns null when there is no query, which prints as "null", as in
                // the POST assertion.
                byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery()
                        + " " + body.toString("UTF-8")).getBytes("UTF-8");
                // The body length is sent up front with the status, before the bytes are written.
                exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200,
                        answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    private void send(String url, Bundle params, boolean isGet) throws Exception {
        AsyncHttp.sendRequest(RuntimeEnvironment.getApplication(), new HttpCallback() {
            @Override
            public void onResponse(String body) {
                response = body;
                deliveredOn = Thread.currentThread();
                called = true;
            }
        }, url, params, isGet, false);
        // Waits at most 500 rounds of 10 ms, about 5 s, and stops as soon as the callback sets
        // called.
        for (int i = 0; i < 500 && !called; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aGetSendsTheParamsInTheQueryAndAnswersOnTheMainThread() throws Exception {
        Bundle params = new Bundle();
        params.putString("country", "de");
        send(base + "/cfg", params, true);
        // The trailing space comes from the empty GET body.
        assertEquals("GET country=de ", response);
        assertSame(Looper.getMainLooper().getThread(), deliveredOn);
    }

    @Test
    public void aPostSendsAFormBodyAndAFailedRequestAnswersNull() throws Exception {
        Bundle params = new Bundle();
        params.putString("name", "blue sky");
        send(base + "/cfg", params, false);
        // The space in "blue sky" arrives as %20 in the form body, and the POST has no query.
        assertEquals("POST null name=blue%20sky", response);

        // Reset so the second send waits for its own callback instead of returning at once.
        called = false;
        send(base + "/missing", new Bundle(), true);
        // The 404 from /missing reaches the callback as a null body.
        assertNull(response);
    }
}
