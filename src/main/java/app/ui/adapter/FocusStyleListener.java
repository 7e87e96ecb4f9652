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
                    holder.a.setBackgroundResource(R.drawable.live_teim_focus_bg);
                } else {
                    // Clear background to normal state
                    holder.a.setBackgroundResource(R.color.trans_parent);
                }
                return;
            }

            case 1: {
                // Case 1: Rounded logo holder, yellow border while focused.
                RoundedLogoHolder holder = (RoundedLogoHolder) extraData;
                if (hasFocus) {
                    holder.a.setBackgroundResource(R.drawable.round_yellow_border);
                } else {
                    holder.a.setBackgroundResource(R.color.trans_parent);
                }
                return;
            }

            case 2: {
                // Case 2: Refresh the helper from its own current state.
                p7.c_2 helper = (p7.c_2) extraData;
                // Ignores hasFocus and runs the same way on gain and loss.
                helper.s(helper.t());
                return;
            }

            // Every type outside 0 to 2 lands here.
            default: {
                p7.j_2 helper = (p7.j_2) extraData;

                // l is set before p() runs, on both gain and loss. On loss, s(false) and m = false
                // run only after p().
                helper.l = hasFocus;
                helper.p();
                if (!hasFocus) {
                    helper.s(false);
                    helper.m = false;
                }
                return;
            }
        }
    }
}
