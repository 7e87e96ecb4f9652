package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import recycler.BaseViewHolder;

/**
 * Fields stay null until the code creating the holder assigns them.
 */
public final class ChannelHolder2 extends BaseViewHolder {
    public TextView nameView;
    public ImageView imageView;
    public ImageView logoView;

    public ChannelHolder2(View view) {
        super(view);
    }
}
