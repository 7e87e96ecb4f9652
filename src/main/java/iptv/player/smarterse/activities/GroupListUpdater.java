/*
 * Saves an edited channel list for the group open in AddGroupActivity, then refreshes that screen.
 * update writes the list either as the favourites set or under the activity's group name. It then
 * shows either the empty-state message and icon, or the channel list with the new items.
 */
package iptv.player.smarterse.activities;

import android.view.View;

import app.handlers.SwitchHandler;

import java.util.Iterator;
import java.util.List;

public final class GroupListUpdater {
    public final AddGroupActivity activity;

    public GroupListUpdater(AddGroupActivity activity) {
        this.activity = activity;
    }

    public void update(List list) {
        // With group type 1, every current favourite is unflagged before the new list is flagged.
        // A channel kept in both lists therefore ends flagged true, and one dropped from the list
        // ends false.
        if (activity.groupType == 1) {
            Iterator oldFavorites = ChannelRepository.getInstance().getFavoriteChannels().iterator();
            while (oldFavorites.hasNext()) {
                ChannelRepository.getInstance().setFavorite((String) oldFavorites.next(), false, new SwitchHandler(12));
            }
            activity.preferenceHelper.setFavoriteChannels(list);
            Iterator newFavorites = list.iterator();
            while (newFavorites.hasNext()) {
                ChannelRepository.getInstance().setFavorite((String) newFavorites.next(), true, new SwitchHandler(12));
            }
        } else {
            activity.preferenceHelper.saveGroupChannels(activity.groupName, list);
        }
        if (list.size() == 0) {
            activity.emptyMessage.setVisibility(View.VISIBLE);
            activity.emptyIcon.setVisibility(View.VISIBLE);
            activity.channelList.setVisibility(View.GONE);
            return;
        }
        activity.emptyMessage.setVisibility(View.GONE);
        activity.emptyIcon.setVisibility(View.GONE);
        activity.channelList.setVisibility(View.VISIBLE);
        activity.channelAdapter.setItems(list);
    }
}
