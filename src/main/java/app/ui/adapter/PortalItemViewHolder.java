/*
 * Holds a portal row's name, URL and connected-label views, which PortalAdapter finds and assigns
 * right after construction.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PortalItemViewHolder extends RecyclerView.ViewHolder {
    public TextView urlView;
    public TextView connectedView;
    public TextView nameView;

    public PortalItemViewHolder(View view) {
        super(view);
    }
}
