package app.callbacks;

import iptv.player.smarterse.activities.LiveActivity;
import iptv.player.smarterse.activities.LiveChannelActivity;
import iptv.player.smarterse.activities.MoviePlayerActivity;
import iptv.player.smarterse.activities.mobile.LiveChannelMobileActivity;
import iptv.player.smarterse.activities.mobile.LiveMobileActivity;
import iptv.player.smarterse.activities.mobile.MovieMobilePlayer;

import l1.e1_2;

import playback.events.a_2;
import playback.events.b_2;

/**
 * Shows a reported video size as "axb" text, e.g. an a of 1920 and a b of 1080 give "1920x1080".
 * The variant picks the activity type and must match it, or the cast throws.
 */
public final class ResolutionListener implements b_2 {
    public final int variant;
    public final f.h activity;

    public ResolutionListener(f.h callback, int movieplayer) {
        this.variant = movieplayer;
        this.activity = callback;
    }

    @Override
    public final void l(a_2 playback, e1_2 videoSize) {
        // Variant 2 and the default only store the text in a field; the others set it on a view.
        switch (this.variant) {
            case 0:
                ((LiveChannelMobileActivity) this.activity).resolutionText.setText(videoSize.a + "x" + videoSize.b);
                return;
            case 1:
                ((LiveMobileActivity) this.activity).resolutionText.setText(videoSize.a + "x" + videoSize.b);
                return;
            case 2:
                ((MovieMobilePlayer) this.activity).resolution = videoSize.a + "x" + videoSize.b;
                return;
            case 3:
                ((LiveActivity) this.activity).resolutionTextView.setText(videoSize.a + "x" + videoSize.b);
                return;
            case 4:
                ((LiveChannelActivity) this.activity).resolutionTextView.setText(videoSize.a + "x" + videoSize.b);
                return;
            default:
                ((MoviePlayerActivity) this.activity).resolution = videoSize.a + "x" + videoSize.b;
                return;
        }
    }
}
