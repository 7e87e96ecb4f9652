/*
 * Holds a category row's name and count views, found once by id in the constructor so each bind
 * can reuse them; ItemFocusListener kind 4 toggles the name's selected state.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import iptv.player.smarterse.R;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameTextView;
    public final TextView countView;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        this.nameTextView = itemView.findViewById(R.id.txt_name);
        this.countView = itemView.findViewById(R.id.txt_count);
    }
}
