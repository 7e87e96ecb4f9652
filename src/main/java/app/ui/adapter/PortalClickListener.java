/*
 * Click handler for PortalAdapter rows that reports the clicked position to the adapter's callback
 * with the flag TRUE.
 */
package app.ui.adapter;

import android.view.View;

import iptv.player.smarterse.models.AppInfoModel;

public final class PortalClickListener implements View.OnClickListener {
    public final PortalAdapter host;
    public final int kind;
    public final int position;

    public PortalClickListener(PortalAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.host = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int pos = this.position;
        PortalAdapter portalAdapter = this.host;
        switch (kind) {
            // Kind 0 sends no item; any other kind sends the entry of items at the position cast
            // to AppInfoModel.UrlModel, so that list must hold UrlModel entries and the position
            // must lie inside it.
            case 0:
                portalAdapter.callback.onItemSelected(null, pos, Boolean.TRUE);
                return;
            default:
                portalAdapter.callback.onItemSelected((AppInfoModel.UrlModel) portalAdapter.items.get(pos), pos, Boolean.TRUE);
                return;
        }
    }
}
