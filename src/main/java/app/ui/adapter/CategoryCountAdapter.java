/*
 * Shows one row per category with its name and the number of movies or series that the repository
 * returns for it, and highlights the selected row in yellow. onCreateViewHolder uses gridMode to
 * choose the row layout. onBindViewHolder queries the repository for every bound row and attaches
 * focus and click listeners that carry the position and the model. selectedPosition is public and
 * mutable, and a row's colour reflects its value only at the moment that row is bound.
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
import iptv.player.smarterse.models.CategoryModel;
import listeners.AdapterCallback;

import java.util.List;

public final class CategoryCountAdapter extends RecyclerView.Adapter {
    /**
     * Index of the highlighted row, compared with each bound position, so a value outside
     * 0..size-1 highlights nothing.
     */
    public int selectedPosition;
    public final Context context;
    /**
     * Raw list whose elements are cast to CategoryModel on bind. A null list gives zero rows.
     */
    public final List categories;
    public final AdapterCallback listener;
    /**
     * Passed unchanged to every repository query in onBindViewHolder.
     */
    public final boolean m3u;
    public final boolean gridMode;
    /**
     * True counts movies for each category, false counts series.
     */
    public final boolean moviesMode;

    /**
     * Argument order differs from LiveCategoryAdapter: selectedPosition comes before gridMode and
     * isM3u.
     */
    public CategoryCountAdapter(Context context, List list, int selectedPosition, boolean gridMode, boolean isM3u, boolean moviesMode, AdapterCallback listener) {
        this.context = context;
        this.categories = list;
        this.listener = listener;
        this.selectedPosition = selectedPosition;
        this.gridMode = gridMode;
        this.moviesMode = moviesMode;
        this.m3u = isM3u;
    }

    @Override
    public final int getItemCount() {
        List list = this.categories;
        return list == null ? 0 : list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        CategoryHolder categoryHolder = (CategoryHolder) baseViewHolder;
        CategoryModel categoryModel = (CategoryModel) this.categories.get(position);

        TextView textName = categoryHolder.nameView;
        TextView textCount = categoryHolder.countView;
        View itemView = categoryHolder.itemView;
        textName.setText(categoryModel.getName());
        if (this.moviesMode) {
            // Queried afresh on every bind with an empty filter string and 0 as the last argument,
            // so the count follows the repository's current contents.
            io.realm.RealmResults moviesByCategory = ChannelRepository.getInstance().getMoviesByCategory(categoryModel, "", this.m3u, 0);
            // gridMode gives a labelled count such as "8 movies". Otherwise the bare number is
            // shown.
            if (this.gridMode) {
                textCount.setText(moviesByCategory.size() + " movies");
            } else {
                textCount.setText("" + moviesByCategory.size());
            }
        } else {
            io.realm.RealmResults seriesByCategory = ChannelRepository.getInstance().getSeriesByCategory(categoryModel, "", this.m3u, 0);
            if (this.gridMode) {
                textCount.setText(seriesByCategory.size() + " series");
            } else {
                textCount.setText("" + seriesByCategory.size());
            }
        }
        // Listeners are reassigned on every bind, which replaces those left by the row this
        // recycled holder showed before.
        itemView.setOnFocusChangeListener(new ItemFocusListener(this, categoryModel, position, categoryHolder, 8));
        itemView.setOnClickListener(new ItemClickListener(this, position, categoryModel, 14));
        // Example: with selectedPosition 2, row 2 gets yellow text and returns early. Every other
        // row falls through to white, which also clears yellow left on a recycled holder.
        if (this.selectedPosition == position) {
            textName.setTextColor(this.context.getResources().getColor(R.color.yellow));
            textCount.setTextColor(this.context.getResources().getColor(R.color.yellow));
            return;
        }

        textName.setTextColor(this.context.getResources().getColor(R.color.white));
        textCount.setTextColor(this.context.getResources().getColor(R.color.white));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // gridMode selects the grid layout, whose rows show the labelled count text.
        if (this.gridMode) {
            return new CategoryHolder(FragmentTransactions.inflate(viewGroup, R.layout.item_live_category_grid, viewGroup, false));
        }
        return new CategoryHolder(FragmentTransactions.inflate(viewGroup, R.layout.item_live_category, viewGroup, false));
    }


}
