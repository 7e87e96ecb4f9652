package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row views for AddChannelAdapter type 0; the fields stay null until onCreateViewHolder fills them.
 */
public final class ChannelHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView channelImage;
    public ImageView checkImage;
    public ImageView roundImage;
    public ImageView logoImage;

    public ChannelHolder(View view) {
        super(view);
    }
}
