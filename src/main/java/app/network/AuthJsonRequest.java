/*
 * A Volley POST of a JSON object body whose six custom headers carry the token and hash values the
 * caller supplies, answered through JsonResponseListener.
 */
package app.network;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class AuthJsonRequest extends JsonObjectRequest {
    /**
     * These six fields are kept only for getHeaders, and each one becomes exactly one header.
     */
    public final String gcToken;
    public final String hash;
    public final String hash2;
    public final String token;
    public final String token2;
    public final String token3;

    public AuthJsonRequest(
            String url, JSONObject jsonRequest,
            JsonResponseListener listener,
            JsonResponseListener errorListener,
            String gcToken, String hash, String hash2,
            String token, String token2, String token3) {
        super(Request.Method.POST, url, jsonRequest, listener,
                errorListener);
        this.gcToken = gcToken;
        this.hash = hash;
        this.hash2 = hash2;
        this.token = token;
        this.token2 = token2;
        this.token3 = token3;
    }

    @Override
    public final Map getHeaders() {
        Map headers = new HashMap();
        headers.put("X-Gc-Token", this.gcToken);
        headers.put("x-hash", this.hash);
        headers.put("x-hash-2", this.hash2);
        headers.put("x-token", this.token);
        headers.put("x-token-2", this.token2);
        headers.put("x-token-3", this.token3);
        return headers;
    }
}
