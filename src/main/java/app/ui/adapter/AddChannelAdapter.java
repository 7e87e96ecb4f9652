package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import d4.d1_2;
import d4.e0_2;

import iptv.player.smarterse.R;
import iptv.player.smarterse.models.EPGChannel;

import java.util.ArrayList;
import java.util.List;

import listeners.AddChannelListener;

import views.FragmentTransactions;

/**
 * Two layouts chosen by type. Type 0 lists channels: Context in labels, List<EPGChannel> in
 * values, the listener in owner and boolean[] in checked. Type 1 is a settings list: String[]
 * labels and values, Drawable[] icons in checked, and a z3.o_2 as owner.
 */
public final class AddChannelAdapter extends e0_2 {
    public final int type;
    public final Object labels;
    public Object values;
    public final Object owner;
    public Object checked;

    /**
     * Type 1 counts by labels, so values and checked must be at least that long. Type 0 returns 0
     * for a null list.
     */
    @Override
    public final int a() {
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

    /**
     * The position serves as the id for both types.
     */
    @Override
    public final long b(int i) {
        return (long) i;
    }

    @Override
    public final void g(d1_2 viewHolder, int i) {
        switch (this.type) {
            case 0:
                ChannelHolder holder = (ChannelHolder) viewHolder;
                EPGChannel epgChannel = (EPGChannel) ((List) this.values).get(i);
                ImageView roundView = holder.roundImage;
                ImageView checkView = holder.checkImage;
                View itemView = holder.a;
                roundView.setVisibility(0);
                // checked must have an entry for every channel in the list.
                if (((boolean[]) this.checked)[i]) {
                    checkView.setVisibility(8);
                } else {
                    checkView.setVisibility(0);
                }
                com.bumptech.glide.d_2.n((Context) this.labels, holder.channelImage, epgChannel.getStream_icon(), holder.logoImage);
                holder.title.setText(epgChannel.getName());
                itemView.setOnFocusChangeListener(new FocusDispatcher(this, holder, i, 1));
                this.updateChannelFocus(holder, i, itemView.isFocused());
                itemView.setOnClickListener(new ItemClickListener(this, i, epgChannel, 1));
                return;
            default:
                z3.j_2 settingHolder = (z3.j_2) viewHolder;
                View settingView = settingHolder.a;
                // A row that isItemEnabled rejects gets 0 by 0 params instead of being removed, so
                // positions still line up with labels.
                if (this.isItemEnabled(i)) {
                    settingView.setLayoutParams(new d4.n0_2(-1, -2));
                } else {
                    settingView.setLayoutParams(new d4.n0_2(0, 0));
                }
                TextView labelView = settingHolder.u;
                ImageView iconView = settingHolder.w;
                TextView valueView = settingHolder.v;
                labelView.setText(((String[]) this.labels)[i]);
                String str = ((String[]) this.values)[i];
                // A null value hides the value text, and a null icon hides the icon.
                if (str == null) {
                    valueView.setVisibility(8);
                } else {
                    valueView.setText(str);
                }
                Drawable drawable = ((Drawable[]) this.checked)[i];
                if (drawable == null) {
                    iconView.setVisibility(8);
                } else {
                    iconView.setImageDrawable(drawable);
                }
                return;
        }
    }

    @Override
    public final d1_2 h(ViewGroup viewGroup, int i) {
        switch (this.type) {
            case 0:
                View view = FragmentTransactions.inflate(viewGroup, R.layout.item_add_channel, viewGroup, false);
                ChannelHolder channelHolder = new ChannelHolder(view);
                channelHolder.title = (TextView)view.findViewById(R.id.txt_name);
                channelHolder.channelImage = (ImageView)view.findViewById(R.id.image_channel);
                channelHolder.checkImage = (ImageView)view.findViewById(R.id.image_check);
                channelHolder.roundImage = (ImageView)view.findViewById(R.id.image_round);
                channelHolder.logoImage = (ImageView)view.findViewById(R.id.image_logo);
                TextView numView = (TextView)view.findViewById(R.id.txt_num);
                return channelHolder;
            default:
                z3.o_2 controlView = (z3.o_2) this.owner;
                return new z3.j_2(controlView, LayoutInflater.from(controlView.getContext()).inflate(R.layout.exo_styled_settings_list_item, viewGroup, false));
        }
    }

    public void updateChannelFocus(ChannelHolder channelHolder, int i, boolean z) {
        // Positions at or past the count are ignored.
        if (i >= a()) {
            return;
        }
        if (z) {
            channelHolder.a.setBackgroundResource(R.drawable.live_teim_focus_bg);
            channelHolder.title.setSelected(true);
            return;
        }
        channelHolder.a.setBackgroundResource(R.color.item_channel_bg);
        channelHolder.title.setSelected(false);
    }

    /**
     * The list is copied into a new ArrayList, so later changes to the caller's list do not alter
     * the rows. checkedStates is kept as given and must cover every channel.
     */
    public void setChannels(List<EPGChannel> list, boolean[] checkedStates) {
        this.values = new ArrayList(list);
        this.checked = checkedStates;
        d();
    }

    /**
     * Only valid for type 1, where owner is a z3.o_2. With no player every row is disabled. Row 0
     * needs c(13) and row 1 needs both c(30) and c(29); all other rows are enabled.
     */
    public boolean isItemEnabled(int position) {
        l1.n0_2 player = ((z3.o_2) this.owner).z0;
        if (player == null) {
            return false;
        }
        if (position == 0) {
            return ((j1.b_2) player).c(13);
        }
        if (position != 1) {
            return true;
        }
        return ((j1.b_2) player).c(30) && ((j1.b_2) ((z3.o_2) this.owner).z0).c(29);
    }

    public AddChannelAdapter(z3.o_2 controlView, String[] labels, Drawable[] icons) {
        this.type = 1;
        this.owner = controlView;
        this.labels = labels;
        // Values start out all null, so every value text is hidden until filled.
        this.values = new String[labels.length];
        this.checked = icons;
    }

    public AddChannelAdapter(Context context, List<EPGChannel> list, boolean[] checkedStates, AddChannelListener addChannelListener) {
        this.type = 0;
        this.labels = context;
        this.values = list;
        this.owner = addChannelListener;
        this.checked = checkedStates;
    }
}
