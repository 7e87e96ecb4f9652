/*
 * Posts a JSON body with an API key through the shared Volley queue and reports the reply to
 * callback.saveSubtitleLogin, or null on failure. callback must be assigned before sendRequest,
 * because the catch path and both listeners call it without a check.
 */
package app.network;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.json.JSONObject;

public final class ApiPostSender {
    public iptv.player.smarterse.activities.SubtitleLoginHandler callback;
    public final AppCompatActivity context;

    public ApiPostSender(AppCompatActivity appContext) {
        this.context = appContext;
    }

    public final void sendRequest(JSONObject body, String url, String apiKey) {
        RequestQueue queue = RequestQueueHolder.queue(this.context);
        try {
            Request jsonRequest = new ApiKeyJsonRequest(
                    url, body, new PostResponseListener(this),
                    new PostResponseListener(this), apiKey);
            // Same policy as the GET sender: a 20 s first attempt and one retry at 40 s.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
            queue.add(jsonRequest);
        } catch (Exception e) {
            callback.saveSubtitleLogin(null);
        }
    }
}
