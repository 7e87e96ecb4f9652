package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import d4.d1_2;

/**
 * Its three text fields are filled by PortalAdapter after construction.
 */
public final class PortalItemViewHolder extends d1_2 {
    public TextView urlView;
    public TextView connectedView;
    public TextView nameView;

    public PortalItemViewHolder(View view) {
        super(view);
    }
}
