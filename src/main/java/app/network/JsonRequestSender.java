/*
 * Sends a POST carrying six auth headers and reports to callback. Every outcome, success or
 * failure, carries the errorCode fixed at construction.
 */
package app.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import org.json.JSONObject;

public final class JsonRequestSender {
    public final Context context;
    public final int errorCode;
    public JsonCallback callback;

    public JsonRequestSender(Context context, int errorCode) {
        this.context = context;
        this.errorCode = errorCode;
    }

    public final void sendRequest(JSONObject body, String url, String gcToken, String hash,
                                  String hash2, String token, String token2, String token3) {
        try {
            Request jsonRequest = new AuthJsonRequest(url, body
                    , new JsonResponseListener(this), new JsonResponseListener(this)
                    , gcToken, hash, hash2, token, token2, token3);
            // The first attempt gets 20 s and the one retry gets 40 s, since the backoff
            // multiplier 1.0 doubles the timeout.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
            RequestQueueHolder.queue(context).add(jsonRequest);
        } catch (Exception e) {
            callback.onResult(null, errorCode);
        }
    }
}
