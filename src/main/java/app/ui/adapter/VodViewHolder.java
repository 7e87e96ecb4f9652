/*
 * Caches the views of one video row (poster, logo, title, favourite icon and progress bar). Each
 * is looked up once in the constructor, so binding code and FocusDispatcher reach them directly.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import androidx.recyclerview.widget.RecyclerView;

import iptv.player.smarterse.R;

public final class VodViewHolder extends RecyclerView.ViewHolder {

    public final RoundedImageView vodImage;   // Main poster/thumbnail
    public final RoundedImageView logoImage;  // Logo image
    public final TextView nameText;           // Title of content
    public final ImageView favImage;          // Favorite indicator
    public final ProgressBar progressBar;            // Progress indicator

    /**
     * An id missing from the inflated layout leaves its field null, since findViewById returns
     * null for ids it cannot find.
     */
    public VodViewHolder(View v) {
        super(v);
        vodImage = v.findViewById(R.id.image_vod);
        logoImage = v.findViewById(R.id.image_logo);
        nameText = v.findViewById(R.id.txt_name);
        favImage = v.findViewById(R.id.image_fav);
        progressBar = v.findViewById(R.id.seekBar);
    }

}
