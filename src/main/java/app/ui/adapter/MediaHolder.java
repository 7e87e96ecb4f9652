package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import d4.d1_2;

/**
 * Plain view holder. Its fields are assigned after construction by the code that inflates it.
 */
public final class MediaHolder extends d1_2 {

    public TextView name;
    public ImageView checkIcon;
    public TextView rating;
    public ImageView arrowIcon, favoriteIcon;

    public MediaHolder(View itemView) {
        super(itemView);
    }
}
