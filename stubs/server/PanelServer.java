// Stand-in (stubs/) for the app's panel: device app info, playlists add/edit/delete, update file.
package server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's panel (res/values/config.xml panel_endpoint, path /api/playlist): the
 * device's app info (its playlists, the languages with their words, device key, trial state,
 * price, update link), adding or editing a playlist and deleting one, and the update file under
 * /download/. Requests come in the panel protocol's encoding (encoding.EncodingUtils): a body
 * {"data": P} whose payload is read back here, with the device-key headers. The devices and their
 * playlists are kept in memory, seeded from panel.json at start. The panel only ever reports a
 * device as on trial (is_trial 1, expired_date from the data), never as activated or paid.
 * See stubs/data/README.md.
 */
public final class PanelServer extends StubServer {
    /** The path of panel_endpoint in res/values/config.xml. */
    public static final String PATH = "/api/playlist";

    private static final class Device {
        String mac;
        String key;
        String expiredDate;
        List<Map<String, Object>> playlists = new ArrayList<>();
    }

    private final String portalUrl;
    private final Map<String, Object> data;
    private final List<Object> languages = new ArrayList<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private long nextId = 1;

    /** portalUrl: the portal stand-in's address, for "{portal}" in the data's playlist URLs. */
    public PanelServer(File dataDir, String portalUrl) throws IOException {
        super("panel", dataDir);
        this.portalUrl = portalUrl;
        data = readData("panel.json");
        for (Map<String, Object> lang : Json.list(data, "languages")) {
            Map<String, Object> words = readData(Json.str(lang.get("words_file")));
            words.remove("about");
            languages.add(Json.of(
                    "code", Json.str(lang.get("code")),
                    "name", Json.str(lang.get("name")),
                    "words", words));
        }
        for (Map<String, Object> d : Json.list(data, "devices")) {
            Device device = new Device();
            device.mac = Json.str(d.get("mac_address")).toLowerCase(Locale.ROOT);
            device.key = Json.str(d, "device_key", null);
            device.expiredDate = expiry(d);
            device.playlists = seed(Json.list(d, "playlists"));
            devices.put(device.mac, device);
        }
        for (Device device : devices.values()) {
            for (Map<String, Object> p : device.playlists) {
                String id = Json.str(p.get("id"));
                if (id != null && id.matches("\\d+")) {
                    nextId = Math.max(nextId, Long.parseLong(id) + 1);
                }
            }
        }
    }

    /** The data's expired_date, else trial_days after the day the panel first saw the device. */
    private String expiry(Map<String, Object> d) {
        String date = Json.str(d, "expired_date", null);
        if (date != null) {
            return date;
        }
        return LocalDate.now().plusDays(Json.num(d, "trial_days", 7)).toString();
    }

    private List<Map<String, Object>> seed(List<Map<String, Object>> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : list) {
            out.add(Json.of(
                    "id", Json.str(p.get("id")),
                    "name", Json.str(p.get("name")),
                    "url", Json.str(p, "url", "").replace("{portal}", portalUrl),
                    "is_protected", Json.str(p, "is_protected", "0")));
        }
        return out;
    }

    @Override
    synchronized Reply answer(Request req, String path, Map<String, String> q) {
        if (path.startsWith("/download/")) {
            return download(path.substring("/download/".length()));
        }
        if (!path.equals(PATH)) {
            return notFound();
        }
        if (req.method.equals("GET")) {
            String mac = q.get("mac_address");
            if (mac == null || mac.isEmpty()) {
                return error(400, "mac_address missing");
            }
            String key = q.get("device_key");
            Device device = device(mac, key == null || key.isEmpty() ? null : key);
            return device == null ? error(401, "device key does not match") : json(200, appInfo(device));
        }
        if (!req.method.equals("POST")) {
            return error(405, "GET or POST");
        }
        // The device key comes twice: x-token-2 is its Base64, x-token-3 its hex.
        String key = fromBase64(req.header("x-token-2"));
        String keyHex = fromHex(req.header("x-token-3"));
        if (key == null || !key.equals(keyHex)) {
            return error(401, "device key headers missing or not matching");
        }
        Map<String, Object> payload;
        try {
            payload = Json.parseObject(decodePayload(Json.str(Json.parseObject(req.body).get("data"))));
        } catch (RuntimeException e) {
            return error(400, "bad data");
        }
        String mac = Json.str(payload, "mac_address", "");
        if (mac.isEmpty()) {
            return error(400, "mac_address missing");
        }
        Device device = device(mac, key);
        if (device == null) {
            return error(401, "device key does not match");
        }
        if (payload.containsKey("playlist_url")) {
            return save(device, payload);
        }
        if (payload.containsKey("playlist_id")) {
            return delete(device, Json.str(payload, "playlist_id", ""));
        }
        return json(200, appInfo(device));
    }

    /**
     * The payload read back: P = B[0..k) + F + B[k..) + NN(15 + k) + NN(f), so the last four
     * characters give 15 + k and f; without them and the f filler characters at k, the rest is
     * the Base64 (line breaks and all) of the request JSON.
     */
    static String decodePayload(String p) {
        int n = p.length();
        int k = Integer.parseInt(p.substring(n - 4, n - 2)) - 15;
        int f = Integer.parseInt(p.substring(n - 2));
        String rest = p.substring(0, n - 4);
        String b64 = rest.substring(0, k) + rest.substring(k + f);
        return new String(Base64.getMimeDecoder().decode(b64), StandardCharsets.UTF_8);
    }

    private static String fromBase64(String s) {
        if (s == null || s.isEmpty()) {
            return null;
        }
        try {
            return new String(Base64.getMimeDecoder().decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String fromHex(String s) {
        if (s == null || s.isEmpty() || s.length() % 2 != 0) {
            return null;
        }
        byte[] b = new byte[s.length() / 2];
        try {
            for (int i = 0; i < b.length; i++) {
                b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return new String(b, StandardCharsets.UTF_8);
    }

    /**
     * The device of this MAC address. One the panel has not seen is registered: the key it sent
     * (else one made from its MAC), a trial of new_device.trial_days from today, and
     * new_device.playlists. Null when the device has a key and key names another.
     */
    private Device device(String mac, String key) {
        String id = mac.toLowerCase(Locale.ROOT);
        Device device = devices.get(id);
        if (device == null) {
            Map<String, Object> template = Json.obj(data, "new_device");
            device = new Device();
            device.mac = id;
            device.key = key != null ? key : String.format(Locale.ROOT, "%06d", Math.floorMod(id.hashCode(), 1000000));
            device.expiredDate = expiry(template);
            for (Map<String, Object> p : seed(Json.list(template, "playlists"))) {
                p.put("id", String.valueOf(nextId++));
                device.playlists.add(p);
            }
            devices.put(id, device);
            return device;
        }
        if (device.key == null) {
            device.key = key != null ? key : String.format(Locale.ROOT, "%06d", Math.floorMod(id.hashCode(), 1000000));
        } else if (key != null && !key.equals(device.key)) {
            return null;
        }
        return device;
    }

    private Map<String, Object> appInfo(Device device) {
        Map<String, Object> update = Json.obj(data, "update");
        List<Object> result = new ArrayList<>();
        for (Map<String, Object> p : device.playlists) {
            result.add(new LinkedHashMap<>(p));
        }
        return Json.of(
                "mac_address", device.mac,
                "device_key", device.key,
                "is_trial", 1L,
                "expired_date", device.expiredDate,
                "price", Json.str(data, "price", ""),
                "apk_link", baseUrl() + "/download/" + Json.str(update, "file", ""),
                "version_code", Json.num(update, "version_code", 0),
                "result", result,
                "languages", languages);
    }

    /**
     * Add (playlist_id empty or not one of the device's) or edit (one of the device's; not a
     * protected one). The reply is the playlist: id, name, url (AddPlaylistFragment.onResult).
     */
    private Reply save(Device device, Map<String, Object> payload) {
        String url = Json.str(payload, "playlist_url", "").trim();
        if (url.isEmpty()) {
            return error(400, "playlist_url missing");
        }
        String name = Json.str(payload, "playlist_name", "").trim();
        String id = Json.str(payload, "playlist_id", "");
        Map<String, Object> playlist = null;
        for (Map<String, Object> p : device.playlists) {
            if (p.get("id").equals(id)) {
                playlist = p;
            }
        }
        if (playlist == null) {
            playlist = Json.of("id", String.valueOf(nextId++), "name", name, "url", url, "is_protected", "0");
            device.playlists.add(playlist);
        } else if ("1".equals(playlist.get("is_protected"))) {
            return error(403, "playlist is protected");
        } else {
            playlist.put("name", name);
            playlist.put("url", url);
        }
        return json(200, new LinkedHashMap<>(playlist));
    }

    /** Delete: the reply is the playlist removed (id, name, url) and what the device has left ("result"). */
    private Reply delete(Device device, String id) {
        for (int i = 0; i < device.playlists.size(); i++) {
            Map<String, Object> p = device.playlists.get(i);
            if (p.get("id").equals(id)) {
                device.playlists.remove(i);
                List<Object> left = new ArrayList<>();
                for (Map<String, Object> other : device.playlists) {
                    left.add(new LinkedHashMap<>(other));
                }
                return json(200, Json.of("id", p.get("id"), "name", p.get("name"), "url", p.get("url"), "result", left));
            }
        }
        return error(404, "no such playlist");
    }

    /** The update file named in panel.json (update.file), from the data folder. */
    private Reply download(String file) {
        String name = Json.str(Json.obj(data, "update"), "file", "");
        if (name.isEmpty() || !file.equals(name)) {
            return notFound();
        }
        try {
            return bytes("application/vnd.android.package-archive", Files.readAllBytes(new File(dataDir, name).toPath()));
        } catch (IOException e) {
            return notFound();
        }
    }

    private static Reply error(int status, String message) {
        return json(status, Json.of("status", "error", "message", message));
    }
}
