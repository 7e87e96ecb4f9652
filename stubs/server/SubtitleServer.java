// Stand-in (stubs/) for the subtitle service's login (Api-Key, user, token).
package server;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the subtitle service's login (res/values/config.xml subtitle_login_url, path
 * /api/v1/login, with subtitle_api_key, subtitle_username and subtitle_password): a POST with the
 * Api-Key header and a JSON body {username, password}, as ApiPostSender sends it. A key or account
 * that subtitles.json doesn't list is refused (401); else the reply is {user, token, status} with
 * a new token, which the app keeps (SubTitleUserModel). See stubs/data/README.md.
 */
public final class SubtitleServer extends StubServer {
    /** The path of subtitle_login_url in res/values/config.xml. */
    public static final String PATH = "/api/v1/login";

    private final List<Object> apiKeys;
    private final List<Map<String, Object>> users;
    private final SecureRandom random = new SecureRandom();
    /** The tokens handed out, in order. */
    public final List<String> tokens = Collections.synchronizedList(new ArrayList<>());

    @SuppressWarnings("unchecked")
    public SubtitleServer(File dataDir) throws IOException {
        super("subtitle", dataDir);
        Map<String, Object> data = readData("subtitles.json");
        Object keys = data.get("api_keys");
        apiKeys = keys instanceof List ? (List<Object>) keys : new ArrayList<>();
        users = Json.list(data, "users");
    }

    @Override
    synchronized Reply answer(Request req, String path, Map<String, String> q) {
        if (!path.equals(PATH)) {
            return json(404, Json.of("message", "Not found", "status", 404L));
        }
        if (!req.method.equals("POST")) {
            return json(405, Json.of("message", "Use POST", "status", 405L));
        }
        String key = req.header("Api-Key");
        if (key == null || !apiKeys.contains(key)) {
            return json(401, Json.of("message", "You cannot consume this service", "status", 401L));
        }
        Map<String, Object> body;
        try {
            body = Json.parseObject(req.body);
        } catch (RuntimeException e) {
            return json(400, Json.of("message", "Bad request", "status", 400L));
        }
        String username = Json.str(body, "username", "");
        String password = Json.str(body, "password", "");
        for (Map<String, Object> u : users) {
            if (username.equals(Json.str(u.get("username"))) && password.equals(Json.str(u.get("password")))) {
                byte[] b = new byte[24];
                random.nextBytes(b);
                StringBuilder token = new StringBuilder();
                for (byte x : b) {
                    token.append(String.format("%02x", x & 0xff));
                }
                tokens.add(token.toString());
                Map<String, Object> user = Json.of(
                        "allowed_downloads", Json.num(u, "allowed_downloads", 20),
                        "level", Json.str(u, "level", "Sub leecher"),
                        "user_id", Json.num(u, "user_id", 0),
                        "ext_installed", Boolean.FALSE,
                        "vip", Boolean.FALSE);
                return json(200, Json.of("user", user, "base_url", "127.0.0.1:" + port(),
                        "token", token.toString(), "status", 200L));
            }
        }
        return json(401, Json.of("message", "Error, invalid username/password", "status", 401L));
    }
}
