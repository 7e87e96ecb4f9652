/*
 * Routes row events from a list callback to one of three activities, chosen by the mode fixed at
 * construction. The target is cast to that mode's activity type, so a target whose type does not
 * match its mode throws ClassCastException on the first event. Each event checks clicked first,
 * then longPress, and treats anything else as a plain focus or selection. Its main state is the
 * target activity's public fields (positions, indexes, fullScreen), which it reads and writes
 * directly.
 */
package iptv.player.smarterse.activities;

import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import epg.ChannelEventCallback;
import app.screens.RenameFragment;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.models.EPGChannel;

public final class ActivityEventHandler implements ChannelEventCallback {

    /**
     * 0 selects the AddGroupActivity branch, 1 the LiveActivity branch, and any other value the
     * LiveChannelActivity path after the switch.
     */
    public final int mode;

    public final AppCompatActivity target;

    public ActivityEventHandler(AppCompatActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onItemAction(Object data, Integer position, Boolean clicked, Boolean longPress) {
        switch (mode) {
            // group list in AddGroupActivity
            case 0: {
                AddGroupActivity activity = (AddGroupActivity) target;
                String name = (String) data;
                if (clicked) {
                    // Row 0 opens the add-group dialog. Any other position shows
                    // and focuses the group list, and selects the group only on non-TV devices.
                    if (position.intValue() != 0) {
                        if (activity.groupListView.getVisibility() == View.GONE) {
                            activity.groupListView.setVisibility(View.VISIBLE);
                        }
                        activity.groupListView.requestFocus();
                        if (!AppHelper.isTvDevice(activity)) {
                            activity.selectGroup(position, name);
                            // On TV devices a click does not update selectedGroupPosition here;
                            // the non-click path below records it instead.
                            activity.selectedGroupPosition = position;
                        }
                    } else {
                        activity.editGroup("", false);
                    }
                } else {
                    // Every non-click event records the row first, whether it ends in a rename
                    // dialog or a selection.
                    activity.selectedGroupPosition = position;
                    // Rows 0 and 1 cannot be renamed: a long press on row 1 fails the check and
                    // calls selectGroup(1, name).
                    if (longPress && position.intValue() > 1) {
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        Fragment existing = fragmentManager.findFragmentByTag("fragment_rename");
                        // an open rename dialog is removed instead of opening a second one
                        if (existing != null) {
                            transaction.remove(existing);
                            transaction.commit();
                        } else {
                            RenameFragment renameFragment = new RenameFragment();
                            // The dialog gets a GroupListUpdater wrapping this activity as its
                            // host.
                            renameFragment.hostActivity = new GroupListUpdater(activity);
                            renameFragment.show(fragmentManager, "fragment_rename");
                        }
                    } else {
                        activity.selectGroup(position, name);
                    }
                }
                return;
            }
            // channel list in LiveActivity
            case 1: {
                LiveActivity activity = (LiveActivity) target;
                EPGChannel channel = (EPGChannel) data;
                // Set for every event, so even a click in full screen, which does nothing else,
                // still updates the stored position.
                activity.channelPosition = position;
                if (clicked) {
                    if (!activity.fullScreen) {
                        // Clicking the stream that is already playing (compared ignoring case)
                        // switches to full screen instead of selecting it again.
                        if (activity.streamId.equalsIgnoreCase(channel.getStream_id())) {
                            if (activity.categories.get(activity.categoryIndex).getId().equalsIgnoreCase("resume_id")) {
                                // In the resume category the channel index goes back to 0 before
                                // entering full screen.
                                activity.channelIndex = 0;
                            }
                            activity.fullScreen = true;
                            activity.applyFullScreen();
                        } else if (activity.categories.get(activity.categoryIndex).getId().equalsIgnoreCase("all_id")
                                && activity.isAdultChannel(channel.getCategory_id(), channel.getCategory_name())) {
                            // In the all_id category an adult channel always opens the lock
                            // dialog, whatever its is_locked flag.
                            activity.showChannelLockDialog(channel, position, 0);
                        } else if (!activity.isAdultChannel(channel.getCategory_id(), channel.getCategory_name())
                                && !activity.categories.get(activity.categoryIndex).getId().equalsIgnoreCase("lock_id") && channel.is_locked()) {
                            activity.showChannelLockDialog(channel, position, 0);
                        } else {
                            // channelIndex changes only here, when a channel is actually selected,
                            // not on focus.
                            activity.channelIndex = position;
                            activity.selectChannel(channel);
                        }
                    }
                } else if (longPress) {
                    activity.toggleFavorite(channel, position);
                    // The label is read from the channel's favourite flag after the toggle, so it
                    // shows the new state.
                    activity.updateFavoriteLabel(channel.is_favorite());
                } else if (!activity.fullScreen) {
                    if (!activity.prefs.isM3uPlaylist()) {
                        // Drops any queued load before starting this one, so an earlier pending
                        // load cannot replace the newer channel's guide.
                        activity.handler.removeCallbacks(activity.epgLoadTask);
                        activity.scheduleEpgLoad(channel.getStream_id());
                    } else {
                        // For M3U playlists no guide is fetched; the list is cleared so the
                        // previous channel's guide is not left showing.
                        activity.setEpgList(null);
                    }
                    // The chained assignment stores the name in channelName and in a local used
                    // for the text view.
                    String name = activity.channelName = channel.getName();
                    activity.nameTextView.setText(name);
                    activity.updateFavoriteLabel(channel.is_favorite());
                    // Uses channelPosition, which was set from position above.
                    activity.updateChannelInfo(activity.channelPosition);
                }
                return;
            }
        }
        // channel list in LiveChannelActivity
        LiveChannelActivity activity = (LiveChannelActivity) target;
        // Reached for any mode other than 0 or 1, because those cases return; the logic mirrors
        // the LiveActivity branch on LiveChannelActivity's fields.
        EPGChannel channel = (EPGChannel) data;
        activity.channelPosition = position;
        if (clicked) {
            if (!activity.fullScreen) {
                if (activity.streamId.equalsIgnoreCase(channel.getStream_id())) {
                    // Same resume rule as above: the index is reset to 0 before going full screen
                    // on the current stream.
                    if (activity.categories.get(activity.categoryIndex).getId().equalsIgnoreCase("resume_id")) {
                        activity.channelIndex = 0;
                    }
                    activity.fullScreen = true;
                    activity.applyFullScreen();
                } else if (activity.categories.get(activity.categoryIndex).getId().equalsIgnoreCase("all_id")
                        && activity.isAdultChannel(channel.getCategory_id(), channel.getCategory_name())) {
                    // Adult channels in the all_id category always go through the lock dialog here
                    // too.
                    activity.showChannelLockDialog(channel, position, 0);
                } else if (!activity.isAdultChannel(channel.getCategory_id(), channel.getCategory_name())
                        && !activity.categories.get(activity.categoryIndex).getId().equalsIgnoreCase("lock_id") && channel.is_locked()) {
                    activity.showChannelLockDialog(channel, position, 0);
                } else {
                    activity.channelIndex = position;
                    // As in the LiveActivity branch, channelIndex is updated only when the channel
                    // is selected.
                    activity.selectChannel(channel);
                }
            }
        } else if (longPress) {
            activity.toggleFavorite(channel, position);
            activity.updateFavoriteLabel(channel.is_favorite());
        } else if (!activity.fullScreen) {
            if (!activity.prefs.isM3uPlaylist()) {
                // Cancels any pending guide load first so an older request cannot overwrite this
                // channel's guide.
                activity.handler.removeCallbacks(activity.epgLoadTask);
                activity.scheduleEpgLoad(channel.getStream_id());
            } else {
                // M3U playlists get an empty guide instead of a load.
                activity.setEpgList(null);
            }
            String name = activity.channelName = channel.getName();
            activity.nameTextView.setText(name);
            activity.updateFavoriteLabel(channel.is_favorite());
            // channelPosition was set from position at the start of this path.
            activity.updateChannelInfo(activity.channelPosition);
        }
    }
}
