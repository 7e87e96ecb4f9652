/*
 * Handles three callbacks for the live channel screen. A result from a launched activity can
 * restore the saved category and channel, then resumes playback. A channel picked in search clears
 * any search filter, finds the channel's row by name and plays it. A completed store write resets
 * the list when the resume_id category is shown. Every path writes the activity's fields directly,
 * so its indexes and channel list change here.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import iptv.player.smarterse.activities.mobile.LiveChannelMobileActivity;
import iptv.player.smarterse.activities.ChannelRepository;
import iptv.player.smarterse.helper.StoreListener;
import iptv.player.smarterse.models.EPGChannel;

import app.screens.ChannelSelectListener;

import java.util.ArrayList;
import java.util.List;

public final class LiveChannelMobileCallbacks implements androidx.activity.result.ActivityResultCallback, StoreListener, ChannelSelectListener {
    public final LiveChannelMobileActivity activity;

    public LiveChannelMobileCallbacks(LiveChannelMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object obj) {
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
        // Other result codes and results without data do nothing.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            if (intent != null) {
                // getStringExtra returns null when the extra is absent, so an OK result with data
                // must carry is_changed or this call throws.
                boolean fromSearch = intent.getStringExtra("is_changed").equalsIgnoreCase("from_search");
                if (fromSearch) {
                    activity.fullscreenMode = true;
                    activity.updateControlsVisibility();
                    // The positions saved in settings replace the current ones before the list is
                    // rebuilt for that category.
                    activity.categoryIndex = activity.settings.getCategoryPosition();
                    activity.channelIndex = activity.settings.getChannelPosition();
                    activity.channels = ChannelRepository.getInstance().getChannels(activity.categories.get(activity.categoryIndex), "", activity.settings.isM3uPlaylist(), activity.settings.getLiveOrder());
                    // A saved index past the end falls back to 0. For example, with 10 channels
                    // and a saved index of 12, 12 > 9 picks the first channel; the list must hold
                    // at least one channel for the get below.
                    if (activity.channelIndex > activity.channels.size() - 1) {
                        activity.channelIndex = 0;
                    }
                    activity.channelAdapter.setItems(activity.channelIndex, activity.channels);
                    activity.currentChannel = activity.channels.get(activity.channelIndex);
                    // For an Xtream playlist the pending EPG load is cancelled and the EPG loads
                    // by stream id; for an M3U playlist showEpgList gets null.
                    if (!activity.settings.isM3uPlaylist()) {
                        activity.handler.removeCallbacks(activity.epgLoadTask);
                        activity.startEpgLoader(activity.currentChannel.getStream_id());
                    } else {
                        activity.showEpgList(null);
                    }
                    String name = activity.currentChannel.getName();
                    activity.currentChannelName = name;
                    activity.nameText.setText(name);
                    activity.setFavoriteState(activity.currentChannel.is_favorite());
                    activity.showChannelLogo(activity.channelIndex);
                }
                // Runs for every OK result with data, so without from_search the current channel
                // is played again at the existing index.
                activity.playChannel(activity.currentChannel);
                activity.channelRecycler.requestFocus();
                activity.channelRecycler.scrollToPosition(activity.channelIndex);
            }
        }
    }

    @Override
    public void onChannelSelected(EPGChannel channel) {
        // The player is released before any list or index changes.
        activity.releasePlayer();
        if (!activity.searchEdit.getText().toString().isEmpty()) {
            int categoryPosition = activity.categoryIndex;
            // Indexes 5 to 4 plus the number of custom groups are custom groups; all others are
            // regular categories, loaded with 0 as the order argument. For example, with 3 custom
            // groups index 6 loads the group at index 1, while 4 and 8 load regular categories.
            if (categoryPosition <= 4 || categoryPosition >= activity.settings.getCustomGroupNames().size() + 5) {
                activity.channels = ChannelRepository.getInstance().getChannels(activity.categories.get(activity.categoryIndex), "", activity.settings.isM3uPlaylist(), 0);
            } else if (activity.settings.getCustomGroupNames().size() > 0) {
                activity.channels = ChannelRepository.getInstance().filterChannels("", activity.settings.getGroupChannels(activity.settings.getCustomGroupNames().get(activity.categoryIndex - 5)));
            }
            // The search text is cleared only when it was non-empty, after the unfiltered list is
            // loaded, so the row search below sees the whole category.
            activity.searchEdit.setText("");
        }
        // The row is found in a copy of the list by a case-insensitive name match. The first match
        // wins, and a name that is not present gives 0.
        List channelsCopy = new ArrayList(activity.channels);
        int position = 0;
        while (true) {
            if (position >= channelsCopy.size()) {
                position = 0;
                break;
            } else if (((EPGChannel) channelsCopy.get(position)).getName().equalsIgnoreCase(channel.getName())) {
                break;
            } else {
                position++;
            }
        }
        activity.channelIndex = position;
        activity.channelRecycler.scrollToPosition(position);
        activity.playChannel(channel);
        if (activity.settings.isM3uPlaylist()) {
            activity.showEpgList(null);
        } else {
            // For a non-M3U playlist the EPG is fetched for currentStreamId as it stands after
            // playChannel has run.
            activity.fetchRemoteEpg(activity.currentStreamId);
        }
        activity.showChannelLogo(activity.channelIndex);
        activity.setFavoriteState(activity.currentChannel.is_favorite());
        // The hide timer is cancelled and restarted so the controls stay for a full period.
        activity.controlLayout.setVisibility(View.VISIBLE);
        activity.handler.removeCallbacks(activity.hideControlsTask);
        activity.startHideControlsTimer();
    }

    @Override
    public void onComplete() {
        // Only the resume_id category reacts, with the selection, scroll position and channel
        // index all moved back to the first row.
        if (activity.categories.get(activity.categoryIndex).getId().equalsIgnoreCase("resume_id")) {
            activity.channelAdapter.notifyDataSetChanged();
            activity.channelAdapter.setSelectedIndex(0);
            activity.channelRecycler.scrollToPosition(0);
            activity.channelIndex = 0;
        }
    }
}
