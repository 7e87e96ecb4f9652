package iptv.player.smarterse.activities;

import events.ListenerEvent;

import playback.PlaybackListener;
import playback.PlaybackPosition;

import sync.GuardedAction;

import transport.UploadTarget;

import upload.UploadRunner;

import util.RetryScheduler;

/**
 * Library members (datatransport Uploader retry lambda, Media3 Player.Listener
 * onPositionDiscontinuity event) kept beside the app's PlaylistLoadTask; no app code reaches
 * them, so they are kept here, not compiled. The data-holder constructor stays in src/main/java.
 */
public final class PlaylistLoadTask implements GuardedAction, ListenerEvent {
    public final int kind;
    public final Object first;
    public final Object second;

    public PlaylistLoadTask(int kind, PlaybackPosition first, PlaybackPosition second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object execute() {
        UploadRunner loader = (UploadRunner) first;
        UploadTarget urlModel = (UploadTarget) second;
        ((RetryScheduler) loader.scheduler).schedule(urlModel, kind + 1, false);
        return null;
    }

    @Override
    public void invoke(Object target) {
        PlaybackPosition firstArg = (PlaybackPosition) first;
        PlaybackPosition secondArg = (PlaybackPosition) second;
        PlaybackListener listener = (PlaybackListener) target;
        listener.onPositionChanged(kind, firstArg, secondArg);
    }

    public PlaylistLoadTask(UploadRunner loader, UploadTarget urlModel, int position) {
        this.first = loader;
        this.second = urlModel;
        this.kind = position;
    }
}
