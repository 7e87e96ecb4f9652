package app.callbacks;

import io.realm.o0_2;

import iptv.player.smarterse.activities.ChannelRepository;
import iptv.player.smarterse.activities.mobile.LiveMobileActivity;
import iptv.player.smarterse.helper.CategoryClickListener;
import iptv.player.smarterse.models.CategoryModel;

/**
 * Refreshes the mobile live screen after a channel's favourite flag (any mode but 0) or lock flag
 * (mode 0) changes; index is the row that was toggled.
 */
public final class CategoryClickHandler
        implements CategoryClickListener {
    public final int mode;
    public final LiveMobileActivity activity;
    public final int index;

    public CategoryClickHandler(LiveMobileActivity activity, int index, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onCategoryClick() {
        switch (this.mode) {
            default: {
                LiveMobileActivity activity = this.activity;
                String value = ((CategoryModel) activity.categories.get(activity.categoryPosition)).getId();
                // Inside the favourites category the list membership itself changes, so the list
                // is reloaded; in any other category only the toggled row is redrawn.
                if (!value.equalsIgnoreCase("fav_id")) {
                    activity.channelAdapter.notifyItemChanged(this.index);
                } else {
                    o0_2 channels = activity.channels = ChannelRepository.getInstance().getCategoryChannels((CategoryModel) activity.categories.get(activity.categoryPosition), "", activity.preferences.isEpgDisabled(), activity.preferences.getSortOrder());
                    activity.channelAdapter.setChannels(-1, channels);
                }
                activity.preferences.saveFavoriteChannels(ChannelRepository.getInstance().getFavoriteChannels());
                // Category row 3 is redrawn by fixed position, so it must follow any change in
                // category order.
                activity.categoryAdapter.notifyItemChanged(3);
                return;
            }
            case 0:
                break;
        }
        LiveMobileActivity activity = this.activity;
        // The same reload rule applies to the "lock_id" category, and afterwards category row 4 is
        // redrawn.
        if (!((CategoryModel) activity.categories.get(activity.categoryPosition)).getId().equalsIgnoreCase("lock_id")) {
            activity.channelAdapter.notifyItemChanged(this.index);
        } else {
            o0_2 channels = activity.channels = ChannelRepository.getInstance().getCategoryChannels((CategoryModel) activity.categories.get(activity.categoryPosition), "", activity.preferences.isEpgDisabled(), activity.preferences.getSortOrder());
            activity.channelAdapter.setChannels(0, channels);
        }
        activity.preferences.saveLockedChannels(ChannelRepository.getInstance().getLockedChannels());
        activity.categoryAdapter.notifyItemChanged(4);
    }
}
