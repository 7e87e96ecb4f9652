package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import recycler.BaseViewHolder;

/**
 * Fields are set outside the constructor. ItemTouchListener pairs this holder with a MovieModel.
 */
public final class SeriesHolder extends BaseViewHolder {
    public TextView nameView;
    public ImageView logoView;
    public ImageView imageView;

    public SeriesHolder(View view) {
        super(view);
    }
}
