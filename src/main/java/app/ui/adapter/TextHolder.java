/*
 * Holder with a single name text view, public and left null for its creator to assign.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextHolder extends RecyclerView.ViewHolder {
    public TextView nameView;

    public TextHolder(View view) {
        super(view);
    }
}
