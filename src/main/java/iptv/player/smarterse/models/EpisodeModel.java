package iptv.player.smarterse.models;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * An episode as the screens show it: built from a get_series_info Episode, or stored from an M3U
 * playlist, whose episodes are found by series_name and grouped by season_name.
 */
public class EpisodeModel extends RealmObject implements Serializable {
    private String id;
    private String title;
    private String episode_num;
    private String season;
    private String container_extension;
    private String stream_icon;
    private String series_name;
    private String season_name;
    private String category_name;
    private EpisodeInfoModel info;
    /** The stream address of an M3U episode; Xtream episodes are played by id. */
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Text, as it goes straight into a TextView. */
    public String getEpisode_num() {
        return episode_num;
    }

    public void setEpisode_num(String episode_num) {
        this.episode_num = episode_num;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    public void setContainer_extension(String container_extension) {
        this.container_extension = container_extension;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public String getSeason_name() {
        return season_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    /** Null for M3U episodes. */
    public EpisodeInfoModel getInfo() {
        return info;
    }

    public void setInfo(EpisodeInfoModel info) {
        this.info = info;
    }

    public String getUrl() {
        return url;
    }
}
