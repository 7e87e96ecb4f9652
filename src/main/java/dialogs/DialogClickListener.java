package dialogs;

import android.app.Dialog;
import android.view.View;

import app.screens.AddPlaylistFragment;
import iptv.player.smarterse.activities.ScreenHost;

/**
 * A button of the success dialog: action 0 OK, 1 Cancel. Both close the message; OK also tells
 * the screen that opened the add form (its uploadListener, for listener kind 13), which closes the
 * form and shows the new list. Cancel leaves the form open for another entry.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final ScreenHost listener;
    public final int action;

    public DialogClickListener(Dialog dialog, ScreenHost listener, int action) {
        this.dialog = dialog;
        this.listener = listener;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (action == 0 && listener.kind == 13) {
            ((AddPlaylistFragment) listener.target).uploadListener.onDismiss();
        }
    }
}
