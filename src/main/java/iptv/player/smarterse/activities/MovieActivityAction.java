package iptv.player.smarterse.activities;

import iptv.player.smarterse.helper.StoreListener;

/**
 * Both modes redraw the movie row at index and reload the favorite movies into settings.
 * owner.target must be a MovieActivity, or the cast throws ClassCastException.
 */
public final class MovieActivityAction implements StoreListener {
    public final int mode;
    public final ScreenHost owner;
    public final int index;

    public MovieActivityAction(ScreenHost owner, int index, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onComplete() {
        switch (mode) {
            case 0:
                MovieActivity movieActivity = (MovieActivity) this.owner.target;
                movieActivity.movieAdapter.notifyItemChanged(index);
                movieActivity.settings.setFavoriteMovies(ChannelRepository.getInstance().getFavoriteMovies());
                break;
            default:
                movieActivity = (MovieActivity) this.owner.target;
                movieActivity.movieAdapter.notifyItemChanged(index);
                movieActivity.settings.setFavoriteMovies(ChannelRepository.getInstance().getFavoriteMovies());
                break;
        }
    }
}
