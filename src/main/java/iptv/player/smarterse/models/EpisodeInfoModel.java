package iptv.player.smarterse.models;

import io.realm.RealmObject;

/** The info of an EpisodeModel (a stored object links only to stored objects). */
public class EpisodeInfoModel extends RealmObject {
    private String tmdb_id;
    private String movie_image;
    private String plot;

    public void setTmdb_id(String tmdb_id) {
        this.tmdb_id = tmdb_id;
    }

    public String getMovie_image() {
        return movie_image;
    }

    public void setMovie_image(String movie_image) {
        this.movie_image = movie_image;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }
}
