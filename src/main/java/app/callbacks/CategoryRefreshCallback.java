/*
 * Brings the live channel screen up to date after a channel store change. Kind 0 handles locking,
 * tied to the category id lock_id, and any other kind handles favourites, tied to fav_id. When
 * that special category is shown, the channel list is reloaded from ChannelRepository, since a
 * channel may have joined or left it; otherwise only the row at position is redrawn. Either way,
 * the repository's current locked or favourite channels are then saved to the settings.
 */
package app.callbacks;

import iptv.player.smarterse.activities.mobile.LiveChannelMobileActivity;
import iptv.player.smarterse.activities.ChannelRepository;
import iptv.player.smarterse.helper.StoreListener;

public final class CategoryRefreshCallback implements StoreListener {
    public final int kind;
    public final LiveChannelMobileActivity activity;
    public final int position;

    public CategoryRefreshCallback(LiveChannelMobileActivity activity, int position, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onComplete() {
        switch (kind) {
            case 0:
                // Ids are compared ignoring case, so any casing of lock_id takes the reload
                // branch.
                if (!activity.categories.get(activity.categoryIndex).getId().equalsIgnoreCase("lock_id")) {
                    activity.channelAdapter.notifyItemChanged(this.position);
                } else {
                    activity.channels = ChannelRepository.getInstance().getChannels(activity.categories.get(activity.categoryIndex), "", activity.settings.isM3uPlaylist(), activity.settings.getLiveOrder());
                    activity.channelAdapter.setItems(0, activity.channels);
                }
                activity.settings.setLockedChannels(ChannelRepository.getInstance().getLockedChannels());
                return;
            default:
                if (!activity.categories.get(activity.categoryIndex).getId().equalsIgnoreCase("fav_id")) {
                    activity.channelAdapter.notifyItemChanged(this.position);
                } else {
                    activity.channels = ChannelRepository.getInstance().getChannels(activity.categories.get(activity.categoryIndex), "", activity.settings.isM3uPlaylist(), activity.settings.getLiveOrder());
                    activity.channelAdapter.setItems(-1, activity.channels);
                }
                activity.settings.setFavoriteChannels(ChannelRepository.getInstance().getFavoriteChannels());
                return;
        }
    }
}
