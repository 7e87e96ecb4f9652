package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import recycler.BaseViewHolder;

public final class NameCountHolder extends BaseViewHolder {
    public TextView nameView;
    public TextView countView;

    public NameCountHolder(View view) {
        super(view);
    }
}
