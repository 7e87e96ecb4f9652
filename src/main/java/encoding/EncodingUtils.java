package encoding;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request encoding of the app's panel protocol (the app-info request, adding and deleting a playlist). The callers build
 * the body; this class gives the pieces. The panel reads them back as follows.
 *
 * Body: a JSON object {"data": P}. P = B[0..k) + F + B[k..) + N(15 + k) + N(f), where B is the
 * Base64 (android.util.Base64.DEFAULT, so with a line break every 76 characters) of the UTF-8
 * request JSON, F is f filler characters from randomChars (letters and digits, 0 <= f < 20),
 * k <= 42 is where the filler goes, and N(n) is encodeNumber: n as two decimal digits. To read
 * it: take the last four characters as N(15 + k) and N(f), drop them, cut the f characters at k,
 * and Base64-decode the rest (line breaks ignored).
 *
 * Headers: encodeToken(s) is the Base64 (DEFAULT; callers strip the line breaks) of the UTF-8 of s;
 * encodeKey(s) is the lowercase hex of the UTF-8 of s. Both decode to s.
 */
public final class EncodingUtils {
    private static final String FILLER = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private EncodingUtils() {
    }

    /** count filler characters, each a letter or a digit. */
    public static String randomChars(int count) {
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            sb.append(FILLER.charAt(RANDOM.nextInt(FILLER.length())));
        }
        return sb.toString();
    }

    /** A number below 100 as two decimal digits, so that the panel finds it at a fixed place. */
    public static String encodeNumber(int value) {
        return String.format(java.util.Locale.ROOT, "%02d", value);
    }

    /** Header token: Base64 of the UTF-8 bytes. */
    public static String encodeToken(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    /** Raw header token: lowercase hex of the UTF-8 bytes. */
    public static String encodeKey(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            sb.append(String.format(java.util.Locale.ROOT, "%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** The request body: {"data": payload}. */
    public static JSONObject encodePayload(String payload) {
        JSONObject body = new JSONObject();
        try {
            body.put("data", payload);
        } catch (JSONException e) {
            // put only fails for a null key or a non-finite number
        }
        return body;
    }
}
