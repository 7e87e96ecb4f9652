package app.ui.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import recycler.BaseViewHolder;

/**
 * checkedView stays null until the code creating the holder assigns it.
 */
public final class CheckableHolder extends BaseViewHolder {
    public CheckedTextView checkedView;

    public CheckableHolder(View view) {
        super(view);
    }
}
