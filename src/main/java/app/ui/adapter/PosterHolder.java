package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PosterHolder extends RecyclerView.ViewHolder {
    public ImageView badgeView;
    public TextView titleView;
    public ImageView logoView;
    public TextView subtitleView;
    public ImageView checkView;
    public ImageView posterView;
    public ImageView playView;

    public PosterHolder(View view) {
        super(view);
    }
}
