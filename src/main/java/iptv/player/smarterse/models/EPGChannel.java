package iptv.player.smarterse.models;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * A live channel: an entry of get_live_streams, or of an M3U playlist (which gives url and
 * category_name instead of stream_id and category_id). Stored; the queries read the fields by name
 * (name, category_id, category_name, is_favorite, is_locked, is_recent). The three flags are the
 * app's own and are set again after each sync.
 */
public class EPGChannel extends RealmObject implements Serializable {
    private String num;
    private String name;
    private String stream_id;
    private String stream_icon;
    private String category_id;
    private String category_name;
    private String tv_archive;
    private String url;
    private boolean is_favorite;
    private boolean is_locked;
    private boolean is_recent;

    public String getNum() {
        return num;
    }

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

    public String getCategory_name() {
        return category_name;
    }

    /** "1" when the server keeps an archive (catch-up) of the channel; an M3U channel has none. */
    public String getTv_archive() {
        return tv_archive == null ? "0" : tv_archive;
    }

    public String getUrl() {
        return url;
    }

    public boolean is_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public boolean is_locked() {
        return is_locked;
    }

    public void setIs_locked(boolean is_locked) {
        this.is_locked = is_locked;
    }

    /** Recently watched: the resume_id category. */
    public void setIs_recent(boolean is_recent) {
        this.is_recent = is_recent;
    }
}
