package iptv.player.smarterse.activities;

import iptv.player.smarterse.helper.CategoryClickListener;

import app.screens.IndexSelectListener;

import utils.AppInitializer;

/**
 * The player screen's callback. onDataChanged reloads the movie list the same way for every kind.
 */
public final class MoviePlayerCallback implements CategoryClickListener, IndexSelectListener {
    public final int kind;
    public final MoviePlayerActivity activity;

    public MoviePlayerCallback(MoviePlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int n) {
        float f;
        int resizeMode;
        MoviePlayerActivity player = this.activity;
        player.aspectIndex = n;
        String s = (String) AppInitializer.getAspectRatios().get(n);
        f = 0.0f;
        resizeMode = 0;
        // index 0 fills the view, 2-5 force a fixed ratio, anything else fits
        switch (n) {
            case 0: {
                f = 0.0f;
                resizeMode = 3;
                break;
            }
            case 1: {
                f = 0.0f;
                resizeMode = 0;
                break;
            }
            case 2: {
                // The fixed ratios are width over height: 16:9 = 1.7777778, 16:10 = 1.6, 4:3 =
                // 1.3333334, 3:2 = 1.5.
                f = 1.7777778f;
                resizeMode = 2;
                break;
            }
            case 3: {
                f = 1.6f;
                resizeMode = 2;
                break;
            }
            case 4: {
                f = 1.3333334f;
                resizeMode = 2;
                break;
            }
            case 5: {
                f = 1.5f;
                resizeMode = 2;
                break;
            }
        }
        player.aspectRatioFrame.setAspectRatio(f);
        player.playerView.setResizeMode(resizeMode);
        player.infoText.setText((CharSequence)s);
        player.infoText.setVisibility(0);
        // The old runnable is cancelled before it is replaced. The new one runs at once on this
        // thread instead of being posted.
        player.handler.removeCallbacks(player.infoHideTask);
        player.infoCountdown = 2;
        player.infoHideTask = new PlayerOverlayHider(player, 1);
        player.infoHideTask.run();
    }

    @Override
    public void onComplete() {
        switch (this.kind) {
            default: {
                this.activity.movieAdapter.setMovies(ChannelRepository.getInstance().getMovieList());
                break;
            }
            case 0: {
                this.activity.movieAdapter.setMovies(ChannelRepository.getInstance().getMovieList());
                break;
            }
        }
    }
}
