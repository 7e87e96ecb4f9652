/*
 * Sends an API-key GET through the shared Volley queue and reports to callback, which must be set
 * before sendRequest and must implement ResultCallback, or the cast fails.
 */
package app.network;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

public final class ApiKeyRequestSender {
    public AppCompatActivity callback;
    public final AppCompatActivity context;

    public ApiKeyRequestSender(AppCompatActivity context) {
        this.context = context;
    }

    public final void sendRequest(String url, String key) {
        try {
            Request jsonRequest = new ApiKeyGetRequest(
                    url, new ApiKeyResponseListener(this),
                    new ApiKeyResponseListener(this), key
            );
            // 20 s timeout and one retry; with multiplier 1.0 the retry's timeout grows to 20000 +
            // 20000 × 1.0 = 40000 ms.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
            RequestQueueHolder.queue(context).add(jsonRequest);
        } catch (Exception e) {
            ((ResultCallback) callback).onResult(null, 1000);
        }
    }
}
