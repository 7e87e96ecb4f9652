/*
 * Refreshes LiveChannelActivity after a favorite or lock flag is stored. The changed row is
 * redrawn, or, when the matching special category is on screen, the list is re-queried. The
 * repository's current set is then saved to prefs.
 */
package iptv.player.smarterse.activities;

import iptv.player.smarterse.helper.StoreListener;

/**
 * The modes are the reverse of LiveCategoryAction: here 0 is the favorite toggle and any other
 * mode is the lock toggle. position is a channel row.
 */
public final class LiveChannelCategoryAction implements StoreListener {
    public final int mode;
    public final LiveChannelActivity activity;
    public final int position;

    public LiveChannelCategoryAction(LiveChannelActivity activity, int position, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onComplete() {
        switch (mode) {
            case 0:
                // Outside fav_id one row is redrawn. In fav_id the list is rebuilt with the saved
                // live order and the selection moves to row 0.
                if (!activity.categories.get(activity.categoryIndex).getId().equalsIgnoreCase("fav_id"))
                    activity.channelAdapter.notifyItemChanged(position);
                else {
                    activity.channels = ChannelRepository.getInstance().queryChannels(activity.categories.get(activity.categoryIndex), "", activity.prefs.isM3uPlaylist(), activity.prefs.getLiveOrder());
                    activity.channelAdapter.setItems(0, activity.channels);
                }
                // Unlike LiveCategoryAction, no category row is redrawn after saving.
                activity.prefs.setFavoriteChannels(ChannelRepository.getInstance().getFavoriteChannels());
                break;
            default:
                // Same rule for lock_id, followed by saving the locked set.
                if (!activity.categories.get(activity.categoryIndex).getId().equalsIgnoreCase("lock_id"))
                    activity.channelAdapter.notifyItemChanged(position);
                else {
                    activity.channels = ChannelRepository.getInstance().queryChannels(activity.categories.get(activity.categoryIndex), "", activity.prefs.isM3uPlaylist(), activity.prefs.getLiveOrder());
                    activity.channelAdapter.setItems(0, activity.channels);
                }
                activity.prefs.setLockedChannels(ChannelRepository.getInstance().getLockedChannels());
                break;
        }
    }
}
