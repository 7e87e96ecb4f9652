package app.screens;

import android.view.View;

public final class ExitClickListener
        implements View.OnClickListener {

    public final int action;
    public final ExitDialogFragment fragment;

    public ExitClickListener(ExitDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Action 0 calls onPlayNext and then I(false, false); any other action only calls onExit.
        switch (action) {
            case 0: {
                ExitDialogFragment fr = fragment;
                fr.callback.onPlayNext();
                fr.dismiss();
                return;
            }
            default: {
                fragment.callback.onExit();
            }
            break;
        }
    }
}
