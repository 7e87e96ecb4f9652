/*
 * Routes focus changes on RecyclerView rows back to the adapter that bound them, choosing the
 * adapter and holder casts by a type code fixed at construction. Each instance captures one
 * adapter, holder and position, so a stale instance reports its old position. Types 0 to 4
 * delegate to an adapter method with the focus flag. Types 5 and above style video rows directly.
 * A focused row gets the selected background, full scale and a selected name, and its position
 * goes to the host. An unfocused row shrinks to 95 percent.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.ScreenHost;

public final class FocusDispatcher implements android.view.View.OnFocusChangeListener {
    /**
     * Selects the branch in onFocusChange; it must agree with the concrete adapter and holder
     * classes passed in, or the casts throw ClassCastException.
     */
    public final int type;
    public final RecyclerView.Adapter owner;
    public final RecyclerView.ViewHolder holder;
    /**
     * Adapter position at bind time; it stays correct only while the row keeps the position it was
     * bound at.
     */
    public final int position;

    public FocusDispatcher(RecyclerView.Adapter owner, RecyclerView.ViewHolder holder, int position, int type) {
        this.type = type;
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        RecyclerView.ViewHolder viewHolder = this.holder;
        RecyclerView.Adapter adapter = this.owner;
        int pos = this.position;
        // Types 0, 2 and 4 go to ContentAdapter with different holders, 1 to AddChannelAdapter, 3
        // to PickedChannelAdapter, and 5 to VodRealmAdapter with a series holder.
        switch (type) {
            case 0:
                ((ContentAdapter) adapter).updateGroupFocus((CategoryHolder) viewHolder, pos, hasFocus);
                return;
            case 1:
                ((AddChannelAdapter) adapter).updateChannelFocus((ChannelHolder) viewHolder, pos, hasFocus);
                return;
            case 2:
                ((ContentAdapter) adapter).updateDateFocus((DateHolder) viewHolder, pos, hasFocus);
                return;
            case 3:
                ((PickedChannelAdapter) adapter).updateItemState((MediaHolder) viewHolder, pos, hasFocus);
                return;
            case 4:
                ((ContentAdapter) adapter).updateSeasonFocus((TextHolder) viewHolder, pos, hasFocus);
                return;
            case 5: {
                VodRealmAdapter seriesAdapter = (VodRealmAdapter) adapter;
                SeriesVodHolder seriesHolder = (SeriesVodHolder) viewHolder;
                if (hasFocus) {
                    View itemView = seriesHolder.itemView;
                    itemView.setBackgroundResource(R.drawable.item_vod_selected_bg);
                    seriesHolder.nameView.setSelected(true);
                    // Focused rows are drawn at full size and unfocused ones at 95 percent, so
                    // gaining focus shows as a slight zoom.
                    itemView.setScaleX(1.0f);
                    itemView.setScaleY(1.0f);
                    // Requires the adapter's host to be a ScreenHost, which receives the row
                    // position.
                    ScreenHost host = (ScreenHost) seriesAdapter.host;

                    // Reported only on focus gain; losing focus tells the host nothing.
                    host.onVodFocused(pos);
                } else {
                    View itemView = seriesHolder.itemView;
                    itemView.setBackgroundResource(R.drawable.item_group_bg);
                    itemView.setScaleX(0.95f);
                    itemView.setScaleY(0.95f);
                    seriesHolder.nameView.setSelected(false);
                }
                return;
            }
            // Every type other than 0 to 5, including negative ones, lands here as a movie row
            // with a VodViewHolder; it mirrors case 5 except for the holder's title field.
            default: {
                VodRealmAdapter movieAdapter = (VodRealmAdapter) adapter;
                VodViewHolder movieHolder = (VodViewHolder) viewHolder;
                if (hasFocus) {
                    View itemView = movieHolder.itemView;
                    itemView.setBackgroundResource(R.drawable.item_vod_selected_bg);
                    movieHolder.nameText.setSelected(true);
                    itemView.setScaleX(1.0f);
                    itemView.setScaleY(1.0f);
                    ScreenHost host = (ScreenHost) movieAdapter.host;

                    host.onVodFocused(pos);
                } else {
                    View itemView = movieHolder.itemView;
                    itemView.setBackgroundResource(R.drawable.item_group_bg);
                    itemView.setScaleX(0.95f);
                    itemView.setScaleY(0.95f);
                    movieHolder.nameText.setSelected(false);
                }
                return;
            }
        }
    }

}
