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

/**
 * kind selects the owner type: 0 a LiveChannelMobileActivity, 1 a LiveMobileActivity, anything
 * else a SearchFragment. An owner of another type fails the cast.
 */
public final class ChannelEventDispatcher implements ChannelEventCallback {
    public final int kind;
    public final Object owner;

    public ChannelEventDispatcher(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onItemAction(Object obj, Integer index, Boolean clicked, Boolean longClick) {
        switch (this.kind) {
            case 0:
                LiveChannelMobileActivity activity = (LiveChannelMobileActivity) this.owner;
                EPGChannel channel = (EPGChannel) obj;
                Handler handler = activity.handler;
                // lastChannelIndex is updated on every event, even ones that do nothing else.
                activity.lastChannelIndex = index;
                // Clicks made while in fullscreen mode are ignored.
                if (clicked) {
                    if (!activity.fullscreenMode) {
                        // Clicking the stream already playing switches to fullscreen instead of
                        // restarting it. In the resume category the index resets to 0.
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
                            if (!activity.settings.isPlaylistMode()) {
                                handler.removeCallbacks(activity.streamLoadTask);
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
                    if (!activity.settings.isPlaylistMode()) {
                        handler.removeCallbacks(activity.streamLoadTask);
                        activity.startEpgLoader(channel.getStream_id());
                    } else {
                        activity.showEpgList(null);
                    }
                    String name2 = channel.getName();
                    activity.currentChannelName = name2;
                    activity.nameText.setText(name2);
                    activity.setFavoriteState(channel.is_favorite());
                    activity.showChannelLogo(activity.lastChannelIndex);
                    return;
                } else {
                    return;
                }
                return;
            case 1:
                // Mirrors case 0 for LiveMobileActivity; changes to one branch need the same
                // change in the other.
                LiveMobileActivity activity2 = (LiveMobileActivity) this.owner;
                EPGChannel channel2 = (EPGChannel) obj;
                Handler handler2 = activity2.handler;
                activity2.lastChannelIndex = index;
                if (clicked) {
                    if (!activity2.fullscreenMode) {
                        if (activity2.currentStreamId.equalsIgnoreCase(channel2.getStream_id())) {
                            if (activity2.categories.get(activity2.categoryIndex).getId().equalsIgnoreCase("resume_id")) {
                                activity2.channelIndex = 0;
                            }
                            activity2.fullscreenMode = true;
                            activity2.updateControlsVisibility();
                            return;
                        } else if (activity2.categories.get(activity2.categoryIndex).getId().equalsIgnoreCase("all_id") && activity2.isChannelRestricted(channel2.getCategory_id(), channel2.getCategory_name())) {
                            activity2.showLockDialog(channel2, index, 0);
                            return;
                        } else if (!activity2.isChannelRestricted(channel2.getCategory_id(), channel2.getCategory_name()) && !activity2.categories.get(activity2.categoryIndex).getId().equalsIgnoreCase("lock_id") && channel2.is_locked()) {
                            activity2.showLockDialog(channel2, index, 0);
                            return;
                        } else {
                            activity2.channelIndex = index;
                            activity2.playChannel(channel2);
                            if (!activity2.settings.isPlaylistMode()) {
                                handler2.removeCallbacks(activity2.streamLoadTask);
                                activity2.startEpgLoader(channel2.getStream_id());
                            } else {
                                activity2.showEpgList(null);
                            }
                            String name3 = channel2.getName();
                            activity2.currentChannelName = name3;
                            activity2.nameText.setText(name3);
                            activity2.setFavoriteState(channel2.is_favorite());
                            activity2.showChannelLogo(activity2.channelIndex);
                            return;
                        }
                    }
                } else if (longClick) {
                    activity2.toggleFavorite(channel2, index);
                    activity2.setFavoriteState(channel2.is_favorite());
                    return;
                } else if (!activity2.fullscreenMode) {
                    if (!activity2.settings.isPlaylistMode()) {
                        handler2.removeCallbacks(activity2.streamLoadTask);
                        activity2.startEpgLoader(channel2.getStream_id());
                    } else {
                        activity2.showEpgList(null);
                    }
                    String name4 = channel2.getName();
                    activity2.currentChannelName = name4;
                    activity2.nameText.setText(name4);
                    activity2.setFavoriteState(channel2.is_favorite());
                    activity2.showChannelLogo(activity2.lastChannelIndex);
                    return;
                } else {
                    return;
                }
                return;
            default:
                SearchFragment searchFragment = (SearchFragment) this.owner;
                EPGChannel ePGChannel = (EPGChannel) obj;
                searchFragment.focusIndex = index;
                if (clicked) {
                    // Group 4 skips the locked-channel check. Group 2 additionally applies the
                    // category restriction test.
                    if (searchFragment.groupIndex == 4 || !ePGChannel.is_locked()) {
                        if (searchFragment.groupIndex != 2) {
                            searchFragment.listener.onChannelSelected(ePGChannel);
                            searchFragment.dismiss();
                            return;
                        }
                        String category_id = ePGChannel.getCategory_id();
                        String category_name = ePGChannel.getCategory_name();
                        // Channels outside the restricted categories open without asking for the lock code;
                        // a playlist's category names match in any letter case.
                        if (searchFragment.helper.isPlaylistMode()
                                ? !CategoryActivity.isAdult(category_name.toLowerCase(Locale.ROOT))
                                : !AdultCategoryList.liveIds.contains(category_id)) {
                            searchFragment.listener.onChannelSelected(ePGChannel);
                            searchFragment.dismiss();
                            return;
                        }
                    }
                    // Any channel that does not open directly above shows the lock fragment.
                    FragmentManager h = searchFragment.getParentFragmentManager();
                    h.getClass();
                    androidx.fragment.app.FragmentTransaction a_2Var = h.beginTransaction();
                    // An existing lock fragment is reused by its tag instead of adding a second
                    // one.
                    androidx.fragment.app.Fragment A = h.findFragmentByTag("fragment_channel_lock");
                    if (A != null) {
                        FragmentTransactions.setFragmentHidden(a_2Var, A, false);
                    } else {
                        LockFragment newInstance = LockFragment.newInstance(searchFragment.helper.getLockCode());
                        newInstance.callback = new ActionHandler(searchFragment, 20, ePGChannel);
                        newInstance.show(h, "fragment_channel_lock");
                    }
                }
                return;
        }
    }
}
