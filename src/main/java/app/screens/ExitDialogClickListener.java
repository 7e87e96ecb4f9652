/*
 * Sends a click on an ExitDialogFragment button to the fragment's callback, and the action number
 * given at construction chooses which callback method runs.
 */
package app.screens;

import android.view.View;

public final class ExitDialogClickListener
        implements View.OnClickListener {

    public final int action;
    /**
     * The fragment's callback is read on every click with no null check, so it must be set before
     * any button is pressed.
     */
    public final ExitDialogFragment fragment;

    public ExitDialogClickListener(ExitDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Action 0 calls onPlayNext and then dismiss(); any other action only calls onExit.
        switch (action) {
            case 0: {
                fragment.callback.onPlayNext();
                fragment.dismiss();
                return;
            }
            default: {
                fragment.callback.onExit();
            }
            break;
        }
    }
}
