/*
 * Holds a row's weekday and date text views; both stay null until the creating code assigns them.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DateHolder extends RecyclerView.ViewHolder {
    public TextView weekdayView;
    public TextView dateTextView;

    public DateHolder(View view) {
        super(view);
    }
}
