/*
 * A Volley POST of a JSON object body, answered through PostResponseListener, with the API key, a
 * JSON content type and a fixed User-Agent added as headers.
 */
package app.network;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ApiKeyJsonRequest extends JsonObjectRequest {
    public final String apiKey;

    public ApiKeyJsonRequest(String url, JSONObject jsonRequest, PostResponseListener listener, PostResponseListener errorListener, String apiKey) {
        super(Request.Method.POST, url, jsonRequest, listener, errorListener);
        this.apiKey = apiKey;
    }

    @Override
    public final Map getHeaders() {
        // A new map is made on each call and stands in for Volley's default headers rather than
        // adding to them.
        Map headers = new HashMap();
        headers.put("Api-Key", this.apiKey);
        headers.put("Content-Type", "application/json");
        headers.put("User-Agent", "PostmanRuntime/7.33.0");
        return headers;
    }
}
