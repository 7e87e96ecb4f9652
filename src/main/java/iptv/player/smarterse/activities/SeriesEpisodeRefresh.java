package iptv.player.smarterse.activities;

import iptv.player.smarterse.helper.CategoryClickListener;

// SeriesSecondActivity: refreshes one item and the list
public final class SeriesEpisodeRefresh implements CategoryClickListener {
    public final int kind;
    public final GroupStore parent;
    public final int index;

    public SeriesEpisodeRefresh(GroupStore parent, int index, int kind) {
        this.parent = parent;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void reload() {
        switch (kind) {
            case 0:
                SeriesSecondActivity host = (SeriesSecondActivity) parent.host;
                host.seriesAdapter.updateItem(index);
                host.categoryAdapter.setItems(GroupStore.getInstance().getItems());
                break;
            default:
                SeriesSecondActivity activity = (SeriesSecondActivity) parent.host;
                activity.seriesAdapter.updateItem(index);
                activity.categoryAdapter.setItems(GroupStore.getInstance().getItems());
                break;
        }
    }
}
