/*
 * Two separate jobs share one class and the same four fields, and the constructor decides which
 * job an instance does. The five-argument constructor builds a PIN-dialog callback: onDismiss
 * replays a channel action on one of four live-TV screens, while onCancel and onUnlock only show a
 * toast. The no-argument constructor builds a growable circular queue of timestamp and value
 * pairs, used through add, clear and size. Each role casts the fields to its own types, so calling
 * the other role's methods throws ClassCastException.
 */
package app.callbacks;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import iptv.player.smarterse.activities.LiveActivity;
import iptv.player.smarterse.activities.LiveChannelActivity;
import iptv.player.smarterse.activities.mobile.LiveChannelMobileActivity;
import iptv.player.smarterse.activities.mobile.LiveMobileActivity;
import iptv.player.smarterse.models.EPGChannel;

import java.util.Arrays;

import app.screens.PasswordCallback;

/**
 * add, clear and size lock on the instance. doubleCapacityIfFull takes no lock itself and is
 * called from add while add holds that lock.
 */
public final class TimedRingBuffer implements PasswordCallback {
    // 0-3 select the live screen used by the pin callbacks; 4-8 are set by the other constructors
    public final int variant;
    /**
     * In queue mode this is the long[] of timestamps, kept slot for slot beside values. In
     * callback mode it holds the EPGChannel the action applies to.
     */
    public Object keys;
    /**
     * In queue mode this is the Object[] of queued values, and its length is the current capacity.
     * In callback mode it holds the screen the callbacks act on.
     */
    public Object values;
    /**
     * In queue mode this is the number of queued pairs. In callback mode it is the list position
     * handed to the constructor.
     */
    public int count;
    /**
     * In queue mode this is the slot of the oldest pair. In callback mode it is the action code
     * that onDismiss switches on.
     */
    public int start;

    /**
     * The action is stored in start and the position in count, and onDismiss reads both back. The
     * activity must be the class that variant selects in onDismiss, onCancel and onUnlock, or the
     * casts there throw ClassCastException.
     */
    public TimedRingBuffer(AppCompatActivity activity, int action, int position, EPGChannel channel, int variant) {
        this.variant = variant;
        this.values = activity;
        this.start = action;
        this.count = position;
        this.keys = channel;
    }

    @Override
    public void onDismiss() {
        // The variant picks the screen: 0 is LiveChannelMobileActivity, 1 LiveMobileActivity, 2
        // LiveActivity, and any other value LiveChannelActivity. The inner switch on start then
        // picks the action, and an action code with no matching case does nothing.
        switch (this.variant) {
            case 0:
                int position = this.count;
                EPGChannel channel = (EPGChannel) this.keys;
                LiveChannelMobileActivity liveChannelMobileActivity = (LiveChannelMobileActivity) this.values;
                Handler handler = liveChannelMobileActivity.handler;
                // On this screen, action 0 plays the stored channel and records its position.
                // Action 1 replays the entry at channelIndex and brings back the controls, action
                // 2 plays the stored channel and fetches its remote EPG, and action 3 toggles the
                // lock.
                switch (this.start) {
                    case 0:
                        // Only this action writes the stored position into channelIndex. The other
                        // actions rely on the index the screen already holds.
                        liveChannelMobileActivity.channelIndex = position;
                        liveChannelMobileActivity.playChannel(channel);
                        // For M3U playlists the guide list is cleared with null instead of being
                        // loaded by stream id.
                        if (!liveChannelMobileActivity.settings.isM3uPlaylist()) {
                            // Dropping the pending EPG load before starting a new one
                            // keeps a task posted for an earlier channel from also running.
                            handler.removeCallbacks(liveChannelMobileActivity.epgLoadTask);
                            liveChannelMobileActivity.startEpgLoader(channel.getStream_id());
                        } else {
                            liveChannelMobileActivity.showEpgList(null);
                        }
                        liveChannelMobileActivity.currentChannelName = channel.getName();
                        liveChannelMobileActivity.nameText.setText(liveChannelMobileActivity.currentChannelName);
                        liveChannelMobileActivity.setFavoriteState(channel.is_favorite());
                        liveChannelMobileActivity.showChannelLogo(liveChannelMobileActivity.channelIndex);
                        break;
                    case 1:
                        // This action replays the list entry at channelIndex, not the stored
                        // channel. It throws IndexOutOfBoundsException if channelIndex falls
                        // outside channels.
                        liveChannelMobileActivity.playChannel(liveChannelMobileActivity.channels.get(liveChannelMobileActivity.channelIndex));
                        if (!liveChannelMobileActivity.settings.isM3uPlaylist()) {
                            handler.removeCallbacks(liveChannelMobileActivity.epgLoadTask);
                            liveChannelMobileActivity.startEpgLoader(liveChannelMobileActivity.currentStreamId);
                        } else {
                            liveChannelMobileActivity.showEpgList(null);
                        }
                        liveChannelMobileActivity.showChannelLogo(liveChannelMobileActivity.channelIndex);
                        liveChannelMobileActivity.nameText.setText(liveChannelMobileActivity.currentChannelName);
                        // Hidden controls are shown again.
                        if (liveChannelMobileActivity.controlLayout.getVisibility() == View.GONE) {
                            liveChannelMobileActivity.controlLayout.setVisibility(View.VISIBLE);
                        }
                        // Removing the posted hideControlsTask before starting the timer makes the
                        // hide countdown start again from now, so an earlier post cannot also run.
                        handler.removeCallbacks(liveChannelMobileActivity.hideControlsTask);
                        liveChannelMobileActivity.startHideControlsTimer();
                        liveChannelMobileActivity.channelRecycler.scrollToPosition(liveChannelMobileActivity.channelIndex);
                        break;
                    case 2:
                        liveChannelMobileActivity.playChannel(channel);
                        liveChannelMobileActivity.channelRecycler.scrollToPosition(liveChannelMobileActivity.channelIndex);
                        // Unlike actions 0 and 1, this action cancels the queued EPG task and
                        // calls fetchRemoteEpg without checking for an M3U playlist.
                        handler.removeCallbacks(liveChannelMobileActivity.epgLoadTask);
                        liveChannelMobileActivity.fetchRemoteEpg(liveChannelMobileActivity.currentStreamId);
                        liveChannelMobileActivity.showChannelLogo(liveChannelMobileActivity.channelIndex);
                        // Here the hidden controls come back only in fullscreen mode, whereas
                        // action 1 shows them whenever they are gone.
                        if (liveChannelMobileActivity.controlLayout.getVisibility() == View.GONE && liveChannelMobileActivity.fullscreenMode) {
                            liveChannelMobileActivity.controlLayout.setVisibility(View.VISIBLE);
                        }
                        handler.removeCallbacks(liveChannelMobileActivity.hideControlsTask);
                        liveChannelMobileActivity.startHideControlsTimer();
                        break;
                    case 3:
                        liveChannelMobileActivity.toggleLock(channel, position);
                        // The lock icon is set to the negation of the channel's flag as read after
                        // toggleLock. The same flag then chooses between the unlocked and locked
                        // toast text.
                        liveChannelMobileActivity.setLockState(!channel.is_locked());
                        if (channel.is_locked()) {
                            Toast.makeText(liveChannelMobileActivity, liveChannelMobileActivity.words.getChannel_unlocked(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(liveChannelMobileActivity, liveChannelMobileActivity.words.getChannel_locked(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return;
            // This screen has the same actions as the first, plus one extra: code 3 replays the
            // entry at channelIndex and puts focus back on the list. Because of that, the lock
            // toggle moves to code 4.
            case 1:
                position = this.count;
                channel = (EPGChannel) this.keys;
                LiveMobileActivity liveMobileActivity = (LiveMobileActivity) this.values;
                handler = liveMobileActivity.handler;
                switch (this.start) {
                    case 0:
                        liveMobileActivity.channelIndex = position;
                        liveMobileActivity.playChannel(channel);
                        if (liveMobileActivity.settings.isM3uPlaylist()) {
                            liveMobileActivity.showEpgList(null);
                        } else {
                            handler.removeCallbacks(liveMobileActivity.epgLoadTask);
                            liveMobileActivity.startEpgLoader(channel.getStream_id());
                        }
                        liveMobileActivity.currentChannelName = channel.getName();
                        liveMobileActivity.nameText.setText(liveMobileActivity.currentChannelName);
                        liveMobileActivity.setFavoriteState(channel.is_favorite());
                        liveMobileActivity.showChannelLogo(liveMobileActivity.channelIndex);
                        break;
                    case 1:
                        liveMobileActivity.playChannel(liveMobileActivity.channels.get(liveMobileActivity.channelIndex));
                        if (liveMobileActivity.settings.isM3uPlaylist()) {
                            liveMobileActivity.showEpgList(null);
                        } else {
                            handler.removeCallbacks(liveMobileActivity.epgLoadTask);
                            liveMobileActivity.startEpgLoader(liveMobileActivity.currentStreamId);
                        }
                        liveMobileActivity.showChannelLogo(liveMobileActivity.channelIndex);
                        if (liveMobileActivity.controlLayout.getVisibility() == View.GONE) {
                            liveMobileActivity.controlLayout.setVisibility(View.VISIBLE);
                        }
                        handler.removeCallbacks(liveMobileActivity.hideControlsTask);
                        liveMobileActivity.startHideControlsTimer();
                        liveMobileActivity.nameText.setText(liveMobileActivity.currentChannelName);
                        liveMobileActivity.channelRecycler.scrollToPosition(liveMobileActivity.channelIndex);
                        break;
                    case 2:
                        liveMobileActivity.playChannel(channel);
                        liveMobileActivity.channelRecycler.scrollToPosition(liveMobileActivity.channelIndex);
                        handler.removeCallbacks(liveMobileActivity.epgLoadTask);
                        liveMobileActivity.fetchRemoteEpg(liveMobileActivity.currentStreamId);
                        liveMobileActivity.showChannelLogo(liveMobileActivity.channelIndex);
                        if (liveMobileActivity.controlLayout.getVisibility() == View.GONE && liveMobileActivity.fullscreenMode) {
                            liveMobileActivity.controlLayout.setVisibility(View.VISIBLE);
                        }
                        handler.removeCallbacks(liveMobileActivity.hideControlsTask);
                        liveMobileActivity.startHideControlsTimer();
                        break;
                    case 3:
                        liveMobileActivity.playChannel(liveMobileActivity.channels.get(liveMobileActivity.channelIndex));
                        // currentStreamId is refreshed from the list entry so that the EPG load
                        // below uses the id of the channel just replayed.
                        liveMobileActivity.currentStreamId = liveMobileActivity.channels.get(liveMobileActivity.channelIndex).getStream_id();
                        if (liveMobileActivity.settings.isM3uPlaylist()) {
                            liveMobileActivity.showEpgList(null);
                        } else {
                            handler.removeCallbacks(liveMobileActivity.epgLoadTask);
                            liveMobileActivity.startEpgLoader(liveMobileActivity.currentStreamId);
                        }
                        liveMobileActivity.nameText.setText(liveMobileActivity.currentChannelName);
                        liveMobileActivity.showChannelLogo(liveMobileActivity.channelIndex);
                        liveMobileActivity.channelRecycler.requestFocus();
                        liveMobileActivity.channelRecycler.scrollToPosition(liveMobileActivity.channelIndex);
                        break;
                    case 4:
                        // The lock toggle works as on the first screen, with the icon and toast
                        // both read from the channel's flag after toggleLock.
                        liveMobileActivity.toggleLock(channel, position);
                        liveMobileActivity.setLockState(!channel.is_locked());
                        if (channel.is_locked()) {
                            Toast.makeText(liveMobileActivity, liveMobileActivity.words.getChannel_unlocked(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(liveMobileActivity, liveMobileActivity.words.getChannel_locked(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return;
            // On this screen, action 0 only records the position and calls selectChannel. It does
            // none of the EPG, name or logo updates that the mobile screens do for the same code.
            case 2:
                position = this.count;
                channel = (EPGChannel) this.keys;
                LiveActivity liveActivity = (LiveActivity) this.values;
                handler = liveActivity.handler;
                switch (this.start) {
                    case 0:
                        liveActivity.channelIndex = position;
                        liveActivity.selectChannel(channel);
                        break;
                    case 1:
                        liveActivity.selectChannel(channel);
                        if (liveActivity.prefs.isM3uPlaylist()) {
                            liveActivity.setEpgList(null);
                        } else {
                            handler.removeCallbacks(liveActivity.epgLoadTask);
                            liveActivity.scheduleEpgLoad(liveActivity.streamId);
                        }
                        liveActivity.updateChannelInfo(liveActivity.channelIndex);
                        // Here the controls are shown whenever they are gone. Action 2 on this
                        // screen also requires fullScreen.
                        if (liveActivity.controlLayout.getVisibility() == View.GONE) {
                            liveActivity.controlLayout.setVisibility(View.VISIBLE);
                        }
                        handler.removeCallbacks(liveActivity.hideControlsTask);
                        liveActivity.scheduleControlsHide();
                        liveActivity.nameTextView.setText(liveActivity.channelName);
                        liveActivity.channelGrid.setSelectedPosition(liveActivity.channelIndex);
                        break;
                    case 2:
                        liveActivity.selectChannel(channel);
                        liveActivity.channelGrid.setSelectedPosition(liveActivity.channelIndex);
                        handler.removeCallbacks(liveActivity.epgLoadTask);
                        // Like action 2 on the mobile screens, this cancels the queued EPG task
                        // and calls loadEpg with no M3U check.
                        liveActivity.loadEpg(liveActivity.streamId);
                        liveActivity.updateChannelInfo(liveActivity.channelIndex);
                        if (liveActivity.controlLayout.getVisibility() == View.GONE && liveActivity.fullScreen) {
                            liveActivity.controlLayout.setVisibility(View.VISIBLE);
                        }
                        handler.removeCallbacks(liveActivity.hideControlsTask);
                        liveActivity.scheduleControlsHide();
                        break;
                    case 3:
                        liveActivity.selectChannel(liveActivity.channels.get(liveActivity.channelIndex));
                        // The stream id is refreshed from the list entry before scheduleEpgLoad reads
                        // it.
                        liveActivity.streamId = liveActivity.channels.get(liveActivity.channelIndex).getStream_id();
                        if (liveActivity.prefs.isM3uPlaylist()) {
                            liveActivity.setEpgList(null);
                        } else {
                            handler.removeCallbacks(liveActivity.epgLoadTask);
                            liveActivity.scheduleEpgLoad(liveActivity.streamId);
                        }
                        liveActivity.nameTextView.setText(liveActivity.channelName);
                        liveActivity.updateChannelInfo(liveActivity.channelIndex);
                        liveActivity.channelGrid.requestFocus();
                        liveActivity.channelGrid.setSelectedPosition(liveActivity.channelIndex);
                        liveActivity.channelGrid.scrollToPosition(liveActivity.channelIndex);
                        break;
                    case 4:
                        liveActivity.toggleLock(channel, position);
                        // The icon and toast follow the channel's flag as read after toggleLock,
                        // the same as on the other screens.
                        liveActivity.updateLockIcon(!channel.is_locked());
                        if (channel.is_locked()) {
                            Toast.makeText(liveActivity, liveActivity.words.getChannel_unlocked(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(liveActivity, liveActivity.words.getChannel_locked(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return;
            // Every variant other than 0, 1 and 2 lands here, so the stored activity must be a
            // LiveChannelActivity. Its actions are 0 select, 1 reselect with EPG, 2 select with
            // loadEpg, and 3 toggle lock.
            default:
                position = this.count;
                channel = (EPGChannel) this.keys;
                LiveChannelActivity liveChannelActivity = (LiveChannelActivity) this.values;
                handler = liveChannelActivity.handler;
                switch (this.start) {
                    case 0:
                        liveChannelActivity.channelIndex = position;
                        liveChannelActivity.selectChannel(channel);
                        break;
                    case 1:
                        liveChannelActivity.selectChannel(channel);
                        if (liveChannelActivity.prefs.isM3uPlaylist()) {
                            liveChannelActivity.setEpgList(null);
                        } else {
                            handler.removeCallbacks(liveChannelActivity.epgLoadTask);
                            liveChannelActivity.scheduleEpgLoad(liveChannelActivity.streamId);
                        }
                        liveChannelActivity.updateChannelInfo(liveChannelActivity.channelIndex);
                        // Unlike action 1 on LiveActivity, this screen also needs fullScreen
                        // before it shows the hidden controls again.
                        if (liveChannelActivity.controlLayout.getVisibility() == View.GONE && liveChannelActivity.fullScreen) {
                            liveChannelActivity.controlLayout.setVisibility(View.VISIBLE);
                        }
                        handler.removeCallbacks(liveChannelActivity.hideControlsTask);
                        liveChannelActivity.scheduleControlsHide();
                        liveChannelActivity.nameTextView.setText(liveChannelActivity.channelName);
                        liveChannelActivity.channelGrid.setSelectedPosition(liveChannelActivity.channelIndex);
                        break;
                    case 2:
                        // Selects the typed channel stored in this
                        // callback.
                        liveChannelActivity.selectChannel(channel);
                        liveChannelActivity.channelGrid.setSelectedPosition(liveChannelActivity.channelIndex);
                        handler.removeCallbacks(liveChannelActivity.epgLoadTask);
                        liveChannelActivity.loadEpg(liveChannelActivity.streamId);
                        liveChannelActivity.updateChannelInfo(liveChannelActivity.channelIndex);
                        if (liveChannelActivity.controlLayout.getVisibility() == View.GONE && liveChannelActivity.fullScreen) {
                            liveChannelActivity.controlLayout.setVisibility(View.VISIBLE);
                        }
                        handler.removeCallbacks(liveChannelActivity.hideControlsTask);
                        liveChannelActivity.scheduleControlsHide();
                        break;
                    case 3:
                        // Action 3 is the lock toggle on this screen, using the same
                        // flag-after-toggle rule for the icon and the toast.
                        liveChannelActivity.toggleLock(channel, position);
                        liveChannelActivity.updateLockIcon(!channel.is_locked());
                        if (channel.is_locked()) {
                            Toast.makeText(liveChannelActivity, liveChannelActivity.words.getChannel_unlocked(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(liveChannelActivity, liveChannelActivity.words.getChannel_locked(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return;
        }
    }

    /**
     * Appends the pair at the tail slot, (start + count) modulo capacity, growing the arrays first
     * when they are full. Timestamps must strictly rise: one equal to or older than the newest
     * entry first empties the queue, so this pair becomes the only entry. Example: with capacity
     * 10, start 8 and count 3, the newest entry sits at (8+3-1)%10 = 0 and the new pair goes into
     * (8+3)%10 = 1.
     */
    public synchronized void add(long timestamp, Object value) {
        int currentCount = this.count;
        // An empty queue has no newest timestamp to compare against. Without this guard the index
        // would be (start - 1) % length, which is -1 when start is 0, and the array read would
        // throw.
        if (currentCount > 0) {
            int last = (this.start + currentCount - 1) % ((Object[]) this.values).length;
            // A timestamp not newer than the last one discards everything queued so far
            if (timestamp <= ((long[]) this.keys)[last]) {
                clear();
            }
        }
        // Start and both arrays are read only after this call, because growing replaces the arrays
        // and resets start to 0. Reading them earlier would write into the old, full arrays.
        doubleCapacityIfFull();
        int first = this.start;
        int size = this.count;
        Object[] valueArray = (Object[]) this.values;
        // After a grow start is 0, so this index is simply count. Without a grow it wraps past the
        // end of the array back to the front.
        int index = (first + size) % valueArray.length;
        ((long[]) this.keys)[index] = timestamp;
        valueArray[index] = value;
        this.count = size + 1;
    }

    /**
     * Resets the window to empty and nulls every value so the old objects are no longer
     * referenced. Timestamps stay in keys but lie outside the window, and add reads the newest one
     * only when count is above 0. The capacity stays at its current, possibly grown, size.
     */
    public synchronized void clear() {
        this.start = 0;
        this.count = 0;
        Arrays.fill((Object[]) this.values, null);
    }

    /**
     * Doubles both arrays once count reaches capacity and unrolls a wrapped window so the oldest
     * pair lands at index 0. Example: with length 10 and start 4, tail is 6, so slots 4 to 9 copy
     * to 0 to 5 and slots 0 to 3 copy to 6 to 9. Start then becomes 0 and count stays 10, leaving
     * 10 free slots. Below capacity it does nothing.
     */
    public void doubleCapacityIfFull() {
        int length = ((Object[]) this.values).length;
        if (this.count >= length) {
            int newLength = length * 2;
            long[] newKeys = new long[newLength];
            Object[] newValues = new Object[newLength];
            int tail = length - this.start;
            System.arraycopy((long[]) this.keys, this.start, newKeys, 0, tail);
            System.arraycopy((Object[]) this.values, this.start, newValues, 0, tail);
            // When start is 0 the first copy has already moved all entries in order, so there is
            // no wrapped front part to append.
            if (this.start > 0) {
                System.arraycopy((long[]) this.keys, 0, newKeys, tail, this.start);
                System.arraycopy((Object[]) this.values, 0, newValues, tail, this.start);
            }
            this.keys = newKeys;
            this.values = newValues;
            this.start = 0;
        }
    }

    /**
     * Shows the screen's pin-incorrect text as a toast, choosing the activity by variant the same
     * way as onDismiss. It performs no channel action.
     */
    @Override
    public void onCancel() {
        switch (this.variant) {
            case 0:
                Toast.makeText((LiveChannelMobileActivity) this.values, ((LiveChannelMobileActivity) this.values).words.getPin_incorrect(), Toast.LENGTH_SHORT).show();
                return;
            case 1:
                Toast.makeText((LiveMobileActivity) this.values, ((LiveMobileActivity) this.values).words.getPin_incorrect(), Toast.LENGTH_SHORT).show();
                return;
            case 2:
                Toast.makeText((LiveActivity) this.values, ((LiveActivity) this.values).words.getPin_incorrect(), Toast.LENGTH_SHORT).show();
                return;
            default:
                Toast.makeText((LiveChannelActivity) this.values, ((LiveChannelActivity) this.values).words.getPin_incorrect(), Toast.LENGTH_SHORT).show();
                return;
        }
    }

    /**
     * Shows only the put-pin-code prompt as a toast. Unlike onDismiss, it neither plays nor locks
     * anything.
     */
    @Override
    public void onUnlock() {
        switch (this.variant) {
            case 0:
                Toast.makeText((LiveChannelMobileActivity) this.values, ((LiveChannelMobileActivity) this.values).words.getPut_pin_code(), Toast.LENGTH_SHORT).show();
                return;
            case 1:
                Toast.makeText((LiveMobileActivity) this.values, ((LiveMobileActivity) this.values).words.getPut_pin_code(), Toast.LENGTH_SHORT).show();
                return;
            case 2:
                Toast.makeText((LiveActivity) this.values, ((LiveActivity) this.values).words.getPut_pin_code(), Toast.LENGTH_SHORT).show();
                return;
            default:
                Toast.makeText((LiveChannelActivity) this.values, ((LiveChannelActivity) this.values).words.getPut_pin_code(), Toast.LENGTH_SHORT).show();
                return;
        }
    }

    /**
     * Returns the number of queued pairs, read under the same lock as add and clear. In callback
     * mode count holds the list position instead.
     */
    public synchronized int size() {
        return this.count;
    }

    /**
     * Starts the queue empty with room for 10 pairs and with start and count left at their default
     * of 0. Each grow doubles the capacity, first to 20 and then to 40.
     */
    public TimedRingBuffer() {
        this.variant = 5;
        this.keys = new long[10];
        this.values = new Object[10];
    }
}
