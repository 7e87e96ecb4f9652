/*
 * Shows saved playlist portals with one extra add-playlist row after them. getItemCount reserves a
 * slot past the list, getItemViewType marks that slot as type 0, and creation and binding branch
 * on the type to build and fill either the add row or a portal row. selectedIndex marks which
 * portal shows the connected label. Clicks and focus go to PortalClickListener and
 * FocusScaleListener, made fresh on each bind and tagged with the row type.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import views.FragmentTransactions;

import iptv.player.smarterse.R;
import iptv.player.smarterse.models.AppInfoModel;
import iptv.player.smarterse.models.WordModels;

import java.util.List;

import utils.AppInitializer;

public final class PortalAdapter extends RecyclerView.Adapter {
    public iptv.player.smarterse.activities.SelectionHandler callback;
    public WordModels wordModels;
    /**
     * Position of the portal that shows the connected label; any value outside 0 to items.size() -
     * 1 shows it on no row.
     */
    public int selectedIndex;
    public List items;

    @Override
    public final int getItemCount() {
        // With 3 portals the count is 4: positions 0 to 2 are portals and 3 is the add row. A null
        // list gives 0 rows, so even the add row appears only once a list, possibly empty, is set.
        List urlModels = this.items;
        if (urlModels != null) {
            return urlModels.size() + 1;
        }
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {
        // The add row is the last position, items.size(); items is non-null here whenever the
        // count above is above zero.
        return position == this.items.size() ? 0 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Type 0 inflates portal_item_add with a PortalAddHolder, and type 1 inflates
            // portal_item.
            View view = FragmentTransactions.inflate(parent, R.layout.portal_item_add, parent, false);
            PortalAddHolder holder = new PortalAddHolder(view);
            holder.titleView = view.findViewById(R.id.txt_name);
            return holder;
        }
        View view = FragmentTransactions.inflate(parent, R.layout.portal_item, parent, false);
        PortalItemViewHolder holder = new PortalItemViewHolder(view);
        holder.nameView = view.findViewById(R.id.txt_name);
        holder.urlView = view.findViewById(R.id.txt_url);
        holder.connectedView = view.findViewById(R.id.txt_connected);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = holder.getItemViewType();
        if (itemViewType != 0) {
            // Any type other than 0 or 1 is left unbound.
            if (itemViewType != 1) {
                return;
            }
            PortalItemViewHolder portalHolder = (PortalItemViewHolder) holder;
            View itemView = portalHolder.itemView;
            TextView connectedView = portalHolder.connectedView;
            TextView urlView = portalHolder.urlView;
            List items = this.items;

            // A recycled row may have hidden the URL view below, so it is shown again first.
            urlView.setVisibility(View.VISIBLE);
            // An is_protected of "1", in any letter case, shows the label "Protected" in place of
            // the URL; otherwise the URL is set and may then be hidden.
            if (((AppInfoModel.UrlModel) items.get(position)).getIs_protected().equalsIgnoreCase("1")) {
                urlView.setText("Protected");
            } else {
                urlView.setText(((AppInfoModel.UrlModel) items.get(position)).getUrl());
                if (AppInitializer.shouldHideUrl()) {
                    urlView.setVisibility(View.GONE);
                }
            }

            portalHolder.nameView.setText(((AppInfoModel.UrlModel) items.get(position)).getName());
            if (this.selectedIndex == position) {
                connectedView.setVisibility(View.VISIBLE);
            } else {
                connectedView.setVisibility(View.GONE);
            }
            // Kind 1 marks a portal row and kind 0 below the add row; both listeners are rebuilt
            // on every bind so they carry this bind's position.
            itemView.setOnClickListener(new PortalClickListener(this, position, 1));
            itemView.setOnFocusChangeListener(new FocusScaleListener(this, position, holder, 1));
            return;
        }
        PortalAddHolder addHolder = (PortalAddHolder) holder;
        View itemView = addHolder.itemView;
        // wordModels must be set before the add row binds, since its label comes from there.
        addHolder.titleView.setText(this.wordModels.getAdd_playlist());
        itemView.setOnClickListener(new PortalClickListener(this, position, 0));
        itemView.setOnFocusChangeListener(new FocusScaleListener(this, position, holder, 0));
    }
}
