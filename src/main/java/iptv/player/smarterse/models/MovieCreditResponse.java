package iptv.player.smarterse.models;

import java.util.List;

/** A person's filmography from the movie-info service. */
public class MovieCreditResponse {
    private List<MovieCreditModel> cast;

    public List<MovieCreditModel> getCast() {
        return cast;
    }
}
