package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import d4.d1_2;

/**
 * Fields are assigned outside this class, and ItemFocusListener kind 3 toggles descriptionView.
 */
public final class CatchUpViewHolder extends d1_2 {
    public ImageView logoView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView descriptionView;
    public TextView timeView;

    public CatchUpViewHolder(View view) {
        super(view);
    }
}
