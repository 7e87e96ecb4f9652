/*
 * Handles two player-screen events for MoviePlayerActivity. An aspect choice by index resizes the
 * video frame and briefly shows the choice's label. A store completion writes the repository's
 * movie list back as the resume list. Both callbacks work only through the activity's public
 * fields.
 */
package iptv.player.smarterse.activities;

import android.view.View;

import androidx.media3.ui.AspectRatioFrameLayout;

import iptv.player.smarterse.helper.StoreListener;

import app.screens.IndexSelectListener;

import utils.AppInitializer;

/**
 * The player screen's callback. onComplete saves the resume movies to the preferences the same
 * way for every kind.
 */
public final class MoviePlayerCallback implements StoreListener, IndexSelectListener {
    /**
     * Set once at construction; onComplete switches on it.
     */
    public final int kind;
    /**
     * Screen whose views, handler and preferences both callbacks change directly.
     */
    public final MoviePlayerActivity activity;

    public MoviePlayerCallback(MoviePlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int index) {
        float ratio;
        int resizeMode;
        activity.aspectIndex = index;
        // The label is looked up with the same index, so the label list needs an entry for every
        // index the picker can send; index 3 shows the fourth label.
        String label = (String) AppInitializer.getAspectLabels().get(index);
        ratio = 0.0f;
        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
        // index 0 fills the view, 2-5 force a fixed ratio, anything else fits
        switch (index) {
            case 0: {
                ratio = 0.0f;
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL;
                break;
            }
            case 1: {
                ratio = 0.0f;
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
                break;
            }
            case 2: {
                // 1.7777778 is 16/9, 1.6 is 16/10, 1.3333334 is 4/3 and 1.5 is 3/2; in
                // fixed-height mode the frame keeps its height and sets its width from the ratio.
                ratio = 1.7777778f;
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
                break;
            }
            case 3: {
                ratio = 1.6f;
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
                break;
            }
            case 4: {
                ratio = 1.3333334f;
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
                break;
            }
            case 5: {
                ratio = 1.5f;
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
                break;
            }
        }
        activity.aspectRatioFrame.setAspectRatio(ratio);
        activity.playerView.setResizeMode(resizeMode);
        activity.infoText.setText(label);
        activity.infoText.setVisibility(View.VISIBLE);
        // The old hide task is taken off the handler before it is replaced, so a hide posted for
        // an earlier label cannot cut the new one short.
        activity.handler.removeCallbacks(activity.infoHideTask);
        // Reset before the new task first runs, so each new choice restarts the countdown at 2.
        activity.infoCountdown = 2;
        activity.infoHideTask = new PlayerOverlayHider(activity, 1);
        activity.infoHideTask.run();
    }

    @Override
    public void onComplete() {
        switch (this.kind) {
            default: {
                this.activity.preferences.setResumeMovies(ChannelRepository.getInstance().getMovieList());
                break;
            }
            case 0: {
                this.activity.preferences.setResumeMovies(ChannelRepository.getInstance().getMovieList());
                break;
            }
        }
    }
}
