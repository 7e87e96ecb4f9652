/*
 * Click handler for an ExternalPlayerFragment button, keyed by action: 0 reports the owner's
 * selectedPosition to its listener and then dismisses, and any other value dismisses without
 * reporting.
 */
package app.screens;

import android.view.View;

public final class ExternalPlayerClickListener implements View.OnClickListener {
    public final int action;
    public final ExternalPlayerFragment owner;

    public ExternalPlayerClickListener(ExternalPlayerFragment ownerFragment, int clickAction) {
        this.action = clickAction;
        this.owner = ownerFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // The listener is called before dismiss, while the owner is still showing.
                owner.listener.onOptionSelected(owner.selectedPosition);
                owner.dismiss();
                return;
            default:
                owner.dismiss();
        }
    }

}
