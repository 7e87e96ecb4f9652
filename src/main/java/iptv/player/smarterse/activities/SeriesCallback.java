package iptv.player.smarterse.activities;

import iptv.player.smarterse.helper.CategoryClickListener;

public final class SeriesCallback implements CategoryClickListener {
    public final GroupStore repository;
    public final int position;
    public final int mode;
    public SeriesCallback(GroupStore host, int i, int mode) {
        this.mode = mode;
        this.repository=host;
        this.position=i;

    }
    @Override
    public final void onComplete() {
        // Both branches run the same steps, so mode does not change the outcome.
        switch (this.mode) {
            case 0: {

                // The repository's host must be a SeriesActivity. The saved groups come from the
                // shared ChannelRepository instance, not from the repository field.
                SeriesActivity activity = (SeriesActivity)this.repository.target;
                activity.seriesAdapter.notifyItemChanged(this.position);
                activity.preferenceHelper.saveChannelGroups(ChannelRepository.getInstance().getChannelGroups());
                break;
            }
            default: {
                SeriesActivity activity = (SeriesActivity)this.repository.target;
                activity.seriesAdapter.notifyItemChanged(this.position);
                activity.preferenceHelper.saveChannelGroups(ChannelRepository.getInstance().getChannelGroups());
                break;
            }
        }
    }


}
