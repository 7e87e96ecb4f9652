package iptv.player.smarterse.models;

/** The get_vod_info reply: the movie's info, and its stream data. */
public class MovieInfoResponse {
    private Info info;
    private MovieModel movie_data;

    public Info getInfo() {
        return info;
    }

    public MovieModel getMovie_data() {
        return movie_data;
    }
}
