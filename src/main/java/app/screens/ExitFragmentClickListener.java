/*
 * Click handler for the exit dialog's two buttons, keyed by action: 0 calls onPlayNext and then
 * dismisses the owner, and any other value calls onExit and leaves the dialog shown.
 */
package app.screens;

import android.view.View;

public final class ExitFragmentClickListener implements View.OnClickListener {
    public final int action;
    public final ExitFragment owner;

    public ExitFragmentClickListener(ExitFragment ownerFragment, int clickAction) {
        this.action = clickAction;
        this.owner = ownerFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:

                owner.callback.onPlayNext();
                owner.dismiss();
                return;
            default:
                owner.callback.onExit();
        }
    }

}
