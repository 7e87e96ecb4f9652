package app.screens;

import android.view.MotionEvent;
import android.view.View;

import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.mobile.SeriesMobilePlayer;

public final class TouchListener
        implements View.OnTouchListener {

    /**
     * 0 drives the episode close button, 1 the see-all label, any other value tap timing on a
     * GestureTracker (that case is library code: library-code/app/screens/TouchListener.java).
     */
    public final int kind;
    public final Object target;

    public TouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent m) {

        switch (kind) {
            case 0: {
                EpisodeFragment df = (EpisodeFragment) target;
                // Cancel restores the idle colour, then falls through and returns false.
                if (m.getAction() == MotionEvent.ACTION_CANCEL) {
                    df.closeButton.setColorFilter(df.getResources().getColor(R.color.trans_parent));
                }

                // Returning true only on down keeps the view receiving the matching up event.
                if (m.getAction() == MotionEvent.ACTION_DOWN) {
                    df.closeButton.setColorFilter(df.getResources().getColor(R.color.hover_color));
                } else {
                    if (m.getAction() == MotionEvent.ACTION_UP) {
                        df.closeButton.setColorFilter(df.getResources().getColor(R.color.trans_parent));
                        df.dismiss();
                    }
                    return false;
                }
                return true;
            }
            case 1: {
                EpisodeFragment df = (EpisodeFragment) target;
                if (m.getAction() == MotionEvent.ACTION_CANCEL) {
                    df.seeAllLabel.setTextColor(df.getResources().getColor(R.color.gray));
                }

                if (m.getAction() == MotionEvent.ACTION_DOWN) {
                    df.seeAllLabel.setTextColor(df.getResources().getColor(R.color.hover_color));
                } else {
                    if (m.getAction() == MotionEvent.ACTION_UP) {
                        df.seeAllLabel.setTextColor(df.getResources().getColor(R.color.gray));
                        // Playback is stopped and the activity finished before the fragment runs
                        // I(false, false).
                        SeriesMobilePlayer pa = df.episodeListener.player;
                        pa.releasePlayer();
                        pa.finish();
                        df.dismiss();
                    }
                    return false;
                }
                return true;
            }
        }

        // The tap path always returns false, so touches are never consumed here.
        return false;
    }
}
