/*
 * Holds one list row whose CheckedTextView label is assigned by the adapter after construction, as
 * OptionListAdapter does in mode 1.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CheckedTextHolder extends RecyclerView.ViewHolder {

    public CheckedTextView label;

    public CheckedTextHolder(View itemView) {
        super(itemView);
    }
}
