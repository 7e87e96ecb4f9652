/*
 * Forwards a POST outcome to the sender's JsonCallback with the sender's errorCode, giving null
 * for Volley errors.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public final class JsonResponseListener implements Response.Listener, Response.ErrorListener {
    public final JsonRequestSender sender;

    public JsonResponseListener(JsonRequestSender sender) {
        this.sender = sender;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        sender.callback.onResult(null, sender.errorCode);
    }

    @Override
    public void onResponse(Object response) {
        JSONObject result = (JSONObject) response;
        int errorCode = sender.errorCode;
        // A callback that throws is called a second time with null, so it may see two calls for
        // one response.
        try {
            sender.callback.onResult(result, errorCode);
        } catch (Exception e) {
            sender.callback.onResult(null, errorCode);
            e.printStackTrace();
        }
    }
}
