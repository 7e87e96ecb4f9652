package iptv.player.smarterse.activities;

import iptv.player.smarterse.helper.StoreListener;

/**
 * MovieSecondActivity's twin of MovieActivityAction: after a favourite toggle (mode 0 added, 1
 * removed) the movie row at index is redrawn and the favourite movies are saved to settings.
 */
public final class MovieSecondFavoriteCallback implements StoreListener {
    public final int mode;
    public final ScreenHost owner;
    public final int index;

    public MovieSecondFavoriteCallback(ScreenHost owner, int index, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onComplete() {
        MovieSecondActivity activity = (MovieSecondActivity) owner.target;
        activity.movieAdapter.notifyItemChanged(index);
        activity.sessionHelper.setFavoriteMovies(ChannelRepository.getInstance().getFavoriteMovies());
    }
}
