/*
 * Holds a cast row's name text and rounded image view; the constructor leaves both null, so the
 * creating adapter must assign them before binding.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Both fields are assigned by SearchResultAdapter in mode 0.
 */
public final class CastViewHolder extends RecyclerView.ViewHolder {
    public TextView titleTextView;
    public RoundedImageView imageView;

    public CastViewHolder(View view) {
        super(view);
    }
}
