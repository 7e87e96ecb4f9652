/*
 * Handles three kinds of event for the mobile live screen, all by writing to fields of the
 * LiveMobileActivity it holds. onActivityResult reacts to a returning screen's is_changed extra:
 * from_search restores the saved category and channel positions and rebuilds the list, add_group
 * reloads the categories, and in every case the current channel is then played. onComplete redraws
 * after a store operation and goes back to the top of the list when the resume category is
 * showing. onChannelSelected drops any search filter, finds the chosen channel's position by name,
 * plays it, and shows the controls with a fresh hide timer.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.screens.ChannelSelectListener;
import app.ui.adapter.LiveCategoryAdapter;

import iptv.player.smarterse.activities.ChannelRepository;
import iptv.player.smarterse.activities.mobile.LiveMobileActivity;
import iptv.player.smarterse.helper.StoreListener;
import iptv.player.smarterse.models.EPGChannel;

import java.util.ArrayList;
import java.util.List;

public class ChannelListHandler
        implements ActivityResultCallback, ChannelSelectListener, StoreListener {
    public final LiveMobileActivity activity;

    public ChannelListHandler(LiveMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        // Cancelled results and results without data change nothing.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                // On a RESULT_OK intent, is_changed has to be present, because its value is
                // compared without a null check. Values other than the two handled here go
                // straight to playback below.
                if (intent.getStringExtra("is_changed").equalsIgnoreCase("from_search")) {
                    this.activity.fullscreenMode = true;
                    this.activity.updateControlsVisibility();
                    this.activity.categoryIndex = this.activity.settings.getCategoryPosition();
                    this.activity.channelIndex = this.activity.settings.getChannelPosition();
                    this.activity.channels = ChannelRepository.getInstance().getCategoryChannels(this.activity.categories.get(this.activity.categoryIndex), "", this.activity.settings.isM3uPlaylist(), this.activity.settings.getLiveOrder());
                    // A saved channel position past the end of the reloaded list falls back to 0.
                    // For example, position 12 with 10 channels becomes 0.
                    if (this.activity.channelIndex > this.activity.channels.size() - 1) {
                        this.activity.channelIndex = 0;
                    }
                    this.activity.channelAdapter.setItems(this.activity.channelIndex, this.activity.channels);
                    this.activity.currentChannel = this.activity.channels.get(this.activity.channelIndex);
                    this.activity.categoryList.scrollToPosition(this.activity.categoryIndex);
                    LiveCategoryAdapter categoryAdapter = this.activity.categoryAdapter;
                    // The old position is read before selectedPosition is overwritten, so both the
                    // old row and the new row get redrawn and the highlight moves.
                    int previousPosition = categoryAdapter.selectedPosition;
                    categoryAdapter.selectedPosition = this.activity.categoryIndex;
                    categoryAdapter.notifyItemChanged(previousPosition);
                    categoryAdapter.notifyItemChanged(categoryAdapter.selectedPosition);
                    // M3U playlists get an empty EPG list. Other sources first remove any pending
                    // epgLoadTask, so that a queued run of it does not fire after the load for the
                    // new stream id starts.
                    if (!this.activity.settings.isM3uPlaylist()) {
                        this.activity.handler.removeCallbacks(this.activity.epgLoadTask);
                        this.activity.startEpgLoader(this.activity.currentChannel.getStream_id());
                    } else {
                        this.activity.showEpgList(null);
                    }
                    this.activity.currentChannelName = this.activity.currentChannel.getName();
                    this.activity.nameText.setText(this.activity.currentChannelName);
                    this.activity.setFavoriteState(this.activity.currentChannel.is_favorite());
                    this.activity.showChannelLogo(this.activity.channelIndex);
                } else if (intent.getStringExtra("is_changed").equalsIgnoreCase("add_group")) {
                    // The category list is reloaded from settings and handed to the adapter.
                    // notifyDataSetChanged redraws every row, since the number of categories may
                    // have changed.
                    List categories = this.activity.categories = this.activity.settings.getLiveCategories();
                    LiveCategoryAdapter categoryAdapter = this.activity.categoryAdapter;
                    categoryAdapter.categories = categories;
                    categoryAdapter.notifyDataSetChanged();
                    this.activity.categoryList.requestFocus();
                }
                // Reached for every RESULT_OK intent with data, including unknown is_changed
                // values, so the current channel is replayed and the channel list refocused even
                // when nothing else changed.
                this.activity.playChannel(this.activity.currentChannel);
                this.activity.channelRecycler.requestFocus();
                this.activity.channelRecycler.scrollToPosition(this.activity.channelIndex);
            }
        }
    }

    @Override
    public void onComplete() {
        // For resume_id, the whole channel list is redrawn, and selection, scroll and channelIndex
        // all return to 0. Any other category redraws only category row 0.
        if (this.activity.categories.get(this.activity.categoryIndex).getId().equalsIgnoreCase("resume_id")) {
            this.activity.channelAdapter.notifyDataSetChanged();
            this.activity.channelAdapter.setSelectedPosition(0);
            this.activity.channelRecycler.scrollToPosition(0);
            this.activity.channelIndex = 0;
            return;
        }
        this.activity.categoryAdapter.notifyItemChanged(0);
    }

    @Override
    public void onChannelSelected(EPGChannel epgChannel) {
        this.activity.releasePlayer();
        if (!this.activity.searchEdit.getText().toString().isEmpty()) {
            int categoryPosition = this.activity.categoryIndex;
            // With a search active, the unfiltered list is restored for the current category.
            // Positions up to 4, and those past the custom groups, use getCategoryChannels with
            // order 0. Positions from 5 to 4 plus the number of custom group names read custom
            // group categoryIndex - 5. For example, with 3 group names, index 6 reads group 1 and
            // index 8 goes to getCategoryChannels.
            if (categoryPosition <= 4 || categoryPosition >= this.activity.settings.getCustomGroupNames().size() + 5) {
                this.activity.channels = ChannelRepository.getInstance().getCategoryChannels(this.activity.categories.get(this.activity.categoryIndex), "", this.activity.settings.isM3uPlaylist(), 0);
            } else if (this.activity.settings.getCustomGroupNames().size() > 0) {
                String group = this.activity.settings.getCustomGroupNames().get(this.activity.categoryIndex - 5);
                this.activity.channels = ChannelRepository.getInstance().getChannelsFromList("", this.activity.settings.getGroupChannels(group));
            }
            this.activity.searchEdit.setText("");
        }
        // The loop stops at the first channel whose name matches ignoring case, so duplicate names
        // resolve to the earliest one. When nothing matches, the position becomes 0.
        ArrayList channelsCopy = new ArrayList(this.activity.channels);
        int position = 0;
        while (true) {
            if (position >= channelsCopy.size()) {
                position = 0;
                break;
            } else if (((EPGChannel) channelsCopy.get(position)).getName().equalsIgnoreCase(epgChannel.getName())) {
                break;
            } else {
                position++;
            }
        }
        this.activity.channelIndex = position;
        this.activity.channelRecycler.scrollToPosition(position);
        // The selected EPGChannel itself is played, not the list entry at position, which is 0 if
        // no name matched.
        this.activity.playChannel(epgChannel);
        if (this.activity.settings.isM3uPlaylist()) {
            this.activity.showEpgList(null);
        } else {
            this.activity.fetchRemoteEpg(this.activity.currentStreamId);
        }
        this.activity.showChannelLogo(this.activity.channelIndex);
        this.activity.setFavoriteState(this.activity.currentChannel.is_favorite());
        // The controls are shown and the hide countdown restarts. Removing hideControlsTask first
        // stops an earlier countdown from hiding them early.
        this.activity.controlLayout.setVisibility(View.VISIBLE);
        this.activity.handler.removeCallbacks(this.activity.hideControlsTask);
        this.activity.startHideControlsTimer();
    }
}
