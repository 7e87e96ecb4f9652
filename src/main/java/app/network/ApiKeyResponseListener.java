/*
 * Relays a finished API-key GET to the sender's callback, always with code 1000, so success and
 * failure differ only in whether the result is null.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public final class ApiKeyResponseListener implements Response.Listener, Response.ErrorListener {
    public final ApiKeyRequestSender sender;

    public ApiKeyResponseListener(ApiKeyRequestSender sender) {
        this.sender = sender;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ((ResultCallback) sender.callback).onResult(null, 1000);
    }

    @Override
    public void onResponse(Object response) {
        JSONObject result = (JSONObject) response;
        // If the callback throws while handling a result, it is called again with null, so one
        // response can produce two calls.
        try {
            ((ResultCallback) sender.callback).onResult(result, 1000);
        } catch (Exception e) {
            ((ResultCallback) sender.callback).onResult(null, 1000);
            e.printStackTrace();
        }
    }
}
