/*
 * Receives the parsed JSON reply, or null when the request failed.
 */
package app.network;

import org.json.JSONObject;

public interface ObjectCallback {
    void onResult(JSONObject result);
}
