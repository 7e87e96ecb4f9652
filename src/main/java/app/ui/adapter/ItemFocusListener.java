/*
 * Restyles a list row when it gains or loses focus and, on gain, passes the row's model and
 * position to the owning adapter's listener. Each instance stores the adapter, model, holder and
 * position from one bind, and SearchResultAdapter makes a new one on each bind, so a recycled row
 * reports its latest item. onFocusChange switches on kind to cast those stored objects, pick the
 * callback interface and choose the backgrounds. Instances share no state with each other, but
 * some kinds read adapter fields such as gridMode, animate or saved resume progress at the moment
 * of the event, so they follow the adapter's current state.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.ItemSelectListener;
import iptv.player.smarterse.activities.ResultClickListener;
import iptv.player.smarterse.activities.SelectionHandler;
import iptv.player.smarterse.models.CastModel;
import iptv.player.smarterse.models.CatchUpEpg;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.EPGChannel;
import iptv.player.smarterse.models.EpisodeModel;
import iptv.player.smarterse.models.MovieModel;
import iptv.player.smarterse.models.SeriesModel;

import java.io.Serializable;

import epg.ChannelEventCallback;
import listeners.AdapterCallback;
import utils.AppInitializer;

/**
 * One listener type serves many adapters. kind picks the owner class and the casts for item and
 * holder, and a wrong kind fails with ClassCastException on the first focus change. Kinds 0, 6, 7
 * and 9 come from SearchResultAdapter. Any kind above 8 falls to the default branch.
 */
public final class ItemFocusListener implements View.OnFocusChangeListener {
    /**
     * Selects the case in onFocusChange; any value outside 0 to 8, negative ones included, takes
     * the default branch and is then expected to come from a SearchResultAdapter movie row.
     */
    public final int kind;
    /**
     * Held as a plain adapter and cast per kind, so its callback, mode and flag fields are reached
     * only after that cast.
     */
    public final RecyclerView.Adapter owner;
    public final Object item;
    /**
     * The adapter position at bind time; it is never refreshed, so if rows shift before a rebind
     * the listener reports the old position.
     */
    public final int position;
    public final Object holder;

    // This form stores the view holder in item and the model in holder (kinds 4 and 5).
    public ItemFocusListener(RecyclerView.Adapter owner, RecyclerView.ViewHolder holder, Serializable item, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = holder;
        this.holder = item;
        this.position = position;
    }

    /**
     * Model-first form: item gets the model and holder the view holder. The two overloads differ
     * only in argument order, so whether the holder comes before or after the model decides which
     * field each one lands in.
     */
    public ItemFocusListener(RecyclerView.Adapter owner, Serializable item, int position, RecyclerView.ViewHolder holder, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.position = position;
        this.holder = holder;
    }

    /**
     * Every branch returns after handling its kind, and the listener callback runs only on focus
     * gain; loss only restyles the row.
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (this.kind) {
            case 0: {
                SearchResultAdapter self = (SearchResultAdapter) this.owner;
                CastModel model = (CastModel) this.item;
                CastViewHolder holder = (CastViewHolder) this.holder;
                // Gain notifies first, then restores full size and the selected background; loss
                // shrinks the row to 0.95, so a focused cast card appears about 5% larger than its
                // neighbours.
                if (hasFocus) {
                    ((SelectionHandler) self.callback).onItemSelected(model, position, false);
                    holder.itemView.setScaleX(1F);
                    holder.itemView.setScaleY(1F);
                    holder.itemView.setBackgroundResource(R.drawable.item_vod_selected_bg);
                } else {
                    holder.itemView.setScaleX(0.95F);
                    holder.itemView.setScaleY(0.95F);
                    holder.itemView.setBackgroundResource(R.color.trans_parent);
                }
                return;
            }
            case 1: {
                EpisodeAdapter self = (EpisodeAdapter) this.owner;
                EpisodeModel item = (EpisodeModel) this.item;
                EpisodePlayHolder holder = (EpisodePlayHolder) this.holder;
                // Kind 1 only swaps between the selected and plain episode backgrounds; its
                // callback is cast to SelectionHandler, as in kind 0.
                if (hasFocus) {
                    ((SelectionHandler) self.callback).onItemSelected(item, position, false);
                    holder.itemView.setBackgroundResource(R.drawable.item_episode_selected_bg);
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.item_episode_bg);
                }
                return;
            }
            case 2: {
                SeasonEpisodeAdapter self = (SeasonEpisodeAdapter) this.owner;
                EpisodeModel item = (EpisodeModel) this.item;
                View progressBar = ((EpisodeHolder) this.holder).progressBar;
                String playlistName = self.playlistName;
                if (hasFocus) {
                    self.playerListener.onItemSelected(item, position, false);
                    // The resume key joins playlist name, separator and episode title, e.g. "P",
                    // "/" and "E1" give "P/E1"; any saved progress above zero shows the bar.
                    int savedProgress = self.getResumeProgress(playlistName + self.separator + item.getTitle());
                    // On gain the bar is only ever shown, never hidden, so when progress is zero
                    // it keeps whatever visibility the last focus loss left.
                    if (savedProgress > 0) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Loss reads the progress again, so a value saved while the row was focused
                    // now shows the bar, and zero hides it.
                    int progress = self.getResumeProgress(playlistName + self.separator + item.getTitle());
                    if (progress > 0) {
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                }
                return;
            }
            case 3: {
                ContentAdapter self = (ContentAdapter) this.owner;
                CatchUpEpg item = (CatchUpEpg) this.item;
                CatchUpViewHolder holder = (CatchUpViewHolder) this.holder;
                TextView descView = holder.descriptionView;
                View rootView = holder.itemView;
                if (hasFocus) {
                    ((ItemSelectListener) self.callback).onItemSelected(item, position, false);
                    rootView.setBackgroundResource(R.drawable.live_teim_focus_bg);
                    // The text is decoded through AppInitializer before display, while visibility
                    // below is decided by the raw description, so an empty source hides the view
                    // whatever decode returns.
                    String formatted = AppInitializer.decode(item.getDescription());
                    descView.setText(formatted);
                    if (!item.getDescription().isEmpty()) {
                        descView.setVisibility(View.VISIBLE);
                    } else {
                        descView.setVisibility(View.GONE);
                    }
                } else {
                    // Alpha 00 makes the background fully transparent on loss, and the description
                    // is hidden again so only the focused programme shows one.
                    rootView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                    descView.setVisibility(View.GONE);
                }
                return;
            }
            case 4: {
                LiveCategoryAdapter self = (LiveCategoryAdapter) this.owner;
                CategoryViewHolder holder = (CategoryViewHolder) this.item;
                TextView nameView = holder.nameTextView;
                View rootView = holder.itemView;
                CategoryModel item = (CategoryModel) this.holder;
                AdapterCallback callback = self.listener;
                boolean isGrid = self.gridMode;
                if (hasFocus) {
                    int pos = this.position;
                    if (isGrid) {
                        nameView.setSelected(true);
                        callback.onItemSelected(item, pos, false);
                        rootView.setBackgroundResource(R.drawable.item_channel_grid_selected_bg);
                    } else {
                        // List mode swallows one focus gain while animate is set: the flag is
                        // cleared and nothing else happens, so with animate true the first gain
                        // neither notifies nor restyles and the second does both. Grid mode
                        // ignores the flag.
                        if (self.animate) {
                            self.animate = false;
                        } else {
                            nameView.setSelected(true);
                            callback.onItemSelected(item, pos, false);
                            rootView.setBackgroundResource(R.drawable.home_item_bg_default);
                        }
                    }
                } else {
                    if (isGrid) {
                        rootView.setBackgroundResource(R.drawable.item_channel_grid_bg);
                    } else {
                        rootView.setBackgroundResource(R.color.trans_parent);
                    }
                    // Both layouts clear the name's selected state on loss, undoing the
                    // setSelected(true) of the gain path.
                    nameView.setSelected(false);
                }
                return;
            }
            case 5: {
                // Same owner class as kind 3, but its callback is cast to ChannelEventCallback
                // here and to ItemSelectListener there, so the owner's callback must implement
                // whichever interface matches the kinds it uses.
                ContentAdapter self = (ContentAdapter) this.owner;
                LiveChannelHolder holder = (LiveChannelHolder) this.item;
                TextView titleView = holder.titleView;
                View rootView = holder.itemView;
                EPGChannel channel = (EPGChannel) this.holder;
                if (hasFocus) {
                    // The background is set before the callback runs, whereas most other kinds
                    // notify first.
                    rootView.setBackgroundResource(R.drawable.home_item_bg_default);
                    ChannelEventCallback callback = (ChannelEventCallback) self.callback;
                    // The position is boxed because onItemAction takes an Integer.
                    Integer pos = this.position;
                    callback.onItemAction(channel, pos, false, false);
                    titleView.setSelected(true);
                } else {
                    rootView.setBackgroundResource(R.color.trans_parent);
                    titleView.setSelected(false);
                }
                return;
            }
            case 6: {
                SearchResultAdapter self = (SearchResultAdapter) this.owner;
                // Kind 6 matches SearchResultAdapter mode 2, which has EPGChannel data and a
                // ChannelResultHolder.
                EPGChannel channel = (EPGChannel) this.item;
                View rootView = ((ChannelResultHolder) this.holder).itemView;
                // Search rows report through ResultClickListener and swap between the focused and
                // plain search backgrounds; kind 7 and the default branch repeat this pattern for
                // series and movies.
                if (hasFocus) {
                    ((ResultClickListener) self.callback).onItemSelected(channel, position, false);
                    rootView.setBackgroundResource(R.drawable.search_focused_bg);
                } else {
                    rootView.setBackgroundResource(R.drawable.search_item_bg);
                }
                return;
            }
            case 7: {
                SearchResultAdapter self = (SearchResultAdapter) this.owner;
                // Kind 7 matches SearchResultAdapter mode 3, which pairs SeriesModel with SeriesResultHolder.
                SeriesModel item = (SeriesModel) this.item;
                View rootView = ((SeriesResultHolder) this.holder).itemView;
                if (hasFocus) {
                    ((ResultClickListener) self.callback).onItemSelected(item, position, false);
                    rootView.setBackgroundResource(R.drawable.search_focused_bg);
                } else {
                    rootView.setBackgroundResource(R.drawable.search_item_bg);
                }
                return;
            }
            case 8: {
                CategoryCountAdapter self = (CategoryCountAdapter) this.owner;
                CategoryModel item = (CategoryModel) this.item;
                View rootView = ((CategoryHolder) this.holder).itemView;
                // The layout is read from gridMode on each event, so the background set follows
                // the adapter's current mode.
                boolean isGrid = self.gridMode;
                // Unlike kind 4 there is no animate flag here, so every focus gain notifies the
                // listener in both layouts.
                if (hasFocus) {
                    self.listener.onItemSelected(item, position, false);
                    if (isGrid) {
                        rootView.setBackgroundResource(R.drawable.item_channel_grid_selected_bg);
                    } else {
                        rootView.setBackgroundResource(R.drawable.home_item_bg_default);
                    }
                } else {
                    if (isGrid) {
                        rootView.setBackgroundResource(R.drawable.item_channel_grid_bg);
                    } else {
                        rootView.setBackgroundResource(R.color.trans_parent);
                    }
                }
                return;
            }
            default: {
                // The default branch serves kind 9, from SearchResultAdapter's default mode, which
                // pairs MovieModel with MovieResultHolder.
                SearchResultAdapter self = (SearchResultAdapter) this.owner;
                MovieModel item = (MovieModel) this.item;
                View rootView = ((MovieResultHolder) this.holder).itemView;
                if (hasFocus) {
                    ((ResultClickListener) self.callback).onItemSelected(item, position, false);
                    rootView.setBackgroundResource(R.drawable.search_focused_bg);
                } else {
                    rootView.setBackgroundResource(R.drawable.search_item_bg);
                }
                return;
            }
        }
    }
}
