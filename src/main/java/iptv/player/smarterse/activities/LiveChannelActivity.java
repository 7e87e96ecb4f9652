package iptv.player.smarterse.activities;

import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.ConstraintSet;

import app.callbacks.TimedRingBuffer;
import app.category.AdultCategoryList;
import app.ui.adapter.ContentAdapter;
import app.ui.adapter.LiveCategoryAdapter;
import app.screens.ChannelSelectListener;
import app.screens.PasswordCallback;
import iptv.player.smarterse.R;
import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.helper.StoreListener;
import iptv.player.smarterse.models.EPGChannel;

/**
 * Live TV on a TV for the one category chosen in the category browser (CategoryActivity saves its
 * position, then opens this screen with "is_full" false). It is LiveActivity without the category
 * list: the channels, player, EPG, zapping, typed numbers, favourites, PIN, search and catch-up
 * are LiveActivity's.
 */
public class LiveChannelActivity extends LiveActivity {

    /** PlayerEventHandler kind 6's retry count (LiveActivity's, kind 5, is streamRetryCount). */
    public int retryCount;

    /**
     * The category the browser chose, adult or locked too: it asked for the PIN itself. No
     * category list: the channel grid takes its column, and the adapter kept for the rows the
     * shared code redraws is shown nowhere.
     */
    @Override
    public void setUpCategories() {
        AdultCategoryList.load(this, prefs.getHiddenLiveCategories());
        categories = MyApp.liveCategories;
        categoryIndex = prefs.getCategoryPosition();
        categoryAdapter = new LiveCategoryAdapter(this, categories, prefs.isM3uPlaylist(), false, categoryIndex, null);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(fullContainerLayout);
        constraintSet.connect(R.id.recycler_channel, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.connect(R.id.recycler_category, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.applyTo(fullContainerLayout);
        categoryGrid.setFocusable(false);
        categoryGrid.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Starts at the category's first channel, as the phone's LiveChannelMobileActivity does: the
     * browser saves no channel. The grid's events go to ActivityEventHandler's mode for this screen.
     */
    @Override
    public void setUpChannelAdapter() {
        channelIndex = channels.size() > 0 ? 0 : -1;
        channelAdapter = new ContentAdapter(this, channels, channelIndex, new ActivityEventHandler(this, 2));
        channelGrid.setAdapter(channelAdapter);
    }

    // ---- The parts this screen creates, where LiveActivity creates its own.

    /** SearchTextWatcher 4, PlayerEventHandler 6, ResolutionListener 4. */
    @Override
    public int kind(int kind) {
        return kind + 1;
    }

    /** No add_group result (no category list here); the recent refresh redraws no category row. */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ActivityResultCallback & ChannelSelectListener & StoreListener> T callbacks() {
        return (T) new LiveChannelActivityCallbacks(this);
    }

    /** Its modes are the other way round; a typed adult number asks for the PIN in any category. */
    @Override
    public Runnable ticker(int mode) {
        return new LiveChannelTicker(this, 1 - mode);
    }

    /** Its modes are the other way round (0 favourite), and it redraws no category row. */
    @Override
    public StoreListener toggled(int position, int mode) {
        return new LiveChannelCategoryAction(this, position, 1 - mode);
    }

    /**
     * TimedRingBuffer's case for this screen numbers the actions 0 click, 1 zap, 2 typed number,
     * 3 the lock button, and has no startup action: a locked first channel plays as a zap does.
     */
    @Override
    public PasswordCallback channelPin(EPGChannel channel, int position, int action) {
        return new TimedRingBuffer(this, action == 4 ? 3 : action == 3 ? 1 : action, position, channel, 3);
    }
}
