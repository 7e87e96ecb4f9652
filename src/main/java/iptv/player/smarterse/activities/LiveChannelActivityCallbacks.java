/*
 * Mirrors the LiveActivity handlers for LiveChannelActivity, working directly on its public
 * fields. A pick clears any search and finds the channel's row by case-insensitive name. It then
 * hands the channel to selectChannel, loads or clears the guide, and restarts the controls' hide
 * timer. A from_search result restores the saved category and channel positions and reloads that
 * category with the saved live order. Every RESULT_OK result with data then reselects
 * currentChannel and returns focus to the channel grid.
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
 * Same role as LiveActivityCallbacks, for LiveChannelActivity. There is no add_group handling
 * here, and onComplete does nothing outside the resume category.
 */
public final class LiveChannelActivityCallbacks implements ChannelSelectListener, ActivityResultCallback, StoreListener {

    public final LiveChannelActivity activity;

    public LiveChannelActivityCallbacks(LiveChannelActivity activity) {
        this.activity = activity;
    }

    /**
     * channelIndex is written before setSelectedPosition and updateChannelInfo use it, and the
     * player is released before any list work.
     */
    @Override
    public void onChannelSelected(EPGChannel channel) {
        activity.releasePlayer();
        if (!activity.searchEditText.getText().toString().isEmpty()) {
            // Custom groups start at index 5. With 2 groups, indices 5 and 6 qualify, and index 5
            // reads group name 0.
            if (activity.categoryIndex > 4 && activity.categoryIndex < (5 + activity.prefs.getCustomGroupNames().size())) {
                if (activity.prefs.getCustomGroupNames().size() > 0) {
                    String name = activity.prefs.getCustomGroupNames().get(activity.categoryIndex - 5);
                    List<String> channelNames = activity.prefs.getGroupChannels(name);
                    activity.channels = ChannelRepository.getInstance().filterChannels("", channelNames);
                }

            } else {
                // Sort mode 0 is passed here, not prefs.getLiveOrder().
                activity.channels = ChannelRepository.getInstance().queryChannels(activity.categories.get(activity.categoryIndex), "", activity.prefs.isM3uPlaylist(), 0);
            }
            activity.searchEditText.setText("");
        }
        ArrayList<EPGChannel> filteredChannels = new ArrayList<>(activity.channels);
        int currentPosition = 0;
        // The first case-insensitive name match wins; with no match the first row, 0, is used.
        for (int i = 0; i < filteredChannels.size(); i++) {
            if (filteredChannels.get(i).getName().equalsIgnoreCase(channel.getName())) {
                currentPosition = i;
                break;
            }
        }
        activity.channelIndex = currentPosition;
        activity.channelGrid.setSelectedPosition(activity.channelIndex);
        activity.selectChannel(channel);
        // In M3U mode the EPG panel is cleared instead of loading the guide.
        if (activity.prefs.isM3uPlaylist()) {
            activity.setEpgList(null);
        } else
            activity.loadEpg(activity.streamId);
        activity.updateChannelInfo(activity.channelIndex);
        activity.updateFavoriteLabel(activity.currentChannel.is_favorite());
        activity.controlLayout.setVisibility(View.VISIBLE);
        // Cancelling the queued hide first leaves one hide timer counting from this pick.
        activity.handler.removeCallbacks(activity.hideControlsTask);
        activity.scheduleControlsHide();
    }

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
                    // A saved index past the end is reset. With 4 channels the top index is 3, so
                    // a saved 7 becomes 0.
                    if (activity.channelIndex > (activity.channels.size() - 1))
                        activity.channelIndex = 0;
                    // Unlike LiveActivity, the category grid and its highlight are not moved here.
                    activity.channelAdapter.setItems(activity.channelIndex, activity.channels);
                    activity.currentChannel = activity.channels.get(activity.channelIndex);

                    if (!activity.prefs.isM3uPlaylist()) {
                        // Removes any queued delayed load before scheduling this one, so two loads do
                        // not race.
                        activity.handler.removeCallbacks(activity.epgLoadTask);
                        activity.scheduleEpgLoad(activity.currentChannel.getStream_id());
                    } else activity.setEpgList(null);
                    activity.channelName = activity.currentChannel.getName();
                    activity.nameTextView.setText(activity.channelName);
                    activity.updateFavoriteLabel(activity.currentChannel.is_favorite());
                    activity.updateChannelInfo(activity.channelIndex);


                }
                activity.selectChannel(activity.currentChannel);
                activity.setActionButtonsFocusable(false);
                activity.channelGrid.requestFocus();
                activity.channelGrid.setSelectedPosition(activity.channelIndex);
            }

        }
    }

    @Override
    public void onComplete() {
        // Only the resume_id category is reset to its first row, with channelIndex set back to 0.
        if (activity.categories.get(activity.categoryIndex).getId().equalsIgnoreCase("resume_id")) {
            activity.channelAdapter.notifyDataSetChanged();
            activity.channelAdapter.setSelectedIndex(0);
            activity.channelGrid.scrollToPosition(0);
            activity.channelGrid.setSelectedPosition(0);
            activity.channelIndex = 0;
        }
    }
}
