/*
 * Feeds a RecyclerView with channel rows the user can tick. The constructor always builds type 0
 * from a context, a channel list, a listener and a checked array that runs parallel to the list.
 * onCreateViewHolder builds ChannelHolder rows. onBindViewHolder fills each row's name, icon and
 * check mark, wires its focus and click listeners, and calls updateChannelFocus to paint the focus
 * background. setChannels and updateSelection replace the list and flags together and redraw every
 * row, and the flags array must be at least as long as the list because binding indexes it by
 * position.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import iptv.player.smarterse.R;
import iptv.player.smarterse.models.EPGChannel;

import java.util.ArrayList;
import java.util.List;

import listeners.AdapterCallback;

import views.FragmentTransactions;
import app.ui.ImageLoader;

/**
 * Two layouts chosen by type. Type 0 lists channels: Context in labels, List<EPGChannel> in
 * values, the listener in owner and boolean[] in checked. Type 1 is a settings list: String[]
 * labels and values, Drawable[] icons in checked, and a PlayerControlView as owner.
 */
public final class AddChannelAdapter extends RecyclerView.Adapter {
    /**
     * Fixed at construction; every switch in the adapter branches on it, and the only constructor
     * shown sets 0.
     */
    public final int type;
    public final Object labels;
    public Object values;
    public final Object owner;
    public Object checked;

    @Override
    public final int getItemCount() {
        // Type 0 counts the channel list and treats a null list as empty; any other type takes the
        // length of the String[] kept in labels.
        switch (this.type) {
            case 0:
                List list = (List) this.values;
                if (list == null) {
                    return 0;
                }
                return list.size();
            default:
                return ((String[]) this.labels).length;
        }
    }

    @Override
    public final long getItemId(int position) {
        // Ids equal positions, so an id names a slot rather than a channel and moves to another
        // channel when rows shift.
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.type) {
            case 0:
                ChannelHolder holder = (ChannelHolder) viewHolder;
                EPGChannel epgChannel = (EPGChannel) ((List) this.values).get(position);
                ImageView roundView = holder.roundImage;
                ImageView checkView = holder.checkImage;
                View itemView = holder.itemView;
                roundView.setVisibility(View.VISIBLE);
                // A true flag hides the check image and false shows it, while the round image is
                // made visible on every row.
                if (((boolean[]) this.checked)[position]) {
                    checkView.setVisibility(View.GONE);
                } else {
                    checkView.setVisibility(View.VISIBLE);
                }
                ImageLoader.load((Context) this.labels, holder.channelImage, epgChannel.getStream_icon(), holder.logoImage);
                holder.title.setText(epgChannel.getName());
                itemView.setOnFocusChangeListener(new FocusDispatcher(this, holder, position, 1));
                // Applies the current focus state at once, because a recycled view may already
                // hold focus and its listener only fires on a change.
                this.updateChannelFocus(holder, position, itemView.isFocused());
                itemView.setOnClickListener(new ItemClickListener(this, position, epgChannel, 1));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.type) {
            case 0:
            default: // type 1 (Media3 settings rows) lives in library-code/
                View view = FragmentTransactions.inflate(viewGroup, R.layout.item_add_channel, viewGroup, false);
                ChannelHolder channelHolder = new ChannelHolder(view);
                channelHolder.title = view.findViewById(R.id.txt_name);
                channelHolder.channelImage = view.findViewById(R.id.image_channel);
                channelHolder.checkImage = view.findViewById(R.id.image_check);
                channelHolder.roundImage = view.findViewById(R.id.image_round);
                channelHolder.logoImage = view.findViewById(R.id.image_logo);
                return channelHolder;
        }
    }

    public void updateChannelFocus(ChannelHolder channelHolder, int position, boolean hasFocus) {
        // Ignores positions past the end of the list, so a stale position left over from a shrunk
        // list leaves the row untouched.
        if (position >= getItemCount()) {
            return;
        }
        if (hasFocus) {
            channelHolder.itemView.setBackgroundResource(R.drawable.live_teim_focus_bg);
            channelHolder.title.setSelected(true);
            return;
        }
        channelHolder.itemView.setBackgroundResource(R.color.item_channel_bg);
        channelHolder.title.setSelected(false);
    }

    public void setChannels(List<EPGChannel> list, boolean[] checkedStates) {
        // Copies the list, so later changes to the caller's list don't reach the rows until
        // setChannels runs again.
        this.values = new ArrayList(list);
        this.checked = checkedStates;
        notifyDataSetChanged();
    }

    /**
     * Re-ticks the rows shown from the picked names (a flag is true while the channel is not
     * picked). The rows are this adapter's own list, the channels of categoryId.
     */
    public void updateSelection(String categoryId, List names) {
        List list = (List) this.values;
        // Builds a fresh array sized to the current list; for example, three channels with only
        // the second one in names give {true, false, true}, so only the second row shows a tick.
        boolean[] flags = new boolean[list.size()];
        for (int i = 0; i < flags.length; i++) {
            flags[i] = !names.contains(((EPGChannel) list.get(i)).getName());
        }
        // setChannels copies the list again and calls notifyDataSetChanged, so every visible row
        // rebinds with the new flags.
        setChannels(list, flags);
    }

    public AddChannelAdapter(Context context, List<EPGChannel> list, boolean[] checkedStates, AdapterCallback addChannelListener) {
        // Always type 0, so getItemCount and binding read the channel list from values and the
        // flags from checked.
        this.type = 0;
        this.labels = context;
        this.values = list;
        this.owner = addChannelListener;
        this.checked = checkedStates;
    }
}
