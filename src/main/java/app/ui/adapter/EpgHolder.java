package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import recycler.BaseViewHolder;

/**
 * Fields are not set by the constructor; MixedListAdapter mode 1 assigns them.
 */
public final class EpgHolder extends BaseViewHolder {
    public TextView nameView;
    public TextView timeView;

    public EpgHolder(View view) {
        super(view);
    }
}
