package app.screens;

import android.view.View;

/**
 * Handles ExternalPlayerFragment buttons. Action 0 reports the choice, any other value just
 * closes.
 */
public final class UpdateClickListener implements View.OnClickListener {
    public final int ly_all;
    public final ExternalPlayerFragment owner;

    public UpdateClickListener(ExternalPlayerFragment ownerFragment, int clickAction) {
        this.ly_all = clickAction;
        this.owner = ownerFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (ly_all) {
            case 0:
                ExternalPlayerFragment exoPlayerFragment = owner;
                // The listener gets selectedPosition before the dialog call, so the choice is
                // passed on while the fragment is still attached.
                exoPlayerFragment.listener.onOptionSelected(exoPlayerFragment.selectedPosition);
                exoPlayerFragment.dismiss();
                return;
            default:
                owner.dismiss();
        }
    }

}
