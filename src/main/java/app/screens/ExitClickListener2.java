package app.screens;

import android.view.View;

/**
 * Handles both ExitFragment buttons. Action 0 is wired to the cancel button, any other value to
 * confirm.
 */
public final class ExitClickListener2 implements View.OnClickListener {
    public final int ly_clear;
    public final ExitFragment owner;

    public ExitClickListener2(ExitFragment ownerFragment, int clickAction) {
        this.ly_clear = clickAction;
        this.owner = ownerFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (ly_clear) {
            case 0:

                ExitFragment exitFragment = owner;
                // onPlayNext runs before the dialog's own call, so the callback still sees the
                // fragment attached.
                exitFragment.callback.onPlayNext();
                exitFragment.dismiss();
                return;
            default:
                // onExit is called without the dismiss call used in case 0.
                owner.callback.onExit();
        }
    }

}
