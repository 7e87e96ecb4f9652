/*
 * Row holder with one title view, which the constructor leaves null until assigned.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleHolder extends RecyclerView.ViewHolder {

    public TextView title;

    public TitleHolder(View view) {
        super(view);
    }
}
