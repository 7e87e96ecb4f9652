package app.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holder of the one Volley RequestQueue the senders share, which queue() creates on first use from
 * appContext.
 */
public final class RequestQueueHolder {
    private static RequestQueueHolder instance;
    public static Context appContext;

    private RequestQueue requestQueue;

    private RequestQueueHolder(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized RequestQueueHolder getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueHolder(context);
        }
        return instance;
    }

    /**
     * The shared queue, made on first use from the application context, so that the long-lived
     * queue keeps no shorter-lived Context reachable.
     */
    public static RequestQueue queue(Context context) {
        RequestQueueHolder holder = getInstance(context);
        if (holder.requestQueue == null) {
            holder.requestQueue = Volley.newRequestQueue(appContext);
        }
        return holder.requestQueue;
    }
}
