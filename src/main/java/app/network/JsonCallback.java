/*
 * Receives the JSON reply, or null on failure, together with the sender's code.
 */
package app.network;

import org.json.JSONObject;

public interface JsonCallback {
    void onResult(JSONObject result, int errorCode);
}
