/*
 * Backs one RecyclerView list whose shape is fixed by mode at construction: every method switches
 * on mode to cast the untyped data, extra and callback fields and to pick a layout and holder. The
 * int constructor leaves those fields null, so they must be assigned before binding; only the mode
 * 1 constructor sets them itself. Bound rows get listeners whose kind numbers tie each mode to
 * matching branches in ItemFocusListener, ItemClickListener, ItemTouchListener and
 * PositionClickListener, which read the same fields back through this adapter. setAllChecked
 * serves mode 1 only.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.category.AdultCategoryList;

import views.FragmentTransactions;

import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.MovieInfoActivity;
import iptv.player.smarterse.models.CastModel;
import iptv.player.smarterse.models.EPGChannel;
import iptv.player.smarterse.models.MovieModel;
import iptv.player.smarterse.models.SeriesModel;

import java.util.List;

import listeners.SelectionListener;
import app.ui.ImageLoader;

/**
 * One adapter for several lists; mode picks which. Mode 0 is MovieInfoActivity's cast row (casts
 * plus the MovieInfoActivity). Mode 1 is the tick list of ClearRecentFragment and
 * HideCategoriesFragment (a String[] of names plus a boolean[] of ticks). Modes 2 to 4 are
 * SearchActivity's results: mode 2 holds EPGChannel, mode 3 SeriesModel, and the default mode
 * (4) MovieModel. Modes 2 and up take a Context.
 */
public final class SearchResultAdapter extends RecyclerView.Adapter {
    /**
     * A SelectionListener in mode 1; ItemFocusListener casts it to SelectionHandler for mode 0 and
     * to ResultClickListener for modes 2 and up.
     */
    public Object callback;
    /**
     * A List for every mode except 1, where it is the String[] of names.
     */
    public Object data;
    /**
     * The MovieInfoActivity in mode 0, the boolean[] of ticks in mode 1 and a Context in the other
     * modes; binding casts it by mode.
     */
    public Object extra;
    /**
     * Fixed at construction, so one instance never changes which layout, holder or casts it uses.
     */
    public final int mode;

    /**
     * The adapter keeps the caller's two arrays, not copies, so ticks changed here are visible to
     * the caller; states must be at least as long as items because both are read at the same
     * position.
     */
    public SearchResultAdapter(String[] items, boolean[] states, SelectionListener listener) {
        this.mode = 1;
        this.data = items;
        this.extra = states;
        this.callback = listener;
    }

    /**
     * Leaves data, extra and callback null, to be assigned before binding; until then every mode
     * but 1 counts zero rows.
     */
    public SearchResultAdapter(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public long getItemId(int position) {
        // Mode 0 uses the position as the row id; other modes defer to the base, which returns
        // RecyclerView.NO_ID.
        switch (this.mode) {
            case 0:
                return position;
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0: {
                List items = (List) this.data;
                return items == null ? 0 : items.size();
            }
            case 1:
                // Mode 1 counts the names array, so its length also bounds the positions used to
                // index the ticks.
                return ((String[]) this.data).length;
            case 2: {
                List channels = (List) this.data;
                return channels == null ? 0 : channels.size();
            }
            case 3: {
                List series = (List) this.data;
                return series == null ? 0 : series.size();
            }
            default: {
                List movies = (List) this.data;
                return movies == null ? 0 : movies.size();
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView;
        // viewType is ignored, as each mode always builds one layout. Mode 3 and the default share
        // item_home_vod but get different holder classes, which ItemFocusListener kinds 7 and 9
        // cast to.
        switch (this.mode) {
            case 0: {
                rootView = FragmentTransactions.inflate(parent, R.layout.item_cast, parent, false);
                CastViewHolder holder = new CastViewHolder(rootView);
                holder.titleTextView = rootView.findViewById(R.id.txt_name);
                holder.imageView = rootView.findViewById(R.id.image_vod);
                return holder;
            }
            case 1: {
                rootView = FragmentTransactions.inflate(parent, R.layout.item_hide_category, parent, false);
                CheckedHolder holder = new CheckedHolder(rootView);
                holder.checkedView = rootView.findViewById(R.id.txt_name);
                return holder;
            }
            case 2: {
                rootView = FragmentTransactions.inflate(parent, R.layout.item_home_live, parent, false);
                ChannelResultHolder holder = new ChannelResultHolder(rootView);
                holder.nameView = rootView.findViewById(R.id.txt_name);
                holder.imageView = rootView.findViewById(R.id.image_channel);
                holder.logoView = rootView.findViewById(R.id.image_logo);
                return holder;
            }
            case 3: {
                rootView = FragmentTransactions.inflate(parent, R.layout.item_home_vod, parent, false);
                SeriesResultHolder holder = new SeriesResultHolder(rootView);
                holder.nameView = rootView.findViewById(R.id.txt_name);
                holder.imageView = rootView.findViewById(R.id.image_channel);
                holder.logoView = rootView.findViewById(R.id.image_logo);
                return holder;
            }
            default: {
                rootView = FragmentTransactions.inflate(parent, R.layout.item_home_vod, parent, false);
                MovieResultHolder holder = new MovieResultHolder(rootView);
                holder.nameView = rootView.findViewById(R.id.txt_name);
                holder.imageView = rootView.findViewById(R.id.image_channel);
                holder.logoView = rootView.findViewById(R.id.image_logo);
                return holder;
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0: {
                CastViewHolder castHolder = (CastViewHolder) holder;
                RoundedImageView imageView = castHolder.imageView;
                MovieInfoActivity activity = (MovieInfoActivity) this.extra;
                List casts = (List) this.data;

                CastModel cast = (CastModel) casts.get(position);
                // Only a non-null, non-empty profile path is appended to
                // AdultCategoryList.imageBaseUrl; otherwise the cast icon loads directly, and the
                // same icon serves as placeholder and on load error.
                if (cast.getProfile_path() != null && !cast.getProfile_path().equals("")) {
                    String url = AdultCategoryList.imageBaseUrl + cast.getProfile_path();
                    com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(activity).load(url).placeholder(R.drawable.cast_icon);
                    ((com.bumptech.glide.RequestBuilder) request.error(R.drawable.cast_icon)).into(imageView);
                } else {
                    com.bumptech.glide.Glide.with(activity).load(R.drawable.cast_icon).into(imageView);
                }

                TextView nameView = castHolder.titleTextView;
                View rootView = castHolder.itemView;
                nameView.setText(cast.getName());

                // Focus kind 0 and click kind 2 route back to this adapter's callback with the
                // cast and its position.
                rootView.setOnFocusChangeListener(new ItemFocusListener(this, cast, position, castHolder, 0));
                rootView.setOnClickListener(new ItemClickListener(this, cast, position, 2));
                return;
            }
            case 1: {
                CheckedHolder checkedHolder = (CheckedHolder) holder;
                CheckedTextView textView = checkedHolder.checkedView;
                String[] items = (String[]) this.data;
                String name = items[position];
                textView.setText(name);

                boolean[] states = (boolean[]) this.extra;
                // The tick is read fresh on every bind, so a recycled row always shows the state
                // stored for its own position.
                boolean checked = states[position];
                textView.setChecked(checked);

                // The click toggles states[position] in place, through PositionClickListener kind 1.
                checkedHolder.itemView.setOnClickListener(new PositionClickListener(this, position, 1));
                return;
            }
            case 2: {
                ChannelResultHolder channelHolder = (ChannelResultHolder) holder;
                EPGChannel channel = (EPGChannel) ((List) this.data).get(position);

                channelHolder.nameView.setText(channel.getName());

                Context context = (Context) this.extra;
                ImageView imageView = channelHolder.imageView;
                String streamIcon = channel.getStream_icon();
                ImageView logoView = channelHolder.logoView;

                ImageLoader.load(context, imageView, streamIcon, logoView);

                View root = channelHolder.itemView;
                // Channel rows use focus kind 6, click kind 12 and touch kind 0; series and movie
                // rows below follow the same scheme with their own kinds.
                root.setOnFocusChangeListener(new ItemFocusListener(this, channel, position, channelHolder, 6));
                root.setOnClickListener(new ItemClickListener(this, channel, position, 12));
                root.setOnTouchListener(new ItemTouchListener(this, channelHolder, channel, position, 0));
                return;
            }
            case 3: {
                SeriesResultHolder seriesHolder = (SeriesResultHolder) holder;
                SeriesModel model = (SeriesModel) ((List) this.data).get(position);

                seriesHolder.nameView.setText(model.getName());

                Context context = (Context) this.extra;
                ImageView imageView = seriesHolder.imageView;
                String streamIcon = model.getStream_icon();
                ImageView logoView = seriesHolder.logoView;
                ImageLoader.load(context, imageView, streamIcon, logoView);

                View root = seriesHolder.itemView;
                // Series rows use focus kind 7, click kind 13 and touch kind 1.
                root.setOnFocusChangeListener(new ItemFocusListener(this, model, position, seriesHolder, 7));
                root.setOnClickListener(new ItemClickListener(this, model, position, 13));
                root.setOnTouchListener(new ItemTouchListener(this, seriesHolder, model, position, 1));
                return;
            }
            default: {
                MovieResultHolder movieHolder = (MovieResultHolder) holder;
                MovieModel model = (MovieModel) ((List) this.data).get(position);

                movieHolder.nameView.setText(model.getName());

                Context context = (Context) this.extra;
                ImageView imageView = movieHolder.imageView;
                String streamIcon = model.getStream_icon();
                ImageView logoView = movieHolder.logoView;
                ImageLoader.load(context, imageView, streamIcon, logoView);

                View root = movieHolder.itemView;
                // Movie rows use focus kind 9, click kind 15 and touch kind 2; focus kind 9
                // reaches ItemFocusListener's default branch.
                root.setOnFocusChangeListener(new ItemFocusListener(this, model, position, movieHolder, 9));
                root.setOnClickListener(new ItemClickListener(this, model, position, 15));
                root.setOnTouchListener(new ItemTouchListener(this, movieHolder, model, position, 2));
                return;
            }
        }
    }

    /**
     * Mode 1 only: writes the same value into every tick of the shared array, so the caller's
     * array changes too, then redraws every row. It loops over the names' length, so states must
     * be at least that long.
     */
    public void setAllChecked(boolean checked) {
        String[] items = (String[]) this.data;
        boolean[] states = (boolean[]) this.extra;
        for (int i = 0; i < items.length; i++) {
            states[i] = checked;
        }
        // Rebinds all rows, which refreshes each checkbox from the updated array.
        notifyDataSetChanged();
    }
}
