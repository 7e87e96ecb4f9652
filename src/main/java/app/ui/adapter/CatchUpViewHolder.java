package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Fields are assigned outside this class, and ItemFocusListener kind 3 toggles descriptionView.
 */
public final class CatchUpViewHolder extends RecyclerView.ViewHolder {
    public ImageView logoView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView descriptionView;
    public TextView timeView;

    public CatchUpViewHolder(View view) {
        super(view);
    }
}
