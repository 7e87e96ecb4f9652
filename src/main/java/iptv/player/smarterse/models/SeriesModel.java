package iptv.player.smarterse.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * A series: an entry of get_series (its picture is "cover"), or of an M3U playlist. Stored; the
 * queries read name, series_id, category_id, category_name, is_favorite and is_recent. season_pos
 * and episode_pos are the season and episode last watched. get_series also gives the details the
 * series info screen shows (plot, cast, director, genre, releaseDate, rating).
 */
public class SeriesModel extends RealmObject implements Serializable {
    private String name;
    private String series_id;
    @SerializedName("cover")
    private String stream_icon;
    private String category_id;
    private String category_name;
    private boolean is_favorite;
    private boolean is_recent;
    private int season_pos;
    private int episode_pos;
    private String plot;
    private String cast;
    private String director;
    private String genre;
    private String releaseDate;
    private String rating;

    public String getName() {
        return name;
    }

    public String getSeries_id() {
        return series_id;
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

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setIs_recent(boolean is_recent) {
        this.is_recent = is_recent;
    }

    public int getSeason_pos() {
        return season_pos;
    }

    public void setSeason_pos(int season_pos) {
        this.season_pos = season_pos;
    }

    public int getEpisode_pos() {
        return episode_pos;
    }

    public void setEpisode_pos(int episode_pos) {
        this.episode_pos = episode_pos;
    }

    public String getPlot() {
        return plot;
    }

    public String getCast() {
        return cast;
    }

    public String getDirector() {
        return director;
    }

    public String getGenre() {
        return genre;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getRating() {
        return rating;
    }
}
