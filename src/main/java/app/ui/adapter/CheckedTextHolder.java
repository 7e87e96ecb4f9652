package app.ui.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import d4.d1_2;

/**
 * Holder for OptionListAdapter mode 1 rows. label is assigned after construction.
 */
public final class CheckedTextHolder extends d1_2 {

    public CheckedTextView label;

    public CheckedTextHolder(View itemView) {
        super(itemView);
    }
}
