package app.ui.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import recycler.BaseViewHolder;

/**
 * checkedView stays null until the code creating the holder assigns it.
 */
public final class CheckedHolder extends BaseViewHolder {
    public CheckedTextView checkedView;

    public CheckedHolder(View view) {
        super(view);
    }
}
