package app.ui.adapter;

import android.view.View;

import iptv.player.smarterse.R;

/**
 * A reusable {@link android.view.View.OnFocusChangeListener} implementation used to apply
 * different focus-based behaviors depending on the provided {@code type}.
 */
public final class FocusStyleListener implements android.view.View.OnFocusChangeListener {

    /** Behavior mode identifier used to determine which focus handling logic to execute. */
    public final int type;

    /** Object whose focus handling is selected by {@code type}. */
    public final Object extraData;

    /**
     * The type decides which class extraData is cast to; a mismatched pair throws
     * ClassCastException on the first focus change.
     */
    public FocusStyleListener(int type, Object extraData) {
        this.type = type;
        this.extraData = extraData;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Switch on the configured behavior type and apply the corresponding focus-handling logic.
        switch (type) {

            case 0: {
                // Case 0: Background drawable change for list items (e.g., text holder)
                SimpleTextHolder holder = (SimpleTextHolder) extraData;
                if (hasFocus) {
                    // Apply focus highlight drawable
                    holder.itemView.setBackgroundResource(R.drawable.live_teim_focus_bg);
                } else {
                    // Clear background to normal state
                    holder.itemView.setBackgroundResource(R.color.trans_parent);
                }
                return;
            }

            case 1: {
                // Case 1: Colour swatch row (ColorHolder), yellow border while focused.
                ColorHolder holder = (ColorHolder) extraData;
                if (hasFocus) {
                    holder.itemView.setBackgroundResource(R.drawable.round_yellow_border);
                } else {
                    holder.itemView.setBackgroundResource(R.color.trans_parent);
                }
                return;
            }
        }
    }
}
