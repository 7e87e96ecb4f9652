package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;

import d4.d1_2;

/**
 * The constructor sets neither field; the creator assigns them.
 */
public final class RoundedLogoHolder extends d1_2 {

    public RoundedImageView roundedImage;
    public ImageView imageIcon;


    public RoundedLogoHolder(View v) {
        super(v);
    }

}
