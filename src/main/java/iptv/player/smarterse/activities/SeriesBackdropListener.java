/*
 * Serves SeriesInfoActivity with two callbacks. onComplete saves the repository's current
 * favourite series list into the activity's preferences. onResponse parses a response body as JSON
 * and loads the first backdrop_path entry under info into backdropImage with Glide.
 */
package iptv.player.smarterse.activities;

import com.android.volley.Response;
import com.bumptech.glide.Glide;

import iptv.player.smarterse.helper.StoreListener;

import org.json.JSONObject;

// SeriesInfoActivity: backdrop response and list refresh callbacks
public final class SeriesBackdropListener implements StoreListener, Response.Listener {
    public final SeriesInfoActivity activity;
    public final int kind;

    public SeriesBackdropListener(SeriesInfoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onComplete() {
        switch (kind) {
            // Whatever the kind, the repository's current favourite series list is written to
            // preferences.
            case 0: activity.preferences.setFavoriteSeries(ChannelRepository.getInstance().getFavoriteSeries()); break;
            default: activity.preferences.setFavoriteSeries(ChannelRepository.getInstance().getFavoriteSeries()); break;
        }
    }

    @Override
    public void onResponse(Object response) {
        SeriesInfoActivity host = this.activity;
        String body = (String) response;
        try {
            JSONObject obj = new JSONObject(body);
            if (obj.has("info")) {
                JSONObject info = obj.getJSONObject("info");
                if (info.has("backdrop_path")) {
                    try {
                        // Only the first backdrop entry is used. An empty array or a non-array
                        // value throws, which resets backdropUrl to an empty string and leaves the
                        // image unchanged.
                        host.backdropUrl = info.getJSONArray("backdrop_path").getString(0);
                        Glide.with(host.getApplicationContext()).load(host.backdropUrl).into(host.backdropImage);
                    } catch (Exception e) { host.backdropUrl = ""; }
                }
            }
        } catch (Exception ignored) {}
    }
}
