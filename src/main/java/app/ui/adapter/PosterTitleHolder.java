/*
 * Row holder with title, rounded poster and icon views; the constructor sets none of them, so each
 * stays null until assigned.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class PosterTitleHolder extends RecyclerView.ViewHolder {

    public TextView title;

    public RoundedImageView poster;

    public ImageView icon;

    public PosterTitleHolder(View view) {
        super(view);
    }
}
