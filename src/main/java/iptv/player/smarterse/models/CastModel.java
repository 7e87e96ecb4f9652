package iptv.player.smarterse.models;

import java.io.Serializable;

/** A cast member of a movie (movie-info service); profile_path is relative to the image base. */
public class CastModel implements Serializable {
    private int id;
    private String name;
    private String profile_path;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfile_path() {
        return profile_path;
    }
}
