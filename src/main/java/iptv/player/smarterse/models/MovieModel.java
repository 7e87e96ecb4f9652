package iptv.player.smarterse.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * A movie: an entry of get_vod_streams, or of an M3U playlist (url and category_name). Stored; the
 * queries read name, category_id, category_name, is_favorite and is_recent. The flags, the progress
 * (pro, percent), the last position (time, ms) and tmdb_id are the app's resume state.
 */
public class MovieModel extends RealmObject implements Serializable {
    private String name;
    private String stream_id;
    private String stream_icon;
    private String category_id;
    private String category_name;
    @SerializedName("container_extension")
    private String extension;
    private String url;
    private boolean is_favorite;
    private boolean is_recent;
    private int pro;
    private long time;
    private String tmdb_id;

    public String getName() {
        return name;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public String getCategory_id() {
        return category_id;
    }

    /** get_vod_streams gives none: then an empty one. */
    public String getCategory_name() {
        return category_name == null ? "" : category_name;
    }

    public String getExtension() {
        return extension;
    }

    public String getUrl() {
        return url;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setIs_recent(boolean is_recent) {
        this.is_recent = is_recent;
    }

    public int getPro() {
        return pro;
    }

    public void setPro(int pro) {
        this.pro = pro;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTmdb_id() {
        return tmdb_id;
    }

    public void setTmdb_id(String tmdb_id) {
        this.tmdb_id = tmdb_id;
    }
}
