/*
 * Intercepts key events before the grid's own handling. Only a key-down of D-pad up or down at an
 * end position is consumed; every other event falls through to VerticalGridView unchanged.
 */
package iptv.player.smarterse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.leanback.widget.VerticalGridView;

/**
 * The app's leanback grid: with loop on, D-pad down on the last item goes to the first and up on
 * the first goes to the last.
 */
public class LiveVerticalGridView extends VerticalGridView {
    /**
     * False unless set, here or through setLoop, so by default the grid stops at its ends like a
     * plain VerticalGridView.
     */
    public boolean loop;

    public LiveVerticalGridView(Context context) {
        super(context);
    }

    public LiveVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveVerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is checked, so the matching key-up still goes to super. The item-count
        // test keeps last from becoming -1 on an empty adapter.
        if (loop && event.getAction() == KeyEvent.ACTION_DOWN && getAdapter() != null && getAdapter().getItemCount() > 0) {
            int last = getAdapter().getItemCount() - 1;
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && getSelectedPosition() == last) {
                setSelectedPosition(0);
                // Returning true consumes the press, so the grid's own focus search does not move
                // the selection a second time.
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && getSelectedPosition() == 0) {
                setSelectedPosition(last);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
