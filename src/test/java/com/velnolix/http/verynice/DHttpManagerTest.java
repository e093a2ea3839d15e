/*
 * Tests DHttpManager and HttpUtils against a local JDK HttpServer. For each request the server
 * answers with one line, "METHOD query Content-Type body", and it returns status 500 on /fail. The
 * Result callback records the body or error code, and await() polls for it while idling the main
 * looper, so callbacks posted there get delivered. The last two tests cover API caching per base
 * URL and an EncryptUtil round trip.
 */
package com.velnolix.http.verynice;

import com.sun.net.httpserver.HttpServer;
import com.velnolix.http.verynice.callback.RxCallback;
import com.velnolix.http.verynice.encrypt.EncryptUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DHttpManagerTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS choose a free port, and base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // echoes method, query and body; /fail answers 500
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Copies the request body until read returns -1 at end of stream.
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            // A missing query or Content-Type prints as "null", and an empty body leaves a
            // trailing space, giving "GET city=101010100 null " for a plain GET.
            String text = exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body.toString("UTF-8");
            byte[] out = text.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        // A delay of 0 closes the server at once, so the next test can start its own on a new
        // port.
        server.stop(0);
    }

    /**
     * A callback that records the last success or error. done is set on either path so that
     * await() can stop.
     */
    static class Result extends RxCallback {
        String body;
        int code;
        boolean done;

        @Override
        public void onSuccess(String result) {
            body = result;
            done = true;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onError(int code, String error) {
            this.code = code;
            body = error;
            done = true;
        }

        /**
         * Polls up to 500 times at 10 ms, about 5 seconds, idling the main looper each time, and
         * fails with "no callback" if nothing arrives.
         */
        Result await() throws InterruptedException {
            for (int i = 0; i < 500 && !done; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            assertTrue("no callback", done);
            return this;
        }
    }

    private DHttpManager manager() {
        return new DHttpManager.Builder().setBaseUrl(base).build();
    }

    @Test
    public void getSendsTheQueryMapAndHandsOnTheBody() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("city", "101010100");
        Result result = new Result();
        // The URL is absolute, and the second call shows that a manager built without a base URL
        // still reaches it.
        manager().createGet(base + "weather", params, result).execute();
        assertEquals("GET city=101010100 null ", result.await().body);
        Result noBase = new Result();
        new DHttpManager.Builder().build().createGet(base + "weather", params, noBase).execute();
        assertEquals("GET city=101010100 null ", noBase.await().body);
    }

    @Test
    public void postJsonSendsTheParamsAsJson() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("name", "值");
        Result result = new Result();
        manager().createPostJson("post", params, result).execute();
        // The params map is sent as a JSON body with a UTF-8 JSON content type and no query
        // string.
        assertEquals("POST null application/json; charset=utf-8 {\"name\":\"值\"}", result.await().body);
    }

    @Test
    public void postFormSendsEachFieldAsAPart() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("title", "note");
        Result result = new Result();
        manager().createPostForm("form", params, result).execute();
        // A form post goes out as multipart, and each field's name appears in its part header
        // followed by its value.
        assertTrue(result.await().body, result.body.startsWith("POST null multipart/form-data"));
        assertTrue(result.body, result.body.contains("name=\"title\"") && result.body.contains("note"));
    }

    @Test
    public void httpErrorReachesOnError() throws Exception {
        Result result = new Result();
        manager().createGet("fail", new HashMap<>(), result).execute();
        // The 500 from /fail reaches onError with its status code rather than onSuccess.
        assertEquals(500, result.await().code);
    }

    @Test
    public void httpUtilsDoGetDeliversTheBody() throws Exception {
        final Result result = new Result();
        Map<String, Object> params = new HashMap<>();
        params.put("v", "1");
        // Adapts HttpUtils' StringCallback onto Result so that await() can be reused.
        HttpUtils.doGet(base + "config", params, new HttpUtils.StringCallback() {
            @Override
            public void onSuccess(String body) {
                result.onSuccess(body);
            }

            @Override
            public void onFailure(int code, String msg) {
                result.onError(code, msg);
            }
        });
        assertEquals("GET v=1 null ", result.await().body);
    }

    @Test
    public void managersOfTwoBaseUrlsKeepTheirOwnApi() {
        DHttpManager other = new DHttpManager.Builder().setBaseUrl("http://localhost:1/").build();
        // manager() builds a new instance on each call, yet both return the same API object, so
        // the API is cached across managers with the same base URL. A different base URL gets its
        // own.
        assertSame(manager().getApi(ApiService.class), manager().getApi(ApiService.class));
        assertNotSame(manager().getApi(ApiService.class), other.getApi(ApiService.class));
    }

    @Test
    public void encryptThenDecryptGivesTheInputBack() {
        // new char[300] is all '\0', so the replace gives 300 'x' characters after the
        // mixed-script prefix.
        String text = "真好APP" + new String(new char[300]).replace('\0', 'x');
        String secret = EncryptUtil.encrypt(text);
        // The ciphertext must differ from the input and decrypt back to it exactly.
        assertNotEquals(text, secret);
        assertEquals(text, EncryptUtil.decrypt(secret));
    }
}
