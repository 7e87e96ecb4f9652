package iptv.player.smarterse.models;

import com.google.gson.JsonElement;

/** One episode of get_series_info. */
public class Episode {
    private String id;
    private String episode_num;
    private String title;
    private String container_extension;
    private String season;
    /** Kept as the JSON it came as: servers send an object, or an empty array when there is no info. */
    private JsonElement info;

    public String getId() {
        return id;
    }

    public String getEpisode_num() {
        return episode_num;
    }

    public String getTitle() {
        return title;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    public String getSeason() {
        return season;
    }

    public JsonElement getInfo() {
        return info;
    }
}
