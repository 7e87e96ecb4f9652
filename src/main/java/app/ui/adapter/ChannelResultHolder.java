/*
 * Holder for a channel search result. Its name, image and logo views are public and left null by
 * the constructor, so its creator assigns them.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ChannelResultHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public ImageView imageView;
    public ImageView logoView;

    public ChannelResultHolder(View view) {
        super(view);
    }
}
