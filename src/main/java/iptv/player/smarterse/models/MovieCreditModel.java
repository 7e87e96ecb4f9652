package iptv.player.smarterse.models;

import java.io.Serializable;

/**
 * A movie of a person's filmography (movie-info service): title, poster (relative to the image
 * base), release date and the part the person played.
 */
public class MovieCreditModel implements Serializable {
    private String title;
    private String poster_path;
    private String release_date;
    private String character;

    public String getTitle() {
        return title;
    }

    public String getPoster_path() {
        return poster_path;
    }

    public String getRelease_date() {
        return release_date;
    }

    public String getCharacter() {
        return character;
    }
}
