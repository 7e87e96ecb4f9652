/*
 * Holder for a series poster tile. The constructor looks up its rounded poster, logo, name and
 * favourite icon by id, so the fields are final and ready as soon as the holder exists. Any of
 * them is null if the inflated layout lacks that id.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import androidx.recyclerview.widget.RecyclerView;

import iptv.player.smarterse.R;

public final class SeriesVodHolder extends RecyclerView.ViewHolder {

    public SeriesVodHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.image_vod);
        logoView = view.findViewById(R.id.image_logo);
        nameView = view.findViewById(R.id.txt_name);
        favoriteView = view.findViewById(R.id.image_fav);
    }

    public final RoundedImageView imageView;
    public final RoundedImageView logoView;
    public final TextView nameView;
    public final ImageView favoriteView;
}
