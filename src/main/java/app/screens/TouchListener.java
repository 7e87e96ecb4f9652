/*
 * Gives touch feedback on two controls of an EpisodeFragment, chosen by kind: 0 for the close
 * button and 1 for the see-all label. A down event tints the control with the hover color and
 * consumes the event. Cancel and up restore the normal color, and up then either dismisses the
 * fragment or stops and finishes the SeriesMobilePlayer before dismissing. Any other kind falls
 * through and returns false.
 */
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
    /**
     * For kinds 0 and 1 this is cast to EpisodeFragment, so any other object here throws
     * ClassCastException on the first touch.
     */
    public final Object target;

    public TouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        switch (kind) {
            case 0: {
                EpisodeFragment fragment = (EpisodeFragment) target;
                // Cancel resets the tint here, then also takes the else branch below and returns
                // false.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    fragment.closeButton.setColorFilter(fragment.getResources().getColor(R.color.trans_parent));
                }

                // Only ACTION_DOWN returns true, which is what lets the rest of the gesture
                // arrive. Move, up and cancel all return false.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    fragment.closeButton.setColorFilter(fragment.getResources().getColor(R.color.hover_color));
                } else {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        fragment.closeButton.setColorFilter(fragment.getResources().getColor(R.color.trans_parent));
                        fragment.dismiss();
                    }
                    return false;
                }
                return true;
            }
            case 1: {
                EpisodeFragment fragment = (EpisodeFragment) target;
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    fragment.seeAllLabel.setTextColor(fragment.getResources().getColor(R.color.gray));
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    fragment.seeAllLabel.setTextColor(fragment.getResources().getColor(R.color.hover_color));
                } else {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        fragment.seeAllLabel.setTextColor(fragment.getResources().getColor(R.color.gray));
                        // Playback is stopped and the activity finished before the fragment is
                        // dismissed.
                        SeriesMobilePlayer player = fragment.episodeListener.player;
                        player.releasePlayer();
                        player.finish();
                        fragment.dismiss();
                    }
                    return false;
                }
                return true;
            }
        }

        // When onTouch returns false here, the view goes on to handle the event through its own
        // onTouchEvent.
        return false;
    }
}
