/*
 * Handles three callbacks for LiveActivity by writing straight into its public fields and calling
 * its methods: a channel pick from a list, the result of a launched screen, and the end of a store
 * write. A pick first drops any active search by re-querying the current category with an empty
 * filter. It then finds the channel's row by name, passes the channel to selectChannel, and shows
 * the controls with a fresh hide timer. A from_search result restores the category and channel
 * positions saved in prefs, while an add_group result reloads the category list. Every path reads
 * categories, channels and categoryIndex, so these must already be set.
 */
package iptv.player.smarterse.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.screens.ChannelSelectListener;
import iptv.player.smarterse.helper.StoreListener;
import iptv.player.smarterse.models.EPGChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes LiveActivity's channel picks, activity results and recent-channel writes back into that
 * activity. It keeps no state of its own beyond the activity reference.
 */
public final class LiveActivityCallbacks implements ChannelSelectListener, ActivityResultCallback, StoreListener {

    public final LiveActivity activity;

    public LiveActivityCallbacks(LiveActivity activity) {
        this.activity = activity;
    }

    /**
     * Order matters here. The player is released before any list work, and channelIndex is set
     * before it is passed to setSelectedPosition and updateChannelInfo.
     */
    @Override
    public void onChannelSelected(EPGChannel channel) {
        activity.releasePlayer();
        if (!activity.searchEditText.getText().toString().isEmpty()) {
            // Custom groups start at index 5 and end below 5 plus the group count. With 3 groups,
            // categoryIndex 6 maps to getCustomGroupNames().get(1), and the list becomes that
            // group's named channels.
            if (activity.categoryIndex > 4 && activity.categoryIndex < (5 + activity.prefs.getCustomGroupNames().size())) {
                if (activity.prefs.getCustomGroupNames().size() > 0) {
                    String name = activity.prefs.getCustomGroupNames().get(activity.categoryIndex - 5);
                    List<String> channelNames = activity.prefs.getGroupChannels(name);
                    activity.channels = ChannelRepository.getInstance().filterChannels("", channelNames);
                }

            } else {
                // Any other category is re-queried with an empty filter and sort mode 0, not the
                // saved live order.
                activity.channels = ChannelRepository.getInstance().queryChannels(activity.categories.get(activity.categoryIndex), "", activity.prefs.isM3uPlaylist(), 0);
            }
            // The box is emptied only when it held text, so a pick made without a search keeps the
            // current list as it is.
            activity.searchEditText.setText("");
        }
        ArrayList<EPGChannel> filteredChannels = new ArrayList<>(activity.channels);
        int currentPosition = 0;
        // The first case-insensitive name match wins. If no name matches, currentPosition stays 0
        // and the first row is selected.
        for (int i = 0; i < filteredChannels.size(); i++) {
            if (filteredChannels.get(i).getName().equalsIgnoreCase(channel.getName())) {
                currentPosition = i;
                break;
            }
        }
        activity.channelIndex = currentPosition;
        activity.channelGrid.setSelectedPosition(activity.channelIndex);
        activity.selectChannel(channel);
        // In M3U mode the EPG panel is cleared instead of loading the guide
        // straight away.
        if (activity.prefs.isM3uPlaylist()) {
            activity.setEpgList(null);
        } else
            activity.loadEpg(activity.streamId);
        activity.updateChannelInfo(activity.channelIndex);
        activity.updateFavoriteLabel(activity.currentChannel.is_favorite());
        activity.controlLayout.setVisibility(View.VISIBLE);
        // Removing the pending hide before rescheduling leaves a single hide timer counting from
        // this pick.
        activity.handler.removeCallbacks(activity.hideControlsTask);
        activity.scheduleControlsHide();
    }

    /**
     * Acts only on RESULT_OK with non-null data. The is_changed extra chooses between from_search
     * and add_group, and any other value skips both and goes to the shared tail.
     */
    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = activityResult.getData();
            if (data != null) {
                boolean isSearch = data.getStringExtra("is_changed").equalsIgnoreCase("from_search");
                if (isSearch) {
                    activity.fullScreen = true;
                    activity.applyFullScreen();
                    activity.categoryIndex = activity.prefs.getCategoryPosition();
                    activity.channelIndex = activity.prefs.getChannelPosition();
                    activity.channels = ChannelRepository.getInstance().queryChannels(activity.categories.get(activity.categoryIndex), "", activity.prefs.isM3uPlaylist(), activity.prefs.getLiveOrder());
                    // Clamps a stale saved position. With 10 channels the last index is 9, so a
                    // saved 12 becomes 0.
                    if (activity.channelIndex > (activity.channels.size() - 1))
                        activity.channelIndex = 0;
                    activity.channelAdapter.setItems(activity.channelIndex, activity.channels);
                    activity.currentChannel = activity.channels.get(activity.channelIndex);
                    activity.categoryGrid.setSelectedPosition(activity.categoryIndex);
                    activity.categoryGrid.scrollToPosition(activity.categoryIndex);
                    // Move the category highlight and redraw both the old and the new row.
                    int previousPosition = activity.categoryAdapter.selectedPosition;
                    activity.categoryAdapter.selectedPosition = activity.categoryIndex;
                    activity.categoryAdapter.notifyItemChanged(previousPosition);
                    activity.categoryAdapter.notifyItemChanged(activity.categoryAdapter.selectedPosition);

                    if (!activity.prefs.isM3uPlaylist()) {
                        // Drops any pending delayed EPG load so that only this one runs.
                        activity.handler.removeCallbacks(activity.epgLoadTask);
                        activity.scheduleEpgLoad(activity.currentChannel.getStream_id());
                    } else activity.setEpgList(null);
                    activity.channelName = activity.currentChannel.getName();
                    activity.nameTextView.setText(activity.channelName);
                    activity.updateFavoriteLabel(activity.currentChannel.is_favorite());
                    activity.updateChannelInfo(activity.channelIndex);
                } else {
                    boolean addGroup = data.getStringExtra("is_changed").equalsIgnoreCase("add_group");
                    if (addGroup) {
                        // The adapter gets the same list object as activity.categories, and
                        // notifyDataSetChanged redraws every category row.
                        activity.categories = activity.prefs.getLiveCategories();
                        activity.categoryAdapter.categories = activity.categories;
                        activity.categoryAdapter.notifyDataSetChanged();
                        activity.categoryGrid.requestFocus();

                    }
                }
                // Runs for both result kinds; after add_group it reselects the unchanged
                // currentChannel. Focus ends on the channel grid, replacing the categoryGrid focus
                // requested just above.
                activity.selectChannel(activity.currentChannel);
                activity.setActionButtonsFocusable(false);
                activity.channelGrid.requestFocus();
                activity.channelGrid.setSelectedPosition(activity.channelIndex);
            }

        }
    }

    @Override
    public void onComplete() {
        // In the resume_id category the list goes back to its first row and channelIndex is reset
        // to 0. In any other category only category row 0 is redrawn.
        if (activity.categories.get(activity.categoryIndex).getId().equalsIgnoreCase("resume_id")) {
            activity.channelAdapter.notifyDataSetChanged();
            activity.channelAdapter.setSelectedIndex(0);
            activity.channelGrid.scrollToPosition(0);
            activity.channelGrid.setSelectedPosition(0);
            activity.channelIndex = 0;
        } else {
            activity.categoryAdapter.notifyItemChanged(0);
        }
    }
}
