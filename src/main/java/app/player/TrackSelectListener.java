package app.player;

/**
 * Told which row of SubtitleTrackFragment's track list was picked.
 */
public interface TrackSelectListener {
    void onTrackSelected(int position);
}
