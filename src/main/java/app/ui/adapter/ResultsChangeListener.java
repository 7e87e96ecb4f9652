package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import io.realm.RealmChangeListener;

/**
 * The change listener that VodRealmAdapter puts on its Realm results: holds the adapter, fixed at
 * construction.
 */
public final class ResultsChangeListener implements RealmChangeListener {
    public final RecyclerView.Adapter adapter;

    public ResultsChangeListener(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The results changed (a favourite, resume or sync write): redraw the rows from them.
     */
    @Override
    public void onChange(Object results) {
        adapter.notifyDataSetChanged();
    }
}
