/*
 * Hands an API-key POST reply to the sender's saveSubtitleLogin, passing null when Volley reports
 * an error.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public final class PostResponseListener implements Response.Listener, Response.ErrorListener {
    public final ApiPostSender sender;

    public PostResponseListener(ApiPostSender sender) {
        this.sender = sender;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        sender.callback.saveSubtitleLogin(null);
    }

    @Override
    public void onResponse(Object response) {
        JSONObject result = (JSONObject) response;
        // If saveSubtitleLogin throws, it runs a second time with null and the stack trace is
        // printed.
        try {
            sender.callback.saveSubtitleLogin(result);
        } catch (Exception e) {
            sender.callback.saveSubtitleLogin(null);
            e.printStackTrace();
        }
    }
}
