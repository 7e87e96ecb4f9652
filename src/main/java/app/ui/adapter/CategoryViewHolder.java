package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import d4.d1_2;

import iptv.player.smarterse.R;

/**
 * Unlike the other holders here, it looks up its own views in the constructor.
 */
public final class CategoryViewHolder extends d1_2 {
    public final TextView nameTextView;
    public final TextView countView;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        View view = this.a;
        this.nameTextView = (TextView) view.findViewById(R.id.txt_name);
        this.countView = (TextView) view.findViewById(R.id.txt_count);
    }
}
