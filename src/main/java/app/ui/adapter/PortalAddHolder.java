/*
 * Row holder with one title TextView; the field stays null until its creator assigns it.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PortalAddHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    public PortalAddHolder(View view) {
        super(view);
    }
}
