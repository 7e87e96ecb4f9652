/*
 * Click listener for LiveSortFragment: type 0 passes the fragment's selectedPosition to its
 * callback and then dismisses it; any other type only dismisses.
 */
package app.screens;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
    public final int type;
    public final LiveSortFragment dialog;

    public ConfirmClickListener(LiveSortFragment dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // callback must be set, or this throws before the dialog is dismissed.
                dialog.callback.onOptionSelected(dialog.selectedPosition);
                dialog.dismiss();
                break;
            default:
                this.dialog.dismiss();
                break;
        }
    }
}
