/*
 * Focus listener for PortalAdapter rows. When a row gains focus, it reports the row's position to
 * the adapter's callback with no item and the flag FALSE, and restores the row to full size. When
 * the row loses focus, it shrinks the row to 90%.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FocusScaleListener implements View.OnFocusChangeListener {
    public final PortalAdapter host;
    public final int kind;
    public final int position;
    public final RecyclerView.ViewHolder holder;

    public FocusScaleListener(PortalAdapter adapter, int position, RecyclerView.ViewHolder viewHolder, int kind) {
        this.kind = kind;
        this.host = adapter;
        this.position = position;
        this.holder = viewHolder;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        // Position and holder are captured when the listener is created, so a rebound row needs a
        // new listener to report its new position.
        int pos = this.position;
        View itemView = this.holder.itemView;
        PortalAdapter portalAdapter = this.host;
        // Both kinds run identical steps, so kind does not change the result.
        switch (kind) {
            case 0:
                if (hasFocus) {
                    portalAdapter.callback.onItemSelected(null, pos, Boolean.FALSE);
                    itemView.setScaleX(1.0f);
                    itemView.setScaleY(1.0f);
                    return;
                }
                itemView.setScaleX(0.9f);
                itemView.setScaleY(0.9f);
                return;
            default:
                if (hasFocus) {
                    portalAdapter.callback.onItemSelected(null, pos, Boolean.FALSE);
                    itemView.setScaleX(1.0f);
                    itemView.setScaleY(1.0f);
                    return;
                }
                itemView.setScaleX(0.9f);
                itemView.setScaleY(0.9f);
                return;
        }
    }
}
