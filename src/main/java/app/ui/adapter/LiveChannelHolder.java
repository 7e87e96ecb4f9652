/*
 * Holds one live channel row's text and image views; the constructor sets none of the seven, so
 * each stays null until the creating code assigns it.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LiveChannelHolder extends RecyclerView.ViewHolder {
    public ImageView lockView;
    public TextView titleView;
    public ImageView favoriteView;
    public TextView numberView;
    public ImageView logoView;
    public ImageView channelView;
    public ImageView catchUpView;

    public LiveChannelHolder(View view) {
        super(view);
    }
}
