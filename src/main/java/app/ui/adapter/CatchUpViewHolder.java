/*
 * Holds a catch-up row's five views, all left null by the constructor until assigned;
 * ItemFocusListener kind 3 uses descriptionView and the root view.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CatchUpViewHolder extends RecyclerView.ViewHolder {
    public ImageView archiveView;
    public TextView timeView;
    public TextView liveView;
    public TextView descriptionView;
    public TextView titleView;

    public CatchUpViewHolder(View view) {
        super(view);
    }
}
