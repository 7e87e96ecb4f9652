/*
 * Feeds a list widget with one text row per entry, each row inflated from item_sort and labelled
 * with the entry itself.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import iptv.player.smarterse.R;

import java.util.ArrayList;
import java.util.List;

public final class SortAdapter extends BaseAdapter {

    public final AppCompatActivity context;
    public final List items;

    public SortAdapter(AppCompatActivity context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        convertView = LayoutInflater.from(context)
                .inflate(R.layout.item_sort, parent, false);

        TextView nameText = convertView.findViewById(R.id.txt_name);
        // Each entry must be a CharSequence, such as a String, or the cast throws
        // ClassCastException.
        nameText.setText(((CharSequence) items.get(position)));

        return convertView;
    }
}
