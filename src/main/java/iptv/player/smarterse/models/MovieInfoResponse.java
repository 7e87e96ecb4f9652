package iptv.player.smarterse.models;

/** The get_vod_info reply: the movie's info (its stream data, movie_data, is not read). */
public class MovieInfoResponse {
    private Info info;

    public Info getInfo() {
        return info;
    }
}
