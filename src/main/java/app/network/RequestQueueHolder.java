package app.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** Holder of the one Volley RequestQueue the senders share. */
public final class RequestQueueHolder {
    private static RequestQueue requestQueue;

    private RequestQueueHolder() {
    }

    /**
     * The shared queue, made on first use from the application context, so that the long-lived
     * queue keeps no shorter-lived Context reachable.
     */
    public static synchronized RequestQueue queue(Context context) {
        if (requestQueue == null) {
            Context appContext = context.getApplicationContext();
            requestQueue = Volley.newRequestQueue(appContext != null ? appContext : context);
        }
        return requestQueue;
    }
}
