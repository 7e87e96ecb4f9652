/*
 * Lists the episodes of one season and labels each row from the season number and the row
 * position, not from episode data. The mode given at construction is fixed and picks between two
 * holder types. Mode 0 uses EpisodePlayHolder with a play icon and a focus listener, and any other
 * mode uses PosterTitleHolder with a selection background. The public fields episodes,
 * selectedIndex, seasonNumber and context are set by the caller after construction and read on
 * every bind. Each bind reads the is_m3u flag from the PREF preferences to choose the image URL.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import views.FragmentTransactions;
import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.SeriesPlayerActivity;
import iptv.player.smarterse.models.EpisodeModel;

import java.util.List;
import app.ui.ImageLoader;

public final class EpisodeAdapter extends RecyclerView.Adapter {
    /**
     * 0 selects the play-icon rows, and every other value selects the poster rows in getItemCount,
     * onCreateViewHolder and onBindViewHolder alike.
     */
    public final int mode;

    // Instance fields (used by both modes)
    public List episodes;
    /**
     * Position of the row drawn as selected. That row also requests focus when bound.
     */
    public int selectedIndex;
    /**
     * Zero-based, so it is shown plus one.
     */
    public int seasonNumber;
    public Context context;
    /**
     * Typed as Object, so any code that reads it has to cast it.
     */
    public Object callback;

    public EpisodeAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public final int getItemCount() {
        // Both branches return the same count, and a null list gives 0.
        switch (mode) {
            case 0: {
                List episodesList = this.episodes;
                return episodesList == null ? 0 : episodesList.size();
            }
            default: {
                List episodesList = this.episodes;
                return episodesList == null ? 0 : episodesList.size();
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (mode) {
            case 0: {
                // Mode 0 binds four views from item_episode_play, including the play icon.
                View view = FragmentTransactions.inflate(parent, R.layout.item_episode_play, parent, false);
                EpisodePlayHolder holder = new EpisodePlayHolder(view);
                holder.nameView = view.findViewById(R.id.txt_name);
                holder.imageView = view.findViewById(R.id.image_episode);
                holder.logoView = view.findViewById(R.id.image_logo);
                holder.playView = view.findViewById(R.id.image_play);
                return holder;
            }
            default: {
                // Uses the same layout as mode 0 but binds only the name, the episode image and
                // the logo.
                View view = FragmentTransactions.inflate(parent, R.layout.item_episode_play, parent, false);
                PosterTitleHolder holder = new PosterTitleHolder(view);
                holder.title = view.findViewById(R.id.txt_name);
                holder.poster = view.findViewById(R.id.image_episode);
                holder.icon = view.findViewById(R.id.image_logo);
                return holder;
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (mode) {
            case 0: {
                EpisodePlayHolder holder = (EpisodePlayHolder) viewHolder;
                EpisodeModel model = (EpisodeModel) this.episodes.get(position);
                TextView nameView = holder.nameView;
                ImageView playView = holder.playView;
                View itemView = holder.itemView;

                // Example: seasonNumber 1 and position 4 give "S2 .E5". The episode number comes
                // from the position, so the list order must match episode order.
                nameView.setText(String.format("S%d .E%d", Integer.valueOf(this.seasonNumber + 1), Integer.valueOf(position + 1)));

                // The cast throws ClassCastException unless context is a SeriesPlayerActivity, so
                // mode 0 works only inside that activity.
                Context activity = (SeriesPlayerActivity) this.context;
                SharedPreferences preferences = activity.getSharedPreferences("PREF", Context.MODE_PRIVATE);

                boolean isM3u = false;
                try {
                    // Any exception while reading the flag leaves isM3u false.
                    isM3u = preferences.getBoolean("is_m3u", false);
                } catch (Exception ignored) {}

                // For m3u playlists the stream icon is used. Otherwise the info's movie image is
                // used, falling back to the stream icon when info is null.
                String imageUrl = isM3u ? model.getStream_icon()
                        : model.getInfo() == null ? model.getStream_icon() : model.getInfo().getMovie_image();

                ImageLoader.load(activity, holder.imageView, imageUrl, holder.logoView);

                // The click and focus listeners receive this adapter, the model and the position.
                itemView.setOnClickListener(new ItemClickListener(this, model, position, 4));
                itemView.setOnFocusChangeListener(new ItemFocusListener(this, model, position, holder, 1));

                // Binding the selected row moves focus to it each time it is rebound. The play
                // icon is hidden on every other row so a recycled holder does not keep it.
                if (this.selectedIndex == position) {
                    itemView.requestFocus();
                    playView.setVisibility(View.VISIBLE);
                } else {
                    playView.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                PosterTitleHolder holder = (PosterTitleHolder) viewHolder;
                EpisodeModel model = (EpisodeModel) this.episodes.get(position);
                TextView titleView = holder.title;
                View itemView = holder.itemView;

                titleView.setText(String.format("S%d .E%d", Integer.valueOf(this.seasonNumber + 1), Integer.valueOf(position + 1)));

                // Unlike mode 0, any Context works here because it is not cast.
                Context context = this.context;
                SharedPreferences preferences = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);

                boolean isM3u = false;
                try {
                    isM3u = preferences.getBoolean("is_m3u", false);
                } catch (Exception ignored) {}

                String imageUrl = isM3u ? model.getStream_icon()
                        : model.getInfo() == null ? model.getStream_icon() : model.getInfo().getMovie_image();

                ImageLoader.load(context, holder.poster, imageUrl, holder.icon);

                // Mode 1 sets only a click listener, with no focus listener.
                itemView.setOnClickListener(new ItemClickListener(this, model, position, 8));

                // The selected row gets the play drawable left of its title and the selected
                // background. Other rows get both cleared, which resets recycled holders.
                if (this.selectedIndex == position) {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play, 0, 0, 0);
                    itemView.requestFocus();
                    itemView.setBackgroundResource(R.drawable.item_episode_selected_bg);
                } else {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    itemView.setBackgroundResource(R.drawable.item_episode_bg);
                }
                break;
            }
        }
    }
}
