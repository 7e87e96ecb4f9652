package iptv.player.smarterse.models;

import java.util.List;

/**
 * The info object of a get_series_info episode, or of get_vod_info (which also gives the details
 * the movie info screen shows: genre, director, cast, rating, release date, duration, backdrops and
 * the trailer's video id).
 */
public class Info {
    private String tmdb_id;
    private String movie_image;
    private String plot;
    private String genre;
    private String director;
    private String cast;
    private String rating;
    private String releasedate;
    private String duration;
    private List<String> backdrop_path;
    private String youtube_trailer;

    public String getTmdb_id() {
        return tmdb_id;
    }

    public String getMovie_image() {
        return movie_image;
    }

    public String getPlot() {
        return plot;
    }

    public String getGenre() {
        return genre;
    }

    public String getDirector() {
        return director;
    }

    public String getCast() {
        return cast;
    }

    public String getRating() {
        return rating;
    }

    public String getReleasedate() {
        return releasedate;
    }

    public String getDuration() {
        return duration;
    }

    public List<String> getBackdrop_path() {
        return backdrop_path;
    }

    public String getYoutube_trailer() {
        return youtube_trailer;
    }
}
