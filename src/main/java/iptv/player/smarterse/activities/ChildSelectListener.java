package iptv.player.smarterse.activities;

import android.view.View;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Selection listener of the TV grids. kind names the grid: 2 catch-up dates, 3 catch-up programmes,
 * 4 category browser, 6 and 7 live categories and channels, 9 and 10 movie categories and movies,
 * 11 and 12 series categories and series, 13 one movie category, 15 a cast member's movies, 17 and
 * 18 seasons and episodes, 21 one series category, 24 group picker,
 * 25 search dialog channels, 26 channel picker, 27 subtitle colours. Every grid is treated alike:
 * the adapters style a row on focus, and this keeps the selected row marked (View.setSelected, which
 * the row backgrounds draw like focus) while focus is elsewhere, e.g. the category whose channels
 * are shown. holder[0] is the row marked last.
 */
public final class ChildSelectListener extends OnChildViewHolderSelectedListener {
    public final int kind;
    public final View[] holder;

    public ChildSelectListener(int kind, View[] holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
        super.onChildViewHolderSelected(parent, child, position, subposition);
        View previous = holder[0];
        View current = child == null ? null : child.itemView;
        if (previous != null && previous != current) {
            previous.setSelected(false);
        }
        if (current != null) {
            current.setSelected(true);
        }
        holder[0] = current;
    }
}
