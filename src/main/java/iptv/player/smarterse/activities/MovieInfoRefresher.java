package iptv.player.smarterse.activities;

import iptv.player.smarterse.helper.StoreListener;

public final class MovieInfoRefresher implements StoreListener {

    public final int mode;

    public final MovieInfoActivity activity;

    public MovieInfoRefresher(MovieInfoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        // Mode 0 and every other mode take the same path. Each one saves the store's favourite
        // movies to the preferences.
        switch (mode) {
            case 0: {
                this.activity.preferences.setFavoriteMovies(ChannelRepository.getInstance().getFavoriteMovies());
                return;
            }
        }
        this.activity.preferences.setFavoriteMovies(ChannelRepository.getInstance().getFavoriteMovies());
    }
}
