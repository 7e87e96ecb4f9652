/*
 * Click listener that cancels the dialog it is attached to. Variants 0, 1, 2 and every other value
 * all call dialog.cancel(), so the variant never changes the outcome.
 */
package iptv.player.smarterse.activities;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final int variant;

    public DialogCancelListener(int variant) {
        this.variant = variant;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (variant) {
            case 0:
                dialog.cancel();
                break;
            case 1:
                dialog.cancel();
                break;
            case 2:
                dialog.cancel();
                break;
            default:
                dialog.cancel();
        }
    }
}
