package app.screens;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import iptv.player.smarterse.activities.mobile.LiveChannelMobileActivity;

/**
 * The app's click listener for its dialogs and the phone player's video surface.
 * kind picks the action and target is the screen it acts on: 4 ConnectFragment back, 5
 * GroupFragment back, 7 MovieInfoFragment tap and 9 RenameFragment back close their dialog; 6 is
 * LockFragment's OK, the PIN check; 1 the video surface of LiveChannelMobileActivity (and of
 * LiveMobileActivity, which extends it); 8 NoConnectionFragment's retry.
 */
public final class ScreenClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ScreenClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                // A tap on the video goes fullscreen; in fullscreen it shows the controls again
                // for a fresh auto-hide period.
                LiveChannelMobileActivity activity = (LiveChannelMobileActivity) target;
                if (!activity.fullscreenMode) {
                    activity.fullscreenMode = true;
                    activity.updateControlsVisibility();
                } else {
                    activity.controlLayout.setVisibility(View.VISIBLE);
                    activity.handler.removeCallbacks(activity.hideControlsTask);
                    activity.startHideControlsTimer();
                }
                return;
            }
            case 4:
            case 5:
            case 7:
            case 9:
                ((DialogFragment) target).dismiss();
                return;
            case 8: {
                NoConnectionFragment fragment = (NoConnectionFragment) target;
                fragment.dismiss();
                fragment.retryHandler.onRetry();
                return;
            }
            case 6: {
                LockFragment fragment = (LockFragment) target;
                String typed = fragment.pinInput.getText().toString();
                // Empty: ask for the PIN. Right: the prompt closes and the caller goes on. Wrong:
                // the prompt stays open for another try.
                if (typed.isEmpty()) {
                    fragment.callback.onUnlock();
                } else if (typed.equals(fragment.pin)) {
                    fragment.dismiss();
                    fragment.callback.onDismiss();
                } else {
                    fragment.callback.onCancel();
                }
                return;
            }
        }
    }
}
