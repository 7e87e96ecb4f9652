/*
 * Row holder with one text view, left null by the constructor until assigned.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleTextHolder extends RecyclerView.ViewHolder {

    public TextView textView;

    public SimpleTextHolder(View view) {
        super(view);
    }
}
