/*
 * Shows a Realm collection of series or movies as rows or grid cells; the viewType and gridMode
 * fields fix the choice once. While the adapter is attached to a RecyclerView and its data is
 * valid, a ResultsChangeListener built around this adapter is registered on the RealmResults, and
 * updateData moves that listener when the collection is swapped. Binding reads each row through
 * getItem and fills the name, favourite badge, poster, logo and, for movies, a progress bar. It
 * also wires click, focus and long-click listeners, styles the row at selectedPosition as selected
 * and reports that row to host.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import androidx.recyclerview.widget.RecyclerView;

import views.FragmentTransactions;

import io.realm.OrderedRealmCollection;
import io.realm.RealmModel;
import io.realm.RealmResults;

import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.ScreenHost;
import iptv.player.smarterse.models.MovieModel;
import iptv.player.smarterse.models.SeriesModel;
import app.ui.ImageLoader;

public final class VodRealmAdapter extends RecyclerView.Adapter {

    /**
     * Passed to ImageLoader for every poster and logo load.
     */
    public final androidx.appcompat.app.AppCompatActivity context;
    /**
     * The constructor sets -1, which matches no row, so no row is styled as selected and host is
     * not called until this is changed.
     */
    public int selectedPosition;
    /**
     * Must be a ScreenHost whenever a bound row matches selectedPosition, because it is
     * cast there.
     */
    public Object host;
    /**
     * May be null or invalidated; getItemCount and getItem check isDataValid before reading it.
     */
    public OrderedRealmCollection<? extends RealmModel> data;
    /**
     * One instance is reused for every add and remove, so removal targets the same listener that
     * was added.
     */
    public final ResultsChangeListener listener;

    /**
     * Fixed to true by the constructor, so the listener branches in onAttachedToRecyclerView,
     * onDetachedFromRecyclerView and updateData always run.
     */
    public final boolean autoUpdate;
    public final boolean notifyOnChange;
    /**
     * Picks the item_vod_grid layout over item_vod for both model kinds.
     */
    public final boolean gridMode;
    /**
     * 0 binds SeriesModel rows with SeriesVodHolder; any other value binds MovieModel rows with
     * VodViewHolder.
     */
    public final int viewType;

    /**
     * data must be a RealmResults, because addChangeListener throws IllegalArgumentException for any
     * other collection.
     */
    public VodRealmAdapter(
            androidx.appcompat.app.AppCompatActivity context,
            RealmResults data,
            boolean gridMode,
            int viewType) {

        // No listener is registered here; registration waits for onAttachedToRecyclerView.
        this.selectedPosition = -1;
        this.autoUpdate = true;
        this.notifyOnChange = true;
        this.listener = new ResultsChangeListener(this);
        this.data = data;
        this.context = context;
        this.gridMode = gridMode;
        this.viewType = viewType;

    }


    @Override
    public int getItemCount() {
        // A null collection, or one that is no longer valid (for example after its Realm is
        // closed), reports zero rows.
        return isDataValid() ? data.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Switches on the field, not the viewType argument, so every row in one adapter uses the
        // same holder class.
        switch (this.viewType) {
            case 0: {
                if (gridMode) {
                    return new SeriesVodHolder(FragmentTransactions.inflate(parent, R.layout.item_vod_grid, parent, false));
                } else {
                    return new SeriesVodHolder(FragmentTransactions.inflate(parent, R.layout.item_vod, parent, false));
                }
            }

            default: {
                if (gridMode) {
                    return new VodViewHolder(FragmentTransactions.inflate(parent, R.layout.item_vod_grid, parent, false));
                } else {
                    return new VodViewHolder(FragmentTransactions.inflate(parent, R.layout.item_vod, parent, false));
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch casts the row to SeriesModel or MovieModel, so the collection must hold that
        // class for the chosen viewType.
        switch (viewType) {
            case 0: {
                SeriesVodHolder viewHolder = (SeriesVodHolder) holder;
                RealmModel item = getItem(position);
                SeriesModel model = (SeriesModel) item;

                TextView nameText = viewHolder.nameView;
                ImageView favImage = viewHolder.favoriteView;
                RoundedImageView vodImage = viewHolder.imageView;
                RoundedImageView logoImage = viewHolder.logoView;
                View view = viewHolder.itemView;

                nameText.setText(model.getName());

                // Visibility is set in both branches because a recycled holder keeps the previous
                // row's badge state.
                if(model.isIs_favorite()) {
                    favImage.setVisibility(View.VISIBLE);
                }else {
                    favImage.setVisibility(View.GONE);
                }

                ImageLoader.load(
                        context,
                        vodImage,
                        model.getStream_icon(),
                        logoImage
                );


                // The listeners get this adapter, the bind-time position and a per-branch code:
                // 16, 5 and 2 for series, and 17, 6 and 3 for movies.
                view.setOnClickListener(new ItemClickListener(
                        this, position, model, 16));
                view.setOnFocusChangeListener(new FocusDispatcher(this, viewHolder, position, 5));
                view.setOnLongClickListener(new ItemLongClickListener(this, model, position, 2));

                // The selected row gets the selected background at full size, and the rest get the
                // group background at 95%. host is told on every bind of the selected row, so it
                // can hear about the same position more than once.
                if (selectedPosition == position) {
                    view.setBackgroundResource(R.drawable.item_vod_selected_bg);
                    nameText.setSelected(true);
                    view.setScaleX(1.0f);
                    view.setScaleY(1.0f);

                    ((ScreenHost)host).onSelectedPosition(position);
                } else {
                    view.setBackgroundResource(R.drawable.item_group_bg);
                    view.setScaleX(0.95f);
                    view.setScaleY(0.95f);
                    nameText.setSelected(false);
                }
                break;
            }

            default: {
                VodViewHolder viewHolder = (VodViewHolder) holder;
                RealmModel item = getItem(position);

                MovieModel model = (MovieModel) item;

                TextView nameText = viewHolder.nameText;
                ImageView favImage = viewHolder.favImage;
                ProgressBar progressBar = viewHolder.progressBar;
                RoundedImageView vodImage = viewHolder.vodImage;
                RoundedImageView logoImage = viewHolder.logoImage;
                View view = viewHolder.itemView;

                nameText.setText(model.getName());

                if(model.isIs_favorite()) {
                    favImage.setVisibility(View.VISIBLE);
                }else {
                    favImage.setVisibility(View.GONE);
                }

                // A progress of 0 hides the bar; any other value, such as 40, goes to setProgress
                // and the bar is shown.
                if (model.getPro() == 0) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(model.getPro());
                    progressBar.setVisibility(View.VISIBLE);
                }

                ImageLoader.load(
                        context,
                        vodImage,
                        model.getStream_icon(),
                        logoImage
                );


                view.setOnClickListener(new ItemClickListener(
                        this, position, model, 17));
                view.setOnFocusChangeListener(new FocusDispatcher(this, viewHolder, position, 6));
                view.setOnLongClickListener(new ItemLongClickListener(this, model, position, 3));

                if (selectedPosition == position) {
                    view.setBackgroundResource(R.drawable.item_vod_selected_bg);
                    nameText.setSelected(true);
                    view.setScaleX(1.0f);
                    view.setScaleY(1.0f);

                    ((ScreenHost)host).onSelectedPosition(position);
                } else {
                    view.setBackgroundResource(R.drawable.item_group_bg);
                    view.setScaleX(0.95f);
                    view.setScaleY(0.95f);
                    nameText.setSelected(false);
                }

                break;
            }
        }

    }


    /**
     * Starts listening for changes of the given Realm collection.
     * This is called from {@link #onAttachedToRecyclerView} while auto-update is on.
     *
     * @param data   a Realm result collection, otherwise a IllegalArgumentException will be thrown.
     */
    public final void addChangeListener(OrderedRealmCollection<? extends RealmModel> data) {
        // Only RealmResults can take a listener. Other collection types throw.
        if (data instanceof RealmResults) {
            RealmResults realmResults = (RealmResults) data;
            ResultsChangeListener listener = this.listener;
            if (listener == null) {
                throw new IllegalArgumentException("Listener should not be null");
            }
            realmResults.addChangeListener(listener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + data.getClass());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Uses the same condition as onDetachedFromRecyclerView, so a listener added here is removed there.
        if (autoUpdate && isDataValid()) {
            addChangeListener(data);
        }
    }

    /**
     * Stops listening for changes of the given Realm collection.
     * This is called from {@link #onDetachedFromRecyclerView} while auto-update is on.
     *
     * @param data   a Realm result collection, otherwise a IllegalArgumentException will be thrown.
     */
    public final void removeChangeListener(OrderedRealmCollection<? extends RealmModel> data) {
        if (data instanceof RealmResults) {
            RealmResults realmResults = (RealmResults) data;
            ResultsChangeListener listener = this.listener;
            if (listener == null) {
                throw new IllegalArgumentException("Listener should not be null");
            }
            realmResults.removeChangeListener(listener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + data.getClass());
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (autoUpdate && isDataValid()) {
            removeChangeListener(data);
        }
    }

    /**
     * Updates the internal state of the adapter.
     * If {@code autoUpdate} is set to {@code true} the adapter moves its change listener
     * from the old collection to {@code adapterData}.
     *
     * @param adapterData to bind to this adapter.
     * @throws IllegalArgumentException if bad {@code adapterData} is provided.
     */
    public final void updateData(OrderedRealmCollection<? extends RealmModel> adapterData) {
        // The old listener is removed before the new one is added, so the adapter listens to at
        // most one collection; a null adapterData leaves it listening to none, and getItemCount
        // then returns 0.
        if (autoUpdate) {
            if (isDataValid()) {
                removeChangeListener(data);
            }
            if (adapterData != null) {
                addChangeListener(adapterData);
            }
        }
        // A non-RealmResults argument throws from addChangeListener before data is replaced.
        this.data = adapterData;
        // Redraws every row, since the new collection may differ in size and order.
        notifyDataSetChanged();
    }

    public final RealmModel getItem(int index) {
        // A negative index is rejected instead of being passed to the collection.
        if (index < 0) {
            throw new IllegalArgumentException("Only indexes >= 0 are allowed. Input was: " + index);
        }
        // Returns null for an index past the end (index 5 with 5 items) or when data is null or
        // invalid; && binds tighter than ||, so the validity check applies to every index.
        return (this.data != null && index >= this.data.size() || !isDataValid())
                ? null : this.data.get(index);
    }


    public final boolean isDataValid() {
        // Checking for null alone is not enough, because a Realm collection becomes invalid once
        // its Realm is closed.
        return data != null && data.isValid();
    }
}
