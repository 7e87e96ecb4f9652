package app.common;

import androidx.appcompat.app.AppCompatActivity;

import app.screens.ExitDialogListener;
import iptv.player.smarterse.activities.CatchUpPlayerActivity;

/**
 * Buttons of the playback-error dialog. Kind 25: target is CatchUpPlayerActivity; Exit leaves the
 * player; Play Next plays the day's next programme (none after the last).
 */
public final class CallbackDispatcher implements ExitDialogListener {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPlayNext() {
        switch (kind) {
            case 25:
                CatchUpPlayerActivity player = (CatchUpPlayerActivity) target;
                if (player.programIndex < player.programs.size() - 1) {
                    player.releasePlayer();
                    player.playProgram(player.programIndex + 1);
                }
                return;
        }
    }

    @Override
    public final void onExit() {
        switch (kind) {
            case 25:
                ((AppCompatActivity) target).finish();
                return;
        }
    }
}
