/*
 * Holds a rounded image and a check icon for one list row; the constructor sets neither, so both
 * stay null until assigned from outside.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ColorHolder extends RecyclerView.ViewHolder {

    public RoundedImageView colorImage;
    public ImageView checkIcon;


    public ColorHolder(View v) {
        super(v);
    }

}
