/*
 * Shows an ordered list of channel names as numbered rows, querying the repository's Realm on each
 * bind for the EPGChannel whose name field matches, to get its icon and display name. Binding
 * installs a type 3 FocusDispatcher that calls back into updateItemState. That method styles the
 * row and, on focus gain, reports the name and position to the callback. Clicks go to an
 * ItemClickListener built with type 7. setItems replaces the whole list and redraws every row.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.ChannelRepository;
import iptv.player.smarterse.models.EPGChannel;

import java.util.ArrayList;
import java.util.List;
import app.ui.ImageLoader;

/**
 * Adapter that displays a list of selected channel names.
 *
 * Responsibilities:
 * - Bind channel data (looked up by name) to item views
 * - Handle D-pad / TV focus states and visual feedback
 * - Report the focused item to the external listener
 */
public final class PickedChannelAdapter extends RecyclerView.Adapter {
    public final Context context;            // Context used for image loading
    /**
     * Not final: setItems swaps in a copy, and getItemCount treats a null list as empty.
     */
    public List<String> channelNames;        // Data source: list of channel names

    public final boolean hideDelete;     // Flag to hide delete option when true
    /**
     * Receives onItemSelected on every focus gain, always with FALSE as the third argument.
     */
    public final listeners.AdapterCallback itemClickListener;

    public PickedChannelAdapter(Context context, List<String> channelNames, boolean hideDelete, listeners.AdapterCallback itemClickListener) {
        this.context = context;
        this.channelNames = channelNames;
        this.hideDelete = hideDelete;

        this.itemClickListener = itemClickListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {



        View view = views.FragmentTransactions.inflate(viewGroup, R.layout.item_add_channel, viewGroup, false);
        MediaHolder mediaHolder = new MediaHolder(view);

        // Views are looked up once here and cached on the holder, so binding does no view lookups.
        mediaHolder.numberView = view.findViewById(R.id.txt_num);
        mediaHolder.nameView = view.findViewById(R.id.txt_name);
        mediaHolder.channelImage = view.findViewById(R.id.image_channel);
        mediaHolder.deleteImage = view.findViewById(R.id.image_delete);
        mediaHolder.logoImage = view.findViewById(R.id.image_logo);
        return mediaHolder;
    }

    public final void setItems(List<String> newChannelNames) {
        this.channelNames = new ArrayList<>(newChannelNames); // Work on a copy to avoid external modifications
        // Redraws every row, since the old and new lists are not compared.
        notifyDataSetChanged();
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        MediaHolder mediaHolder = (MediaHolder) baseViewHolder;

        String channelName = channelNames.get(position);

        // The list holds only names; icon and title are read from this query on each bind.
        EPGChannel channel = (EPGChannel) views.FragmentTransactions.findFirst(ChannelRepository.getInstance().realm,
                EPGChannel.class, "name", channelName);


        ImageLoader.load(context, mediaHolder.channelImage, channel.getStream_icon(), mediaHolder.logoImage);
        mediaHolder.nameView.setText(channel.getName());

        // A fresh dispatcher per bind keeps its captured position in step with this row. The state
        // is applied at once because a recycled view may already hold focus.
        mediaHolder.itemView.setOnFocusChangeListener(new FocusDispatcher(this, mediaHolder, position, 3));
        updateItemState(mediaHolder, position, mediaHolder.itemView.isFocused());

        mediaHolder.itemView.setOnClickListener(new ItemClickListener(this, channelName, position, 7));
    }

    public final void updateItemState(MediaHolder mediaHolder, int position, boolean isFocused) {
        TextView numberView = mediaHolder.numberView;
        // Guards against a stale position, such as a focus event from a dispatcher bound before
        // setItems shrank the list: with 3 items, position 3 returns at once.
        if (position >= getItemCount()) {
            return;
        }
        String channelName = channelNames.get(position);
        ImageView deleteImgView = mediaHolder.deleteImage;
        TextView nameView = mediaHolder.nameView;
        View itemView = mediaHolder.itemView;
        numberView.setVisibility(View.VISIBLE);
        // Numbers are 1-based: position 0 shows 1.
        numberView.setText(String.valueOf(position + 1));
        if (!isFocused) {
            itemView.setBackgroundResource(R.color.item_channel_bg);
            nameView.setSelected(false);
            // GONE rather than INVISIBLE, so the delete icon takes no space while unfocused.
            deleteImgView.setVisibility(View.GONE);
            return;
        }
        // Runs on every focus gain, including the one applied from onBindViewHolder when a rebound
        // row already has focus, so the same item can be reported more than once.
        itemClickListener.onItemSelected(channelName, Integer.valueOf(position), Boolean.FALSE);
        itemView.setBackgroundResource(R.drawable.live_teim_focus_bg);
        nameView.setSelected(true);
        // With hideDelete set, the focused branch never shows the delete icon.
        if (hideDelete) {
            return;
        }
        deleteImgView.setVisibility(View.VISIBLE);
    }

    @Override
    public final int getItemCount() {
        List<String> list = channelNames;
        return list == null ? 0 : list.size();
    }

    @Override
    public final long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever it moves in the list.
        return position;
    }


}
