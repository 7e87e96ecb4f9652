package iptv.player.smarterse.models;

/** The info object of a get_series_info episode, or of get_vod_info. */
public class Info {
    private String tmdb_id;
    private String movie_image;
    private String plot;

    public String getTmdb_id() {
        return tmdb_id;
    }

    public String getMovie_image() {
        return movie_image;
    }

    public String getPlot() {
        return plot;
    }
}
