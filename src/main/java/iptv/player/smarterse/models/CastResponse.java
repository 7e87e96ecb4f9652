package iptv.player.smarterse.models;

import java.util.List;

/** The movie-info service's credits of a movie. */
public class CastResponse {
    private List<CastModel> cast;

    public List<CastModel> getCast() {
        return cast;
    }
}
