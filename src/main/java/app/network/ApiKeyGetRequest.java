/*
 * A Volley GET that expects a JSON object reply and sends an API key and a fixed User-Agent on
 * every attempt, retries included.
 */
package app.network;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

public final class ApiKeyGetRequest extends JsonObjectRequest {
    public final String apiKey;

    public ApiKeyGetRequest(String url,
                            ApiKeyResponseListener listener,
                            ApiKeyResponseListener errorListener,
                            String apiKey) {
        // A null body means the GET goes out with no content.
        super(Request.Method.GET, url,  null,
                listener, errorListener);
        this.apiKey = apiKey;
    }

    @Override
    public final Map getHeaders() {
        // A fresh map is built for each attempt and replaces the request's default headers.
        Map headers = new HashMap();
        headers.put("Api-Key", this.apiKey);
        headers.put("User-Agent", "PostmanRuntime/7.33.0");
        return headers;
    }
}
