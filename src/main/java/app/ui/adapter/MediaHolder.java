/*
 * Holds a row's number and name text and its channel, delete and logo images; all of them stay
 * null until assigned.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MediaHolder extends RecyclerView.ViewHolder {

    public TextView numberView;
    public TextView nameView;
    public ImageView channelImage;
    public ImageView deleteImage, logoImage;

    public MediaHolder(View itemView) {
        super(itemView);
    }
}
