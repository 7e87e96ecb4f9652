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

/**
 * mode fixes how data and extra are read. Mode 0 holds casts plus a MovieInfoActivity, mode 1
 * holds a String[] plus a boolean[], mode 2 holds EPGChannel, mode 3 holds SeriesModel, and the
 * default mode holds MovieModel. Modes 2 and up take a Context.
 */
public final class SearchResultAdapter extends RecyclerView.Adapter {
    public Object callback;
    public Object data;
    public Object extra;
    public final int mode;

    /**
     * Checkbox mode. states runs parallel to items, and the state at index i belongs to the name
     * at items[i].
     */
    public SearchResultAdapter(String[] items, boolean[] states, SelectionListener listener) {
        this.mode = 1;
        this.data = items;
        this.extra = states;
        this.callback = listener;
    }

    /**
     * Leaves data, extra and callback null. The caller must assign them to match the mode before
     * binding.
     */
    public SearchResultAdapter(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public long getItemId(int position) {
        // Only mode 0 uses the position itself as the id.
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
                // A null list counts as zero rows in every list-backed mode.
                return items == null ? 0 : items.size();
            }
            case 1:
                return ((String[]) this.data).length;
            case 2: {
                List episodes = (List) this.data;
                return episodes == null ? 0 : episodes.size();
            }
            case 3: {
                List movies = (List) this.data;
                return movies == null ? 0 : movies.size();
            }
            default: {
                List series = (List) this.data;
                return series == null ? 0 : series.size();
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView;
        switch (this.mode) {
            case 0: {
                rootView = FragmentTransactions.inflate(parent, R.layout.item_cast, parent, false);
                CastViewHolder holder = new CastViewHolder(rootView);
                holder.titleTextView = (TextView) rootView.findViewById(R.id.txt_name);
                holder.imageView = (RoundedImageView) rootView.findViewById(R.id.image_vod);
                return holder;
            }
            case 1: {
                rootView = FragmentTransactions.inflate(parent, R.layout.item_hide_category, parent, false);
                CheckedHolder holder = new CheckedHolder(rootView);
                holder.checkedView = (CheckedTextView) rootView.findViewById(R.id.txt_name);
                return holder;
            }
            case 2: {
                rootView = FragmentTransactions.inflate(parent, R.layout.item_home_live, parent, false);
                ChannelResultHolder holder = new ChannelResultHolder(rootView);
                holder.nameView = (TextView) rootView.findViewById(R.id.txt_name);
                holder.imageView = (ImageView) rootView.findViewById(R.id.image_channel);
                holder.logoView = (ImageView) rootView.findViewById(R.id.image_logo);
                return holder;
            }
            case 3: {
                rootView = FragmentTransactions.inflate(parent, R.layout.item_home_vod, parent, false);
                SeriesResultHolder holder = new SeriesResultHolder(rootView);
                holder.nameView = (TextView) rootView.findViewById(R.id.txt_name);
                holder.imageView = (ImageView) rootView.findViewById(R.id.image_channel);
                holder.logoView = (ImageView) rootView.findViewById(R.id.image_logo);
                return holder;
            }
            default: {
                rootView = FragmentTransactions.inflate(parent, R.layout.item_home_vod, parent, false);
                MovieResultHolder holder = new MovieResultHolder(rootView);
                holder.nameView = (TextView) rootView.findViewById(R.id.txt_name);
                holder.imageView = (ImageView) rootView.findViewById(R.id.image_channel);
                holder.logoView = (ImageView) rootView.findViewById(R.id.image_logo);
                return holder;
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0: {
                CastViewHolder holder2 = (CastViewHolder) holder;
                RoundedImageView imageView = holder2.imageView;
                MovieInfoActivity activity = (MovieInfoActivity) this.extra;
                List casts = (List) this.data;

                CastModel cast = (CastModel) casts.get(position);
                // A null or empty profile path loads cast_icon directly instead of building a URL.
                if (cast.getProfile_path() != null && !cast.getProfile_path().equals("")) {
                    // imageBaseUrl is prefixed as is, so any separator must already be in one of
                    // the two parts.
                    String url = AdultCategoryList.imageBaseUrl + cast.getProfile_path();
                    com.bumptech.glide.RequestBuilder request = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(activity).load(url).placeholder(R.drawable.cast_icon);
                    ((com.bumptech.glide.RequestBuilder) request.error(R.drawable.cast_icon)).into(imageView);
                } else {
                    com.bumptech.glide.Glide.with(activity).load(R.drawable.cast_icon).into(imageView);
                }

                TextView nameView = holder2.titleTextView;
                View rootView = holder2.itemView;
                nameView.setText(cast.getName());

                // The kind numbers must match the branches of ItemFocusListener and
                // ItemClickListener: 0 for cast focus and 2 for cast click.
                rootView.setOnFocusChangeListener(new ItemFocusListener(this, cast, position, holder2, 0));
                rootView.setOnClickListener(new ItemClickListener(this, cast, position, 2));
                return;
            }
            case 1: {
                CheckedHolder holder2 = (CheckedHolder) holder;
                CheckedTextView textView = holder2.checkedView;
                String[] items = (String[]) this.data;
                String name = items[position];
                textView.setText(name);

                boolean[] states = (boolean[]) this.extra;
                // This reads states at the same index as items, so states must be at least as long
                // as items.
                boolean checked = states[position];
                textView.setChecked(checked);

                // The click toggles states[position] in place, through PositionClickListener kind 1.
                holder2.itemView.setOnClickListener(new PositionClickListener(this, position, 1));
                return;
            }
            case 2: {
                ChannelResultHolder holder2 = (ChannelResultHolder) holder;
                EPGChannel channel = (EPGChannel) ((List) this.data).get(position);

                holder2.nameView.setText(channel.getName());

                Context context = (Context) this.extra;
                ImageView imageView = holder2.imageView;
                String streamIcon = channel.getStream_icon();
                ImageView logoView = holder2.logoView;

                com.bumptech.glide.d_2.n(context, imageView, streamIcon, logoView);

                View root = holder2.itemView;
                // Channels use focus kind 6, click kind 12 and touch kind 0, and each must match
                // its listener's branch.
                root.setOnFocusChangeListener(new ItemFocusListener(this, channel, position, holder2, 6));
                root.setOnClickListener(new ItemClickListener(this, channel, position, 12));
                root.setOnTouchListener(new ItemTouchListener(this, holder2, channel, position, 0));
                return;
            }
            case 3: {
                SeriesResultHolder holder2 = (SeriesResultHolder) holder;
                SeriesModel model = (SeriesModel) ((List) this.data).get(position);

                holder2.nameView.setText(model.getName());

                Context context = (Context) this.extra;
                ImageView imageView = holder2.imageView;
                String streamIcon = model.getStream_icon();
                ImageView logoView = holder2.logoView;
                com.bumptech.glide.d_2.n(context, imageView, streamIcon, logoView);

                View root = holder2.itemView;
                // Series use focus kind 7, click kind 13 and touch kind 1.
                root.setOnFocusChangeListener(new ItemFocusListener(this, model, position, holder2, 7));
                root.setOnClickListener(new ItemClickListener(this, model, position, 13));
                root.setOnTouchListener(new ItemTouchListener(this, holder2, model, position, 1));
                return;
            }
            default: {
                MovieResultHolder holder2 = (MovieResultHolder) holder;
                MovieModel model = (MovieModel) ((List) this.data).get(position);

                holder2.nameView.setText(model.getName());

                Context context = (Context) this.extra;
                ImageView imageView = holder2.imageView;
                String streamIcon = model.getStream_icon();
                ImageView logoView = holder2.logoView;
                com.bumptech.glide.d_2.n(context, imageView, streamIcon, logoView);

                View root = holder2.itemView;
                // Movies use focus kind 9, which ItemFocusListener handles in its default branch,
                // with click kind 15 and touch kind 2.
                root.setOnFocusChangeListener(new ItemFocusListener(this, model, position, holder2, 9));
                root.setOnClickListener(new ItemClickListener(this, model, position, 15));
                root.setOnTouchListener(new ItemTouchListener(this, holder2, model, position, 2));
                return;
            }
        }
    }

    public void setAllChecked(boolean z) {
        String[] items = (String[]) this.data;
        boolean[] states = (boolean[]) this.extra;
        // The loop runs to items.length, so states must be at least that long. Any extra states
        // entries are left as they are.
        for (int i = 0; i < items.length; i++) {
            states[i] = z;
        }
        notifyDataSetChanged();
    }
}
