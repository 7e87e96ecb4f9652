package iptv.player.smarterse.activities;

import android.content.DialogInterface;

/**
 * Every variant cancels the dialog. Dialog.cancel also fires any OnCancelListener set on it, so
 * cancel-side cleanup runs as for a back press.
 */
public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final int variant;

    public DialogCancelListener(int variant) {
        this.variant = variant;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface1, int i) {
        switch (variant) {
            case 0:
                int i2 = MovieActivity.DEFAULT_INDEX;
                dialogInterface1.cancel();
                break;
            case 1:
                int i3 = MovieInfoActivity.DEFAULT_INDEX;
                dialogInterface1.cancel();
                break;
            case 2:
                int i4 = MovieSecondActivity.DEFAULT_INDEX;
                dialogInterface1.cancel();
                break;
            default:
                int i5 = SeasonActivity.DEFAULT_INDEX;
                dialogInterface1.cancel();
        }
    }
}
