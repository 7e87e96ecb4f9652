package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class NameCountHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView countView;

    public NameCountHolder(View view) {
        super(view);
    }
}
