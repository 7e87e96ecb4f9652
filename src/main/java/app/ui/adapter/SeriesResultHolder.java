/*
 * Holder for a series search result. Its name, logo and image views are public and left null by
 * the constructor, so its creator assigns them.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SeriesResultHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public ImageView logoView;
    public ImageView imageView;

    public SeriesResultHolder(View view) {
        super(view);
    }
}
