package iptv.player.smarterse.models;

import java.io.Serializable;

/** A movie of a person's filmography (movie-info service); poster_path is relative to the image base. */
public class MovieCreditModel implements Serializable {
    private String title;
    private String poster_path;

    public String getTitle() {
        return title;
    }

    public String getPoster_path() {
        return poster_path;
    }
}
