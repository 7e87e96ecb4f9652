/*
 * Holder with one public checked text view, left null by the constructor for its creator to
 * assign.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CheckableHolder extends RecyclerView.ViewHolder {
    public CheckedTextView checkedView;

    public CheckableHolder(View view) {
        super(view);
    }
}
