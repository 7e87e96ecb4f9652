package app.actions;

import androidx.appcompat.app.AppCompatActivity;

import app.screens.ExitDialogListener;

/**
 * Buttons of the playback-error dialog. Kind 23: target is MovieMobilePlayer, whose dialog hides
 * Play Next; Exit leaves the player.
 */
public final class ActionDispatcher implements ExitDialogListener {
    public final int kind;
    public final Object target;

    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPlayNext() {
    }

    @Override
    public final void onExit() {
        switch (kind) {
            case 23:
                ((AppCompatActivity) target).finish();
                return;
        }
    }
}
