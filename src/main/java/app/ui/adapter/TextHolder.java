package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import recycler.BaseViewHolder;

/**
 * nameView stays null until the code creating the holder assigns it.
 */
public final class TextHolder extends BaseViewHolder {
    public TextView nameView;

    public TextHolder(View view) {
        super(view);
    }
}
