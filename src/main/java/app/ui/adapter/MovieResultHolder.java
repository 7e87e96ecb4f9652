/*
 * Holder for a movie search result. Its name, logo and image views are public and left null by the
 * constructor, so its creator assigns them.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MovieResultHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public ImageView logoView;
    public ImageView imageView;

    public MovieResultHolder(View view) {
        super(view);
    }
}
