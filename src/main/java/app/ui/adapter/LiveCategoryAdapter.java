/*
 * Shows live TV categories with channel counts, mixing fixed categories with the user's custom
 * groups. Rows from position 5 up to the number of custom group names take their count from
 * filtering the channels stored for that group. Every other row asks the repository for the
 * channels of its CategoryModel. The result is kept in currentItems, which each bind overwrites.
 * Row 0 hides its count and is never highlighted.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import views.FragmentTransactions;
import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.ChannelRepository;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.CategoryModel;
import listeners.AdapterCallback;

import java.util.List;

public final class LiveCategoryAdapter extends RecyclerView.Adapter {
    public boolean animate = true;
    public int selectedPosition;
    public final Context context;
    public List categories;
    /**
     * Built from the context in the constructor. It supplies the custom group names and each
     * group's channels.
     */
    public final PreferenceHelper playerHelper;
    public final AdapterCallback listener;
    /**
     * Holds the query result of the latest bind, and its size is the count that row shows.
     */
    public io.realm.RealmResults currentItems;
    public final boolean m3u;
    public final boolean gridMode;

    public LiveCategoryAdapter(Context context, List list, boolean isM3u, boolean gridMode, int selectedPosition, AdapterCallback listener) {
        this.context = context;
        this.categories = list;
        this.listener = listener;
        this.m3u = isM3u;
        this.selectedPosition = selectedPosition;
        this.gridMode = gridMode;
        this.playerHelper = new PreferenceHelper(context);
    }

    @Override
    public final int getItemCount() {
        List list = this.categories;
        return list == null ? 0 : list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) baseViewHolder;
        CategoryModel categoryModel = (CategoryModel) this.categories.get(position);


        TextView textName = categoryViewHolder.nameTextView;
        TextView textCount = categoryViewHolder.countView;

        View itemView = categoryViewHolder.itemView;
        textName.setText(categoryModel.getName());
        // Positions after the first five belong to the user's own groups
        if (position > 4 && position < this.playerHelper.getCustomGroupNames().size() + 5) {
            if (!this.playerHelper.getCustomGroupNames().isEmpty()) {
                List channelsForGroup = this.playerHelper.getGroupChannels(this.playerHelper.getCustomGroupNames().get(position - 5));
                currentItems = ChannelRepository.getInstance().filterChannels("", channelsForGroup);
            }
        } else {
            // Passes an empty filter string together with the m3u flag chosen at
            // construction.
            currentItems = ChannelRepository.getInstance().getChannelsByCategory(categoryModel, "", m3u, 0);
        }
        if (gridMode) {
            // Grid rows show a labelled count such as "12 channels", and list rows show the bare
            // number.
            textCount.setText(currentItems.size() + " channels");
        } else {
            textCount.setText(String.valueOf(currentItems.size()));
        }

        // The count is hidden on row 0 and made visible on all others, which restores it on
        // recycled holders.
        if (position == 0) {
            textCount.setVisibility(View.GONE);
        } else {
            textCount.setVisibility(View.VISIBLE);
        }
        // Listeners are replaced on every bind and receive the adapter, holder, model and
        // position.
        itemView.setOnFocusChangeListener(new ItemFocusListener(this, categoryViewHolder, categoryModel, position, 4));
        itemView.setOnClickListener(new ItemClickListener(this, position, categoryModel, 10));
        // Row 0 stays white even when it is the selected position.
        if (this.selectedPosition == position && position != 0) {
            textName.setTextColor(this.context.getResources().getColor(R.color.yellow));
            textCount.setTextColor(this.context.getResources().getColor(R.color.yellow));
            return;
        }

        textName.setTextColor(this.context.getResources().getColor(R.color.white));
        textCount.setTextColor(this.context.getResources().getColor(R.color.white));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (this.gridMode) {
            return new CategoryViewHolder(FragmentTransactions.inflate(viewGroup, R.layout.item_live_category_grid,
                    viewGroup, false));
        }
        return new CategoryViewHolder(FragmentTransactions.inflate(viewGroup, R.layout.item_live_category,
                viewGroup, false));
    }

}
