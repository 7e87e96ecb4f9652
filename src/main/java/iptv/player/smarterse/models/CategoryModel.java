package iptv.player.smarterse.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A category of the portal (get_live_categories, get_vod_categories, get_series_categories), or one
 * the app adds itself: the fixed ids all_id, fav_id, lock_id, resume_id, add_group and the user's
 * groups. Kept in the preferences as JSON under the same keys.
 */
public class CategoryModel implements Serializable {
    @SerializedName("category_id")
    private String id;
    @SerializedName("category_name")
    private String name;

    public CategoryModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
