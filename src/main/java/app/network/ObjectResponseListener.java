/*
 * Delivers a bearer-token POST result to the JsonPostSender's callback and turns every Volley
 * error into null.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public final class ObjectResponseListener implements Response.Listener, Response.ErrorListener {
    public final JsonPostSender sender;

    public ObjectResponseListener(JsonPostSender sender) {
        this.sender = sender;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        sender.callback.onResult(null);
    }

    @Override
    public void onResponse(Object response) {
        JSONObject result = (JSONObject) response;
        // When the callback throws, it is called again with null, which gives two calls for one
        // response.
        try {
            sender.callback.onResult(result);
        } catch (Exception e) {
            sender.callback.onResult(null);
            e.printStackTrace();
        }
    }
}
