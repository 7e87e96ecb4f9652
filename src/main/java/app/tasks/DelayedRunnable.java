package app.tasks;

import android.os.SystemClock;
import android.view.View;

import app.screens.ChannelSearchFragment;
import iptv.player.smarterse.activities.ChannelRepository;
import iptv.player.smarterse.activities.mobile.LiveChannelMobileActivity;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.EPGChannel;

import java.util.ArrayList;

/**
 * Timed work on the main thread; kind picks it and target is the screen. 9: the player controls
 * of LiveChannelMobileActivity (and LiveMobileActivity) hide when its hideDelaySeconds countdown
 * reaches 0. 15: the channel search of ChannelSearchFragment, put off SEARCH_DELAY_MS so that
 * fast typing searches once (SearchTextWatcher removes the pending one on each edit).
 */
public final class DelayedRunnable implements Runnable {
    public static final long SEARCH_DELAY_MS = 500;

    public final int kind;
    public final Object target;
    /** Kind 15: set once the first run has put the search off. */
    public boolean waited;

    public DelayedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 9: {
                LiveChannelMobileActivity activity = (LiveChannelMobileActivity) target;
                if (activity.hideDelaySeconds < 1) {
                    activity.controlLayout.setVisibility(View.GONE);
                    return;
                }
                activity.hideDelaySeconds--;
                activity.handler.postAtTime(this, SystemClock.uptimeMillis() + 1000);
                return;
            }
            case 15: {
                ChannelSearchFragment fragment = (ChannelSearchFragment) target;
                if (!waited) {
                    waited = true;
                    fragment.handler.postDelayed(this, SEARCH_DELAY_MS);
                    return;
                }
                // All channels whose name holds the text, any case; an empty box shows none, as
                // the screen starts. A flag is true while the channel is not picked.
                String text = fragment.searchBox.getText().toString().trim();
                fragment.channels = text.isEmpty() ? new ArrayList()
                        : ChannelRepository.getInstance().getChannelsByCategory(new CategoryModel("all_id", ""), text, fragment.isM3uMode, 0);
                fragment.selectedFlags = new boolean[fragment.channels.size()];
                for (int i = 0; i < fragment.channels.size(); i++) {
                    fragment.selectedFlags[i] = !fragment.selectedNames.contains(((EPGChannel) fragment.channels.get(i)).getName());
                }
                fragment.channelAdapter.setChannels(fragment.channels, fragment.selectedFlags);
                return;
            }
        }
    }
}
