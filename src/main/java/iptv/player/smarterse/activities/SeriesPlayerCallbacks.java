package iptv.player.smarterse.activities;

import android.view.View;

import app.screens.ExitCallback;
import app.screens.ExitDialogListener;

public final class SeriesPlayerCallbacks implements ExitCallback, ExitDialogListener {
    public final SeriesPlayerActivity activity;
    public final int kind;

    public SeriesPlayerCallbacks(SeriesPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onPlayNext() {
        switch (kind) {
            case 0:
                SeriesPlayerActivity stopWatching = this.activity;
                stopWatching.controlsLayout.setVisibility(View.VISIBLE);
                stopWatching.playFrom(0L, stopWatching.streamUrl);
                stopWatching.handler.removeCallbacks(stopWatching.hideControlsTask);
                stopWatching.restartHideTimer();
                stopWatching.playerView.setFocusable(false);
                stopWatching.playButton.requestFocus();
                break;
            default:
                SeriesPlayerActivity series = this.activity;
                if (series.episodeIndex < series.episodes.size() - 1) {
                    series.episodeIndex++;
                    series.releasePlayer();
                    series.playEpisode(series.episodeIndex);
                }
                break;
        }
    }

    @Override
    public final void onExit() {
        switch (kind) {
            case 0:
                SeriesPlayerActivity host = this.activity;
                host.resumeDialog.dismiss();
                host.controlsLayout.setVisibility(View.VISIBLE);
                host.playerView.setFocusable(false);
                host.playButton.requestFocus();
                String str = host.streamUrl;
                long j = host.resumePosition;
                host.playFrom(j, str);
                host.handler.removeCallbacks(host.hideControlsTask);
                host.restartHideTimer();
                break;
            default:
                this.activity.finish();
                break;
        }
    }
}
