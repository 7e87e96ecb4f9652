package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import d4.d1_2;

public final class TextViewHolder extends d1_2 {
    public TextView nameView;

    /**
     * nameView stays null until the creating adapter assigns it.
     */
    public TextViewHolder(View view) {
        super(view);
    }
}
