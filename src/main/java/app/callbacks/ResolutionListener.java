/*
 * Reports a player's video resolution to the screen that owns it. onVideoSizeChanged formats the
 * new size as width, "x", height (for example 1920x1080) and hands the string to the activity that
 * variant picks. Four of the screens show it at once in a text view, while the two movie players
 * only store it in their resolution field.
 */
package app.callbacks;

import iptv.player.smarterse.activities.LiveActivity;
import iptv.player.smarterse.activities.LiveChannelActivity;
import iptv.player.smarterse.activities.MoviePlayerActivity;
import iptv.player.smarterse.activities.mobile.LiveChannelMobileActivity;
import iptv.player.smarterse.activities.mobile.LiveMobileActivity;
import iptv.player.smarterse.activities.mobile.MovieMobilePlayer;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.VideoSize;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class ResolutionListener implements AnalyticsListener {
    public final int variant;
    public final AppCompatActivity activity;

    /**
     * Nothing checks here that the activity matches variant, so a wrong pairing shows up only at
     * the first size change.
     */
    public ResolutionListener(AppCompatActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onVideoSizeChanged(AnalyticsListener.EventTime eventTime, VideoSize videoSize) {
        // The variant must match the activity's class, or the cast throws ClassCastException: 0 is
        // LiveChannelMobileActivity, 1 LiveMobileActivity, 2 MovieMobilePlayer, 3 LiveActivity, 4
        // LiveChannelActivity, and any other value MoviePlayerActivity.
        switch (this.variant) {
            case 0:
                ((LiveChannelMobileActivity) this.activity).resultText.setText(videoSize.width + "x" + videoSize.height);
                return;
            case 1:
                ((LiveMobileActivity) this.activity).resultText.setText(videoSize.width + "x" + videoSize.height);
                return;
            case 2:
                ((MovieMobilePlayer) this.activity).resolution = videoSize.width + "x" + videoSize.height;
                return;
            case 3:
                ((LiveActivity) this.activity).resolutionTextView.setText(videoSize.width + "x" + videoSize.height);
                return;
            case 4:
                ((LiveChannelActivity) this.activity).resolutionTextView.setText(videoSize.width + "x" + videoSize.height);
                return;
            default:
                ((MoviePlayerActivity) this.activity).resolution = videoSize.width + "x" + videoSize.height;
                return;
        }
    }
}
