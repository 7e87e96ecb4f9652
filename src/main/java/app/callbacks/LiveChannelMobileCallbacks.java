package app.callbacks;

import android.content.Intent;

import iptv.player.smarterse.activities.mobile.LiveChannelMobileActivity;
import iptv.player.smarterse.activities.ChannelRepository;
import iptv.player.smarterse.helper.CategoryClickListener;
import iptv.player.smarterse.models.EPGChannel;

import app.screens.ChannelSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles activity results, category refreshes and channel selection for
 * LiveChannelMobileActivity.
 */
public final class LiveChannelMobileCallbacks implements androidx.activity.result.ActivityResultCallback, CategoryClickListener, ChannelSelectListener {
    public final LiveChannelMobileActivity activity;

    public LiveChannelMobileCallbacks(LiveChannelMobileActivity liveChannelMobileActivity) {
        this.activity = liveChannelMobileActivity;
    }

    @Override
    public void onActivityResult(Object obj) {
        androidx.activity.result.ActivityResult a_2Var = (androidx.activity.result.ActivityResult) obj;
        int i = LiveChannelMobileActivity.UNUSED_FLAG;
        // -1 is Activity.RESULT_OK. Other result codes and results without data do nothing.
        if (a_2Var.getResultCode() == -1) {
            Intent intent = a_2Var.getData();
            if (intent != null) {
                // Only a "from_search" result reloads the saved category and channel. Every other
                // OK result still replays the current channel below.
                boolean equalsIgnoreCase = intent.getStringExtra("is_changed").equalsIgnoreCase("from_search");
                LiveChannelMobileActivity liveChannelMobileActivity = this.activity;
                if (equalsIgnoreCase) {
                    liveChannelMobileActivity.fullscreenMode = true;
                    liveChannelMobileActivity.updateControlsVisibility();
                    liveChannelMobileActivity.categoryIndex = liveChannelMobileActivity.settings.getSavedCategoryIndex();
                    liveChannelMobileActivity.channelIndex = liveChannelMobileActivity.settings.getSavedChannelIndex();
                    liveChannelMobileActivity.channels = ChannelRepository.getInstance().getChannels(liveChannelMobileActivity.categories.get(liveChannelMobileActivity.categoryIndex), "", liveChannelMobileActivity.settings.isPlaylistMode(), liveChannelMobileActivity.settings.getSortOrder());
                    // A saved index past the end of the list falls back to 0. For example, saved
                    // index 12 with 10 channels gives 0.
                    if (liveChannelMobileActivity.channelIndex > liveChannelMobileActivity.channels.size() - 1) {
                        liveChannelMobileActivity.channelIndex = 0;
                    }
                    liveChannelMobileActivity.channelAdapter.setItems(liveChannelMobileActivity.channelIndex, liveChannelMobileActivity.channels);
                    liveChannelMobileActivity.currentChannel = liveChannelMobileActivity.channels.get(liveChannelMobileActivity.channelIndex);
                    // Outside playlist mode the pending stream-load task is cancelled and EPG
                    // loads by stream id. In playlist mode showEpgList gets null.
                    if (!liveChannelMobileActivity.settings.isPlaylistMode()) {
                        liveChannelMobileActivity.handler.removeCallbacks(liveChannelMobileActivity.streamLoadTask);
                        liveChannelMobileActivity.startEpgLoader(liveChannelMobileActivity.currentChannel.getStream_id());
                    } else {
                        liveChannelMobileActivity.showEpgList(null);
                    }
                    String name = liveChannelMobileActivity.currentChannel.getName();
                    liveChannelMobileActivity.currentChannelName = name;
                    liveChannelMobileActivity.nameText.setText(name);
                    liveChannelMobileActivity.setFavoriteState(liveChannelMobileActivity.currentChannel.is_favorite());
                    liveChannelMobileActivity.showChannelLogo(liveChannelMobileActivity.channelIndex);
                }
                liveChannelMobileActivity.playChannel(liveChannelMobileActivity.currentChannel);
                liveChannelMobileActivity.channelRecycler.requestFocus();
                liveChannelMobileActivity.channelRecycler.scrollToPosition(liveChannelMobileActivity.channelIndex);
            }
        }
    }

    @Override
    public void onChannelSelected(EPGChannel ePGChannel) {
        int i = LiveChannelMobileActivity.UNUSED_FLAG;
        LiveChannelMobileActivity liveChannelMobileActivity = this.activity;
        // Release the player before the channel list is rebuilt.
        liveChannelMobileActivity.releasePlayer();
        // While a search filter is active, restore the category's unfiltered list and clear the
        // search text before locating the channel.
        if (!liveChannelMobileActivity.searchEdit.getText().toString().isEmpty()) {
            int i2 = liveChannelMobileActivity.categoryIndex;
            // Indices up to 4 and from 5 + group count onward are regular categories, loaded with
            // sort order 0. Indices in between map to custom groups offset by 5; for example,
            // index 7 is custom group 2.
            if (i2 <= 4 || i2 >= liveChannelMobileActivity.settings.getCustomGroups().size() + 5) {
                liveChannelMobileActivity.channels = ChannelRepository.getInstance().getChannels(liveChannelMobileActivity.categories.get(liveChannelMobileActivity.categoryIndex), "", liveChannelMobileActivity.settings.isPlaylistMode(), 0);
            } else if (liveChannelMobileActivity.settings.getCustomGroups().size() > 0) {
                liveChannelMobileActivity.channels = ChannelRepository.getInstance().filterChannels("", liveChannelMobileActivity.settings.getGroupChannels(liveChannelMobileActivity.settings.getCustomGroups().get(liveChannelMobileActivity.categoryIndex - 5)));
            }
            liveChannelMobileActivity.searchEdit.setText("");
        }
        // Iterates over a copy of the list.
        List arrayList = new ArrayList(liveChannelMobileActivity.channels);
        int i3 = 0;
        // Matches by case-insensitive name. With no match the index falls back to 0 while the
        // selected channel still plays.
        while (true) {
            if (i3 >= arrayList.size()) {
                i3 = 0;
                break;
            } else if (((EPGChannel) arrayList.get(i3)).getName().equalsIgnoreCase(ePGChannel.getName())) {
                break;
            } else {
                i3++;
            }
        }
        liveChannelMobileActivity.channelIndex = i3;
        liveChannelMobileActivity.channelRecycler.scrollToPosition(i3);
        liveChannelMobileActivity.playChannel(ePGChannel);
        if (liveChannelMobileActivity.settings.isPlaylistMode()) {
            liveChannelMobileActivity.showEpgList(null);
        } else {
            liveChannelMobileActivity.fetchRemoteEpg(liveChannelMobileActivity.currentStreamId);
        }
        liveChannelMobileActivity.showChannelLogo(liveChannelMobileActivity.channelIndex);
        liveChannelMobileActivity.setFavoriteState(liveChannelMobileActivity.currentChannel.is_favorite());
        // 0 is View.VISIBLE. The hide timer is cancelled and restarted so the controls stay for a
        // full period.
        liveChannelMobileActivity.controlLayout.setVisibility(0);
        liveChannelMobileActivity.handler.removeCallbacks(liveChannelMobileActivity.hideControlsTask);
        liveChannelMobileActivity.startHideControlsTimer();
    }

    @Override
    public void onComplete() {
        LiveChannelMobileActivity liveChannelMobileActivity = this.activity;
        // Only the resume category resets the selection to the top after a refresh.
        if (liveChannelMobileActivity.categories.get(liveChannelMobileActivity.categoryIndex).getId().equalsIgnoreCase("resume_id")) {
            liveChannelMobileActivity.channelAdapter.notifyDataSetChanged();
            liveChannelMobileActivity.channelAdapter.setSelectedIndex(0);
            liveChannelMobileActivity.channelRecycler.scrollToPosition(0);
            liveChannelMobileActivity.channelIndex = 0;
        }
    }
}
