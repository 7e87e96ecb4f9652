/*
 * Posts a JSON body with an API key and a bearer token through the shared Volley queue, then
 * passes the reply, or null on failure, to callback, which must be assigned before sendRequest.
 */
package app.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.json.JSONObject;

public final class JsonPostSender {
    public ObjectCallback callback;
    public final Context context;

    public JsonPostSender(Context context) {
        this.context = context;
    }

    public final void sendRequest(JSONObject body, String url,
                                  String apiKey, String token) {
        // The shared queue. No retry policy is set, so Volley's default applies: 2500 ms timeout,
        // one retry.
        RequestQueue queue = RequestQueueHolder.queue(this.context);
        // Errors raised while building or queueing the request reach the callback synchronously,
        // before sendRequest returns.
        try {
            Request jsonRequest = new BearerJsonRequest(url, body,
                    new ObjectResponseListener(this),
                    new ObjectResponseListener(this),
                    apiKey, token);
            queue.add(jsonRequest);
        } catch (Exception e) {
            callback.onResult(null);
        }
    }
}
