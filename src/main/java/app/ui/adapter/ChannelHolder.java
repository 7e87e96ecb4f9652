package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import d4.d1_2;

/**
 * Row views for AddChannelAdapter type 0; the fields stay null until h() fills them.
 */
public final class ChannelHolder extends d1_2 {
    public TextView title;
    public ImageView channelImage;
    public ImageView checkImage;
    public ImageView roundImage;
    public ImageView logoImage;

    public ChannelHolder(View view) {
        super(view);
    }
}
