package iptv.player.smarterse.activities;

import org.json.JSONObject;

/**
 * Gets the subtitle service's login reply; null when the request failed.
 */
public interface SubtitleLoginHandler {
    void saveSubtitleLogin(JSONObject response);
}
