package app.screens;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.gesture.GestureTracker;

/**
 * Library code, not compiled: the default case of TouchListener.onTouch, kept here. It is
 * Material's DropdownMenuEndIconDelegate touch rule (lambda$setUpDropdownShowHideBehavior$4) as
 * it stands in this class: GestureTracker = DropdownMenuEndIconDelegate, lastTap =
 * dropdownPopupActivatedAt, armed = dropdownPopupDirty, handleTap() = showHideDropdown(). No app
 * code builds a TouchListener of that kind.
 */
public final class TouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent m) {
        switch (kind) {
            default: {
                GestureTracker tt = (GestureTracker) target;
                if (m.getAction() == MotionEvent.ACTION_UP) {
                    // A gap over 300 ms, or a negative one, disarms the tracker before handleTap.
                    // Taps at 1000 and 1200 ms give 200, so the second tap sees it still armed.
                    long time = SystemClock.uptimeMillis() - tt.lastTap;
                    if (time < 0 || time > 300) {
                        tt.armed = false;
                    }
                    tt.handleTap();
                    tt.armed = true;
                    tt.lastTap = SystemClock.uptimeMillis();
                }
            }
        }
        return false;
    }
}
