package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder with one title view; titleView is null until whoever creates it assigns it.
 */
public final class TitleHolder2 extends RecyclerView.ViewHolder {
    public TextView titleView;

    public TitleHolder2(View view) {
        super(view);
    }
}
