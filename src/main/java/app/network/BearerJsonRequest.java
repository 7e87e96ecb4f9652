/*
 * A Volley POST of a JSON object that authenticates with both an API key header and a bearer token
 * and replies to ObjectResponseListener.
 */
package app.network;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class BearerJsonRequest extends JsonObjectRequest {
    public final String apiKey;
    public final String token;

    public BearerJsonRequest(String url, JSONObject jsonRequest
            , ObjectResponseListener listener
            , ObjectResponseListener errorListener
            , String apiKey, String token) {
        super(Request.Method.POST, url, jsonRequest,
                listener, errorListener);
        this.apiKey = apiKey;
        this.token = token;
    }

    @Override
    public final Map getHeaders() {
        Map headers = new HashMap();
        headers.put("Api-Key", this.apiKey);
        // This is plain concatenation, so a null token becomes the value "Bearer null" and the
        // header is still sent.
        headers.put("Authorization", "Bearer " + this.token);
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "*/*");
        headers.put("User-Agent", "PostmanRuntime/7.33.0");
        return headers;
    }

}
