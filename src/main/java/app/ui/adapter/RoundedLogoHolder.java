package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The constructor sets neither field; the creator assigns them.
 */
public final class RoundedLogoHolder extends RecyclerView.ViewHolder {

    public RoundedImageView roundedImage;
    public ImageView imageIcon;


    public RoundedLogoHolder(View v) {
        super(v);
    }

}
