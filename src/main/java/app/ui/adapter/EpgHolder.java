/*
 * Holder for a guide row with title and time text views. MixedListAdapter mode 1 assigns both
 * after creating it.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class EpgHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView timeView;

    public EpgHolder(View view) {
        super(view);
    }
}
