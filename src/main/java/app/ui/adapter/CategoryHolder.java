/*
 * Holds the name and count text views of a category row, looking both up by id once when the
 * holder is built.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import iptv.player.smarterse.R;

public final class CategoryHolder extends RecyclerView.ViewHolder {

    public CategoryHolder(View view) {
        super(view);
        // Either field is null if the inflated layout lacks that id.
        nameView = view.findViewById(R.id.txt_name);
        countView = view.findViewById(R.id.txt_count);
    }

    public final TextView nameView;
    public final TextView countView;
}
