/*
 * A single adapter with three row kinds, picked by the constructor used. Mode 0 lists menu entries
 * by name, mode 1 lists catch-up guide entries with title and start–stop times, and mode 2 lists
 * category names. items and extra are shared across modes, and their element types depend on the
 * mode, so every bind casts them. setItems replaces the list and triggers a full rebind. In modes
 * 1 and 2, row 0 requests focus.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import views.FragmentTransactions;
import app.category.MenuItemModel;
import androidx.appcompat.app.AppCompatActivity;
import iptv.player.smarterse.R;
import iptv.player.smarterse.models.CatchUpEpg;
import iptv.player.smarterse.models.CategoryModel;
import listeners.AdapterCallback;
import utils.AppInitializer;

import java.util.ArrayList;
import java.util.List;

public final class MixedListAdapter extends RecyclerView.Adapter {
    /**
     * Set only by the constructors, so an instance never changes kind.
     */
    public final int mode;

    // Shared fields (usage varies by mode)
    public List items;   // MenuItemModel (mode 0), CatchUpEpg (mode 1) or CategoryModel (mode 2) list
    public Object extra;  // AdapterCallback (mode 0) | AppContext (mode 1) | unused (mode 2)

    // Mode 0 – MenuItemModel + AdapterCallback
    public MixedListAdapter(ArrayList connections, AdapterCallback listener) {
        this.mode = 0;
        this.items = connections;
        this.extra = listener;
    }

    // Mode 1 – CatchUpEpg + AppContext
    public MixedListAdapter(AppCompatActivity appContext, ArrayList catchUpEpgList) {
        this.mode = 1;
        this.extra = appContext;
        this.items = catchUpEpgList;
    }

    // Mode 2 – CategoryModel list (SimpleTextHolder)
    public MixedListAdapter() {
        // items stays null until setItems is called.
        this.mode = 2;
    }

    // Replaces the items and refreshes the list
    public void setItems(List newItems) {
        this.items = newItems;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        switch (mode) {
            // Mode 0 reads the size directly, and mode 1 returns 0 for a null list. Mode 2 casts
            // to ArrayList, so its items must be an ArrayList.
            case 0: return items.size();
            case 1: return items == null ? 0 : items.size();
            default: return ((ArrayList) items).size();
        }
    }

    @Override
    public long getItemId(int position) {
        switch (mode) {
            // Mode 2 uses the position as the item id, and the other modes keep the default.
            case 2:  return position;
            default: return super.getItemId(position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (mode) {
            case 0: {
                View v = FragmentTransactions.inflate(parent, R.layout.item_connect, parent, false);
                TextViewHolder holder = new TextViewHolder(v);
                holder.nameView = v.findViewById(R.id.txt_name);
                return holder;
            }
            case 1: {
                View v = FragmentTransactions.inflate(parent, R.layout.item_epg, parent, false);
                EpgHolder holder = new EpgHolder(v);
                holder.timeView = v.findViewById(R.id.txt_time);
                holder.nameView = v.findViewById(R.id.txt_name);
                return holder;
            }
            default: {
                View v = FragmentTransactions.inflate(parent, R.layout.item_my_group, parent, false);
                SimpleTextHolder holder = new SimpleTextHolder(v);
                holder.textView = v.findViewById(R.id.txt_name);
                return holder;
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (mode) {
            case 0: {
                TextViewHolder holder = (TextViewHolder) viewHolder;
                MenuItemModel model = (MenuItemModel) items.get(position);
                holder.nameView.setText(model.name);
                // The click listener receives this adapter and the row position.
                holder.itemView.setOnClickListener(new PositionClickListener(this, position, 0));
                break;
            }
            case 1: {
                EpgHolder holder = (EpgHolder) viewHolder;
                AppCompatActivity ctx = (AppCompatActivity) extra;
                CatchUpEpg epgItem = (CatchUpEpg) items.get(position);
                TextView titleView = holder.nameView;
                TextView timeView = holder.timeView;
                // The title passes through AppInitializer.decode before it is displayed.
                titleView.setText(AppInitializer.decode(epgItem.getTitle()));
                try {
                    // Timestamps are multiplied by 1000, so stored seconds become milliseconds for
                    // formatting. Example: 1700000000 becomes 1700000000000. If formatting throws,
                    // the time text is left unchanged.
                    String start = AppInitializer.formatTime(epgItem.getStart_timestamp() * 1000L, ctx);
                    String stop = AppInitializer.formatTime(epgItem.getStop_timestamp() * 1000L, ctx);
                    timeView.setText(start + " ~ " + stop);
                } catch (Exception ignored) {}
                // Row 0 is drawn in yellow and takes focus, and every other row is reset to white.
                if (position == 0) {
                    titleView.setTextColor(ctx.getResources().getColor(R.color.yellow));
                    timeView.setTextColor(ctx.getResources().getColor(R.color.yellow));
                    holder.itemView.requestFocus();
                } else {
                    titleView.setTextColor(ctx.getResources().getColor(R.color.white));
                    timeView.setTextColor(ctx.getResources().getColor(R.color.white));
                }
                break;
            }
            default: { // Mode 2
                SimpleTextHolder holder = (SimpleTextHolder) viewHolder;
                CategoryModel category = (CategoryModel) ((ArrayList) items).get(position);
                holder.textView.setText(category.getName());
                View itemView = holder.itemView;
                // Focus styling is delegated to FocusStyleListener with this holder.
                itemView.setOnFocusChangeListener(new FocusStyleListener(0, holder));
                itemView.setOnClickListener(new PositionClickListener(this, position, 4));
                // Only row 0 requests focus, and other rows leave focus where it is.
                if (position == 0) itemView.requestFocus();
                break;
            }
        }
    }

}
