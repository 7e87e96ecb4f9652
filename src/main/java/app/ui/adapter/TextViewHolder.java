/*
 * Holds a row's single name view, which the constructor leaves null for the creating adapter to
 * assign.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;

    public TextViewHolder(View view) {
        super(view);
    }
}
