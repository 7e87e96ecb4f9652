package app.callbacks;

import iptv.player.smarterse.activities.mobile.LiveChannelMobileActivity;
import iptv.player.smarterse.activities.ChannelRepository;
import iptv.player.smarterse.helper.CategoryClickListener;

/**
 * kind 0 refreshes after a change to locked channels, and any other kind after a change to
 * favorites. Both persist the updated set.
 */
public final class CategoryRefreshCallback implements CategoryClickListener {
    public final int kind;
    public final LiveChannelMobileActivity activity;
    public final int position;

    public CategoryRefreshCallback(LiveChannelMobileActivity liveChannelMobileActivity, int i, int kind) {
        this.kind = kind;
        this.activity = liveChannelMobileActivity;
        this.position = i;
    }

    @Override // iptv.player.smarterse.helper.CategoryClickListener
    public final void onComplete() {
        int i = this.kind;
        LiveChannelMobileActivity liveChannelMobileActivity = this.activity;
        switch (i) {
            case 0:
                // Outside the lock category only the changed row is updated. Inside it the list is
                // reloaded because its membership changed.
                if (!liveChannelMobileActivity.categories.get(liveChannelMobileActivity.categoryIndex).getId().equalsIgnoreCase("lock_id")) {
                    liveChannelMobileActivity.channelAdapter.notifyItemChanged(this.position);
                } else {
                    liveChannelMobileActivity.channels = ChannelRepository.getInstance().getChannels(liveChannelMobileActivity.categories.get(liveChannelMobileActivity.categoryIndex), "", liveChannelMobileActivity.settings.isPlaylistMode(), liveChannelMobileActivity.settings.getSortOrder());
                    liveChannelMobileActivity.channelAdapter.setItems(0, liveChannelMobileActivity.channels);
                }
                // The locked set is saved in both branches.
                liveChannelMobileActivity.settings.setLockedChannels(ChannelRepository.getInstance().getLockedChannels());
                return;
            default:
                // Same pattern for favorites: reload the whole list only while the favorites
                // category is open.
                if (!liveChannelMobileActivity.categories.get(liveChannelMobileActivity.categoryIndex).getId().equalsIgnoreCase("fav_id")) {
                    liveChannelMobileActivity.channelAdapter.notifyItemChanged(this.position);
                } else {
                    liveChannelMobileActivity.channels = ChannelRepository.getInstance().getChannels(liveChannelMobileActivity.categories.get(liveChannelMobileActivity.categoryIndex), "", liveChannelMobileActivity.settings.isPlaylistMode(), liveChannelMobileActivity.settings.getSortOrder());
                    // Unlike the lock case, the list is reset with -1 instead of 0.
                    liveChannelMobileActivity.channelAdapter.setItems(-1, liveChannelMobileActivity.channels);
                }
                liveChannelMobileActivity.settings.setFavoriteChannels(ChannelRepository.getInstance().getFavoriteChannels());
                return;
        }
    }
}
