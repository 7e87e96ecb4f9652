/*
 * Holds title, poster, logo and progress views for a row; the constructor stores only the item
 * view, so these fields start null.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class VodHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public RoundedImageView poster;
    public RoundedImageView logo;
    public ProgressBar progress;

    public VodHolder(View itemView) {
        super(itemView);
    }
}
