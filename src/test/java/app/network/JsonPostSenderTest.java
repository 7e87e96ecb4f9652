package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import iptv.player.smarterse.Fixture;

public class JsonPostSenderTest extends Fixture {
    private HttpServer server;
    private final List<String> seen = new ArrayList<>();

    private String serve(int status, String reply) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            seen.add(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Api-Key") + " "
                    + ex.getRequestHeaders().getFirst("Authorization") + " " + body);
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/login";
    }

    @After public void stop() { if (server != null) server.stop(0); }

    private JSONObject[] send(String url) throws Exception {
        JSONObject[] got = new JSONObject[1];
        boolean[] done = new boolean[1];
        JsonPostSender sender = new JsonPostSender(RuntimeEnvironment.getApplication());
        sender.callback = r -> { got[0] = r; done[0] = true; };
        sender.sendRequest(new JSONObject().put("username", "u"), url, "key1", "tok");
        waitFor(() -> done[0]);
        return got;
    }

    @Test public void postsBodyAndHeadersAndHandsOnTheReply() throws Exception {
        JSONObject[] got = send(serve(200, "{\"token\":\"abc\"}"));
        assertEquals("abc", got[0].getString("token"));
        assertEquals("POST key1 Bearer tok {\"username\":\"u\"}", seen.get(0));
    }

    @Test public void serverErrorReachesTheCallbackAsNull() throws Exception {
        assertNull(send(serve(401, "{}"))[0]);
    }
}
