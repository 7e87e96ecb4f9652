/*
 * Routes a channel list event to an owner chosen by kind: 0 casts it to LiveChannelMobileActivity,
 * 1 to LiveMobileActivity, and any other value to SearchFragment, so a mismatched owner throws
 * ClassCastException. Both activity cases run the same steps on their own activity's fields. A
 * click outside fullscreen plays the channel or asks for the lock code, a long click toggles the
 * favourite, and any other event outside fullscreen previews the channel's EPG, name and logo. The
 * search case hands the channel to its listener and dismisses, or shows the lock dialog first.
 */
package app.callbacks;

import android.os.Handler;

import androidx.fragment.app.FragmentManager;

import epg.ChannelEventCallback;

import iptv.player.smarterse.activities.CategoryActivity;
import iptv.player.smarterse.activities.mobile.LiveChannelMobileActivity;
import iptv.player.smarterse.activities.mobile.LiveMobileActivity;
import iptv.player.smarterse.models.EPGChannel;

import app.screens.LockFragment;
import app.screens.SearchFragment;
import app.handlers.ActionHandler;
import app.category.AdultCategoryList;
import views.FragmentTransactions;

import java.util.Locale;

public final class ChannelEventDispatcher implements ChannelEventCallback {
    public final int kind;
    public final Object owner;

    public ChannelEventDispatcher(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onItemAction(Object obj, Integer index, Boolean clicked, Boolean longClick) {
        switch (this.kind) {
            case 0: {
                LiveChannelMobileActivity activity = (LiveChannelMobileActivity) this.owner;
                EPGChannel channel = (EPGChannel) obj;
                Handler handler = activity.handler;
                // The index is stored for every event, before any branch, and the preview path
                // below shows the logo at this index.
                activity.lastChannelIndex = index;
                // The Boolean flags are unboxed, so a null clicked or longClick throws
                // NullPointerException.
                if (clicked) {
                    if (!activity.fullscreenMode) {
                        // Clicking the channel that is already playing switches to fullscreen
                        // instead of restarting it; under the resume_id category the channel index
                        // is also reset to 0.
                        if (activity.currentStreamId.equalsIgnoreCase(channel.getStream_id())) {
                            if (activity.categories.get(activity.categoryIndex).getId().equalsIgnoreCase("resume_id")) {
                                activity.channelIndex = 0;
                            }
                            activity.fullscreenMode = true;
                            activity.updateControlsVisibility();
                            return;
                        } else if (activity.categories.get(activity.categoryIndex).getId().equalsIgnoreCase("all_id") && activity.isChannelRestricted(channel.getCategory_id(), channel.getCategory_name())) {
                            // Restricted categories prompt only while all_id is shown. For
                            // example, a restricted-category channel clicked under any other
                            // category fails both this test and the next one, and plays at once.
                            activity.showLockDialog(channel, index, 0);
                            return;
                        } else if (!activity.isChannelRestricted(channel.getCategory_id(), channel.getCategory_name()) && !activity.categories.get(activity.categoryIndex).getId().equalsIgnoreCase("lock_id") && channel.is_locked()) {
                            // A channel flagged locked in an unrestricted category prompts unless
                            // the lock_id list itself is shown.
                            activity.showLockDialog(channel, index, 0);
                            return;
                        } else {
                            // The index is stored before playing, so the logo shown below belongs
                            // to the clicked row.
                            activity.channelIndex = index;
                            activity.playChannel(channel);
                            if (!activity.settings.isM3uPlaylist()) {
                                // For a non-M3U playlist the pending epgLoadTask is removed from
                                // the handler before the loader starts for this stream id; an M3U
                                // playlist calls showEpgList with null instead.
                                handler.removeCallbacks(activity.epgLoadTask);
                                activity.startEpgLoader(channel.getStream_id());
                            } else {
                                activity.showEpgList(null);
                            }
                            String name = channel.getName();
                            activity.currentChannelName = name;
                            activity.nameText.setText(name);
                            activity.setFavoriteState(channel.is_favorite());
                            activity.showChannelLogo(activity.channelIndex);
                            return;
                        }
                    }
                } else if (longClick) {
                    // A long click toggles the favourite even in fullscreen, then the favourite
                    // indicator is refreshed from the channel.
                    activity.toggleFavorite(channel, index);
                    activity.setFavoriteState(channel.is_favorite());
                    return;
                } else if (!activity.fullscreenMode) {
                    // Neither a click nor a long click: outside fullscreen the channel's EPG,
                    // name, favourite state and logo are shown without calling playChannel.
                    if (!activity.settings.isM3uPlaylist()) {
                        handler.removeCallbacks(activity.epgLoadTask);
                        activity.startEpgLoader(channel.getStream_id());
                    } else {
                        activity.showEpgList(null);
                    }
                    String name = channel.getName();
                    activity.currentChannelName = name;
                    activity.nameText.setText(name);
                    activity.setFavoriteState(channel.is_favorite());
                    activity.showChannelLogo(activity.lastChannelIndex);
                    return;
                } else {
                    // In fullscreen such an event changes nothing beyond the stored index.
                    return;
                }
                // Reached only by a click while in fullscreen, which does nothing further.
                return;
            }
            case 1: {
                // Same steps as case 0, applied to LiveMobileActivity's fields.
                LiveMobileActivity activity = (LiveMobileActivity) this.owner;
                EPGChannel channel = (EPGChannel) obj;
                Handler handler = activity.handler;
                activity.lastChannelIndex = index;
                if (clicked) {
                    if (!activity.fullscreenMode) {
                        if (activity.currentStreamId.equalsIgnoreCase(channel.getStream_id())) {
                            if (activity.categories.get(activity.categoryIndex).getId().equalsIgnoreCase("resume_id")) {
                                activity.channelIndex = 0;
                            }
                            activity.fullscreenMode = true;
                            activity.updateControlsVisibility();
                            return;
                        } else if (activity.categories.get(activity.categoryIndex).getId().equalsIgnoreCase("all_id") && activity.isChannelRestricted(channel.getCategory_id(), channel.getCategory_name())) {
                            activity.showLockDialog(channel, index, 0);
                            return;
                        } else if (!activity.isChannelRestricted(channel.getCategory_id(), channel.getCategory_name()) && !activity.categories.get(activity.categoryIndex).getId().equalsIgnoreCase("lock_id") && channel.is_locked()) {
                            activity.showLockDialog(channel, index, 0);
                            return;
                        } else {
                            activity.channelIndex = index;
                            activity.playChannel(channel);
                            if (!activity.settings.isM3uPlaylist()) {
                                handler.removeCallbacks(activity.epgLoadTask);
                                activity.startEpgLoader(channel.getStream_id());
                            } else {
                                activity.showEpgList(null);
                            }
                            String name = channel.getName();
                            activity.currentChannelName = name;
                            activity.nameText.setText(name);
                            activity.setFavoriteState(channel.is_favorite());
                            activity.showChannelLogo(activity.channelIndex);
                            return;
                        }
                    }
                } else if (longClick) {
                    activity.toggleFavorite(channel, index);
                    activity.setFavoriteState(channel.is_favorite());
                    return;
                } else if (!activity.fullscreenMode) {
                    if (!activity.settings.isM3uPlaylist()) {
                        handler.removeCallbacks(activity.epgLoadTask);
                        activity.startEpgLoader(channel.getStream_id());
                    } else {
                        activity.showEpgList(null);
                    }
                    String name = channel.getName();
                    activity.currentChannelName = name;
                    activity.nameText.setText(name);
                    activity.setFavoriteState(channel.is_favorite());
                    activity.showChannelLogo(activity.lastChannelIndex);
                    return;
                } else {
                    return;
                }
                return;
            }
            default:
                SearchFragment searchFragment = (SearchFragment) this.owner;
                EPGChannel channel = (EPGChannel) obj;
                // The focused index is recorded for every event; only a click acts further.
                searchFragment.focusIndex = index;
                if (clicked) {
                    // Group 4 ignores the locked flag. For example, a locked channel found in
                    // group 4 is selected at once, while the same channel in group 1 fails this
                    // test and goes straight to the lock dialog.
                    if (searchFragment.groupIndex == 4 || !channel.is_locked()) {
                        if (searchFragment.groupIndex != 2) {
                            searchFragment.listener.onChannelSelected(channel);
                            searchFragment.dismiss();
                            return;
                        }
                        // Only an unlocked channel in group 2 reaches this category check; a
                        // locked one in group 2 has already gone to the lock dialog.
                        String categoryId = channel.getCategory_id();
                        String categoryName = channel.getCategory_name();
                        // Channels outside the restricted categories open without asking for the lock code;
                        // a playlist's category names match in any letter case.
                        if (searchFragment.helper.isM3uPlaylist()
                                ? !CategoryActivity.isAdult(categoryName.toLowerCase(Locale.ROOT))
                                : !AdultCategoryList.liveIds.contains(categoryId)) {
                            searchFragment.listener.onChannelSelected(channel);
                            searchFragment.dismiss();
                            return;
                        }
                    }
                    // Reached by a locked channel outside group 4, or by a group 2 channel whose
                    // category is restricted.
                    FragmentManager fragmentManager = searchFragment.getParentFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    androidx.fragment.app.Fragment existing = fragmentManager.findFragmentByTag("fragment_channel_lock");
                    // A dialog already registered under fragment_channel_lock is passed to
                    // FragmentTransactions.removeFragment with this transaction, and no new dialog
                    // is shown on this click.
                    if (existing != null) {
                        FragmentTransactions.removeFragment(transaction, existing, false);
                    } else {
                        // The new dialog gets the parental PIN from the helper, and its callback
                        // is an ActionHandler holding the search fragment, the code 20 and the
                        // channel.
                        LockFragment lockFragment = LockFragment.newInstance(searchFragment.helper.getParentalPin());
                        lockFragment.callback = new ActionHandler(searchFragment, 20, channel);
                        lockFragment.show(fragmentManager, "fragment_channel_lock");
                    }
                }
                return;
        }
    }
}
