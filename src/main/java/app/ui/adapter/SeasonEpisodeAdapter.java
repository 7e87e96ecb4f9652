/*
 * Lists a season's episodes with number, title, plot, thumbnail and a watch-progress bar. There is
 * no constructor, and all state lives in public fields, so episodes, playlistName, separator,
 * activity and progressStore must be assigned before the first bind. Progress is found by a key
 * built from playlist name, separator and episode title, matched against the stored resume
 * entries.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import views.FragmentTransactions;
import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.PlayerListener;
import iptv.player.smarterse.activities.SeasonActivity;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.EpisodeModel;
import iptv.player.smarterse.models.ResumeModel;

import java.util.List;

public final class SeasonEpisodeAdapter extends RecyclerView.Adapter {
    /**
     * Placed between the playlist name and the episode title in the resume key.
     */
    public String separator;

    public List episodes;
    public PlayerListener playerListener;
    /**
     * Supplies the resume entries that getResumeProgress searches.
     */
    public PreferenceHelper progressStore;
    public String playlistName;
    public SeasonActivity activity;

    @Override
    public final int getItemCount() {
        List list = this.episodes;
        return list == null ? 0 : list.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = FragmentTransactions.inflate(parent, R.layout.item_episode, parent, false);
        EpisodeHolder holder = new EpisodeHolder(view);
        holder.logoView = view.findViewById(R.id.image_logo);
        holder.titleView = view.findViewById(R.id.txt_name);
        holder.numberView = view.findViewById(R.id.txt_num);
        holder.descriptionView = view.findViewById(R.id.txt_description);
        holder.progressBar = view.findViewById(R.id.seekbar);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EpisodeHolder holder = (EpisodeHolder) viewHolder;
        String playlist = this.playlistName;
        SeasonActivity activity = this.activity;
        EpisodeModel model = (EpisodeModel) this.episodes.get(position);
        TextView numberView = holder.numberView;
        View itemView = holder.itemView;
        ImageView logoView = holder.logoView;
        ProgressBar progressBar = holder.progressBar;

        // The episode number and title are shown exactly as the model gives them.
        numberView.setText(model.getEpisode_num());
        holder.titleView.setText(model.getTitle());
        // Without info, the description is emptied, so a reused holder shows no other plot.
        if (model.getInfo() != null) {
            holder.descriptionView.setText(model.getInfo().getPlot());
        } else {
            holder.descriptionView.setText("");
        }

        // Glide loads the info image with the episode icon as placeholder and error image. With no
        // info, or a null or empty image URL, the icon itself is loaded.
        if (model.getInfo() != null && model.getInfo().getMovie_image() != null && !model.getInfo().getMovie_image().isEmpty()) {
            com.bumptech.glide.Glide.with(activity).load(model.getInfo().getMovie_image()).error(R.drawable.episode_icon).placeholder(R.drawable.episode_icon).into(logoView);
        } else {
            com.bumptech.glide.Glide.with(activity).load(R.drawable.episode_icon).error(R.drawable.episode_icon).into(logoView);
        }

        // Example: playlist "Home", separator "_" and title "Pilot" give the key "Home_Pilot".
        String resumeKey = new StringBuilder(playlist).append(this.separator).append(model.getTitle()).toString();
        progressBar.setProgress(this.getResumeProgress(resumeKey));
        // The same key is built and searched a second time. The bar is shown only for progress
        // above 0 and hidden when no entry matches.
        if (this.getResumeProgress(playlist + this.separator + model.getTitle()) > 0) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        // The focus and click listeners receive this adapter, the model and the position.
        itemView.setOnFocusChangeListener(new ItemFocusListener(this, model, position, holder, 2));
        itemView.setOnClickListener(new ItemClickListener(this, model, position, 5));
    }

    /**
     * Scans every resume entry in order, compares names without regard to case, and returns the
     * first match's progress, or 0 when none matches.
     */
    public final int getResumeProgress(String resumeName) {
        for (ResumeModel model : this.progressStore.getResumeModels()) {
            if (model.getName().equalsIgnoreCase(resumeName)) {
                return model.getPro();
            }
        }
        return 0;
    }


}
