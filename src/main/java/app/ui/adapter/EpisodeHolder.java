/*
 * Holder for a season episode row with a thumbnail, progress bar, description, title and number.
 * SeasonEpisodeAdapter assigns all five fields after creating it.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class EpisodeHolder extends RecyclerView.ViewHolder {
    public ImageView logoView;
    public ProgressBar progressBar;
    public TextView descriptionView;
    public TextView titleView;
    public TextView numberView;

    public EpisodeHolder(View view) {
        super(view);
    }
}
