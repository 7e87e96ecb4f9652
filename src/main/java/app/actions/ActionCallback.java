package app.actions;

import android.graphics.Color;

import app.screens.SubtitleSettingsFragment;

/**
 * Runs after a subtitle colour is picked (SubtitleColorFragment.colorPickedListener). Kind 13:
 * target is the SubtitleSettingsFragment, whose two swatches show the colours now saved.
 */
public final class ActionCallback implements Runnable {
    public final int kind;
    public final Object target;

    public ActionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 13:
                SubtitleSettingsFragment fragment = (SubtitleSettingsFragment) target;
                fragment.textColorSwatch.setBackgroundColor(Color.parseColor(fragment.styleHelper.getSubtitleTextColor()));
                fragment.bgColorSwatch.setBackgroundColor(Color.parseColor(fragment.styleHelper.getSubtitleBackgroundColor()));
                return;
        }
    }
}
