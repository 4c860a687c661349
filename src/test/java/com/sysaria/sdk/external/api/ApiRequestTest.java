package com.sysaria.sdk.external.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Requests through NetworkManager to a server that answers {"code":1,"message":"busy","header":<its X-Test header>}. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    private HttpServer server;
    private String url;
    private final Map<String, Object> result = new HashMap<>();
    private final INetworkListener listener = new INetworkListener() {
        @Override
        public void onError(int code, String message) {
            result.put("error", code);
        }

        @Override
        public void onFinished(JSONObject response) {
            result.put("finished", response);
        }
    };

    @Before
    public void startServer() throws Exception {
        // Port 0 takes any free port, and the URL is built from the one bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String header = exchange.getRequestHeaders().getFirst("X-Test");
            // The reply echoes X-Test, so a missing header comes back as the text null.
            byte[] body = ("{\"code\":1,\"message\":\"busy\",\"header\":\"" + header + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
        NetworkManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void waitForResult() throws InterruptedException {
        // The main looper is idled between sleeps so posted callbacks run. The loop gives up after
        // 100 × 50 ms = 5 s, leaving result empty.
        for (int i = 0; i < 100 && result.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void getSendsTheGivenHeaders() throws Exception {
        // Code 1 in the reply still reaches onFinished, with the echoed header.
        RestApiService.getInstance().doGet(url, Collections.singletonMap("X-Test", "abc"), null, listener);
        waitForResult();
        assertEquals("abc", ((JSONObject) result.get("finished")).getString("header"));
    }

    @Test
    public void encryptedRequestWhoseReplyCannotBeDecryptedFails() throws Exception {
        // The reply is plain JSON, so decrypting it with this key fails and the request ends in
        // NETWORK_ERROR.
        HttpParamBuilder builder = new HttpParamBuilder().setUri(url).setMethodType(MethodType.GET)
                .setHttpType(true).setEncrypt(2).setPrivateKey("0123456789abcdef").setListener(listener);
        NetworkManager.getInstance().addJsonReq(builder.getHttpParam());
        waitForResult();
        assertEquals(HttpUrlConstants.NETWORK_ERROR, result.get("error"));
    }
}
