/*
 * Takes the JSON reply or null, plus a code; the API-key GET path always passes 1000.
 */
package app.network;

import org.json.JSONObject;

public interface ResultCallback {
    void onResult(JSONObject result, int errorCode);
}
