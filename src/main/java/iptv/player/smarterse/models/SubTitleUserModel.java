package iptv.player.smarterse.models;

import com.google.gson.JsonElement;

/**
 * The subtitle service's login reply, kept in the preferences ("subtitle_login"): the token for
 * later requests and the account it belongs to (kept as the service sends it).
 */
public class SubTitleUserModel {
    private String token;
    private JsonElement user;
}
