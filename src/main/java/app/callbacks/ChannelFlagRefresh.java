/*
 * Runs when a StoreListener completes and redraws the mobile live screen for one channel's
 * favourite or locked state. mode 0 takes the locked path and any other value takes the favourite
 * path. When the category on show belongs to that state (lock_id or fav_id), its channel list is
 * queried again and handed to the adapter. Otherwise only the row at index is redrawn. Either way,
 * settings get a fresh copy of that channel set and one category row is redrawn.
 */
package app.callbacks;

import io.realm.RealmResults;

import iptv.player.smarterse.activities.ChannelRepository;
import iptv.player.smarterse.activities.mobile.LiveMobileActivity;
import iptv.player.smarterse.helper.StoreListener;

public final class ChannelFlagRefresh
        implements StoreListener {
    public final int mode;
    public final LiveMobileActivity activity;
    public final int index;

    public ChannelFlagRefresh(LiveMobileActivity activity, int index, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onComplete() {
        // mode 0 breaks out to the locked-channel code after the switch, while the default branch
        // returns, so only one of the two paths runs per call.
        switch (this.mode) {
            default: {
                String categoryId = activity.categories.get(activity.categoryIndex).getId();
                if (!categoryId.equalsIgnoreCase("fav_id")) {
                    activity.channelAdapter.notifyItemChanged(this.index);
                } else {
                    // The list is queried again with an empty filter, so the adapter shows the
                    // store as it is after the change, not the earlier results.
                    RealmResults channels = activity.channels = ChannelRepository.getInstance().getCategoryChannels(activity.categories.get(activity.categoryIndex), "", activity.settings.isM3uPlaylist(), activity.settings.getLiveOrder());
                    activity.channelAdapter.setItems(-1, channels);
                }
                activity.settings.setFavoriteChannels(ChannelRepository.getInstance().getFavoriteChannels());
                // Category row 3 is redrawn after the favourite set is stored, and the locked path
                // redraws row 4 instead.
                activity.categoryAdapter.notifyItemChanged(3);
                return;
            }
            case 0:
                break;
        }
        if (!activity.categories.get(activity.categoryIndex).getId().equalsIgnoreCase("lock_id")) {
            activity.channelAdapter.notifyItemChanged(this.index);
        } else {
            RealmResults channels = activity.channels = ChannelRepository.getInstance().getCategoryChannels(activity.categories.get(activity.categoryIndex), "", activity.settings.isM3uPlaylist(), activity.settings.getLiveOrder());
            activity.channelAdapter.setItems(0, channels);
        }
        activity.settings.setLockedChannels(ChannelRepository.getInstance().getLockedChannels());
        activity.categoryAdapter.notifyItemChanged(4);
    }
}
