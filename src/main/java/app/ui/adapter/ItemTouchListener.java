/*
 * Gives a search result row pressed feedback and reports a finished touch to the search adapter's
 * callback. On ACTION_DOWN the row switches to the focused background and the event is consumed.
 * On ACTION_UP the background reverts and onItemSelected is called with the item, the stored
 * position and Boolean.TRUE, and ACTION_CANCEL also reverts the background. Only ACTION_DOWN
 * returns true, and every other action returns false, so the view's own touch handling still runs
 * for them.
 */
package app.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.ResultClickListener;
import iptv.player.smarterse.models.EPGChannel;
import iptv.player.smarterse.models.MovieModel;
import iptv.player.smarterse.models.SeriesModel;

/**
 * Touch feedback for search results. Mode 0 expects a ChannelResultHolder with an EPGChannel. Mode 1
 * expects a SeriesResultHolder with a SeriesModel. Any other mode expects a MovieResultHolder with a
 * MovieModel. A mismatch throws ClassCastException in onTouch.
 */
public final class ItemTouchListener implements View.OnTouchListener {
    /**
     * Fixed at construction and switched on for each touch.
     */
    public final int mode;
    
    // Instance fields (used by all modes)
    public final RecyclerView.ViewHolder holder;
    /**
     * Must be a SearchResultAdapter whose callback is a ResultClickListener. Both casts happen
     * inside onTouch on every touch, not when the listener is built.
     */
    public final RecyclerView.Adapter adapter;
    /**
     * Position captured when the row was bound, reported as is even if the list has changed since.
     */
    public final int position;
    /**
     * Typed as RealmObject and cast to the mode's model on each touch.
     */
    public final io.realm.RealmObject item;

    public ItemTouchListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, io.realm.RealmObject item, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.mode) {
            case 0: {
                SearchResultAdapter searchAdapter = (SearchResultAdapter) this.adapter;
                ChannelResultHolder channelHolder = (ChannelResultHolder) this.holder;
                EPGChannel channel = (EPGChannel) this.item;
                View itemView = channelHolder.itemView;
                // A cancel resets the background, then reaches the else branch below, is not
                // ACTION_UP, and returns false.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    itemView.setBackgroundResource(R.drawable.search_item_bg);
                }
                boolean handled = true;
                // Example: a tap sends DOWN, which sets the focused background and returns true,
                // then UP, which restores the normal background, fires the callback and returns
                // false.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    itemView.setBackgroundResource(R.drawable.search_focused_bg);
                } else {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        itemView.setBackgroundResource(R.drawable.search_item_bg);

                        ((ResultClickListener) searchAdapter.callback).onItemSelected(channel, position, Boolean.TRUE);
                    }
                    // Move events also land here and return false, so the pressed background stays
                    // until UP or CANCEL.
                    handled = false;
                }
                return handled;
            }
            case 1: {
                SearchResultAdapter searchAdapter = (SearchResultAdapter) this.adapter;
                SeriesResultHolder seriesHolder = (SeriesResultHolder) this.holder;
                SeriesModel seriesModel = (SeriesModel) this.item;
                View itemView = seriesHolder.itemView;
                // Same flow as mode 0, reporting the SeriesModel.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    itemView.setBackgroundResource(R.drawable.search_item_bg);
                }
                boolean handled = true;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    itemView.setBackgroundResource(R.drawable.search_focused_bg);
                } else {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        itemView.setBackgroundResource(R.drawable.search_item_bg);

                        ((ResultClickListener) searchAdapter.callback).onItemSelected(seriesModel, position, Boolean.TRUE);
                    }
                    handled = false;
                }
                return handled;
            }
            default: {
                SearchResultAdapter searchAdapter = (SearchResultAdapter) this.adapter;
                MovieResultHolder movieHolder = (MovieResultHolder) this.holder;
                MovieModel movieModel = (MovieModel) this.item;
                View itemView = movieHolder.itemView;
                // Same flow as mode 0, reporting the MovieModel.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    itemView.setBackgroundResource(R.drawable.search_item_bg);
                }
                boolean handled = true;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    itemView.setBackgroundResource(R.drawable.search_focused_bg);
                } else {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        itemView.setBackgroundResource(R.drawable.search_item_bg);

                        ((ResultClickListener) searchAdapter.callback).onItemSelected(movieModel, position, Boolean.TRUE);
                    }
                    handled = false;
                }
                return handled;
            }
        }
    }
}
