/*
 * Holder for a play-style episode row with a rounded episode image and logo, a name and a play
 * icon. EpisodeAdapter mode 0 assigns all four after construction.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class EpisodePlayHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public RoundedImageView imageView;
    public ImageView playView;
    public RoundedImageView logoView;

    public EpisodePlayHolder(View view) {
        super(view);
    }
}
