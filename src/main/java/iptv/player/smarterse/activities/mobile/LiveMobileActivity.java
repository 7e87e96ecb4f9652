package iptv.player.smarterse.activities.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ChannelFlagRefresh;
import app.callbacks.ChannelListHandler;
import app.callbacks.DispatchLambda;
import app.callbacks.TimedRingBuffer;
import app.category.AdultCategoryList;
import app.screens.ChannelSelectListener;
import app.screens.LockFragment;
import app.screens.PasswordCallback;
import app.ui.adapter.LiveCategoryAdapter;
import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.ChannelRepository;
import iptv.player.smarterse.helper.StoreListener;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.EPGChannel;
import locks.LockResultCallback;
import views.FragmentTransactions;

/**
 * Live TV on a phone with its categories: the one-category player screen with the category list
 * beside it (DispatchLambda kind 0 opens a category, asking for the PIN on adult ones and
 * "lock_id"). Rows 0-4 are fixed (0 add group, 1 recent, 2 all, 3 favourites, 4 locked); 5 to
 * 4 + n are the user's groups. Opened by MovieActivity's Live tab on phones.
 */
public class LiveMobileActivity extends LiveChannelMobileActivity {
    public RecyclerView categoryList;
    public LiveCategoryAdapter categoryAdapter;
    /** "N • Group : name" of the category shown, in the channel info. */
    public String groupName = "";

    // ---- The parts this screen creates in place of LiveChannelMobileActivity's own.

    /** ChannelEventDispatcher, PlayerEventHandler, ResolutionListener and SearchTextWatcher 1. */
    @Override
    public int kind(int kind) {
        return kind + 1;
    }

    /**
     * Its results also reload the category list (add_group) and select the category (search).
     * Once a played channel is stored as recent, "Recently viewed" (row 1) shows its new count,
     * as LiveActivity redraws it.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ActivityResultCallback & ChannelSelectListener & StoreListener> T callbacks() {
        return (T) new ChannelListHandler(this) {
            @Override
            public void onComplete() {
                super.onComplete();
                categoryAdapter.notifyItemChanged(1);
            }
        };
    }

    /**
     * TimedRingBuffer's case for this screen numbers the actions as LiveActivity does: 0 click,
     * 1 zap, 3 startup (the list keeps the focus, the controls stay hidden), 4 the lock button.
     * The one-category screen's startup PIN (a zap there) comes while its onCreate runs, before
     * this screen's category list exists.
     */
    @Override
    public PasswordCallback channelPin(EPGChannel channel, int index, int action) {
        return new TimedRingBuffer(this, action == 3 ? 4 : action == 1 && categoryList == null ? 3 : action, index, channel, 1);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_live_mobile;
    }

    /**
     * A saved adult or "lock_id" category would open without the PIN its row asks for, so the
     * screen opens in row 1 instead, as LiveActivity does for adult ones.
     */
    @Override
    public int startCategory(int index) {
        String id = categories.get(index).getId();
        if (AdultCategoryList.liveIds.contains(id) || id.equalsIgnoreCase("lock_id")) {
            index = 1;
        }
        return index;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Home's search (is_full) saved the channel's place in "All"; the first channel, which
        // plays as the screen starts, takes that place, so it is read before.
        int searched = new PreferenceHelper(this).getChannelPosition();
        super.onCreate(savedInstanceState);
        categoryList = findViewById(R.id.recycler_category);
        categoryAdapter = new LiveCategoryAdapter(this, categories, settings.isM3uPlaylist(), false, categoryIndex, new DispatchLambda(0, this));
        categoryList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        categoryList.setAdapter(categoryAdapter);
        categoryList.scrollToPosition(categoryIndex);
        // Then that channel plays, as a search result of this screen's own does.
        if (getIntent().getBooleanExtra("is_full", false)) {
            settings.setChannelPosition(searched);
            callbacks().onActivityResult(new ActivityResult(RESULT_OK, new Intent().putExtra("is_changed", "from_search")));
        }
    }

    @Override
    public void updateControlsVisibility() {
        super.updateControlsVisibility();
        // The category column gives way to the player in fullscreen.
        findViewById(R.id.recycler_category).setVisibility(fullscreenMode ? View.GONE : View.VISIBLE);
    }

    /** The group line names the category the screen is in (a search result may have moved it). */
    @Override
    public void showChannelLogo(int index) {
        super.showChannelLogo(index);
        groupName = (categoryIndex + 1) + " \u2022 Group : " + categories.get(categoryIndex).getName();
        groupText.setText(groupName);
    }

    /** As on the one-category screen; afterwards the favourites row (3) shows its new count. */
    @Override
    public void toggleFavorite(EPGChannel channel, int index) {
        if (channel != null && !AdultCategoryList.liveIds.contains(categories.get(categoryIndex).getId())) {
            ChannelRepository.getInstance().setFavorite(channel.getName(), !channel.is_favorite(), new ChannelFlagRefresh(this, index, 1));
        }
    }

    /** As on the one-category screen; afterwards the locked row (4) shows its new count. */
    @Override
    public void toggleLock(EPGChannel channel, int index) {
        if (channel != null && !AdultCategoryList.liveIds.contains(categories.get(categoryIndex).getId())) {
            ChannelRepository.getInstance().setLocked(channel.getName(), !channel.is_locked(), new ChannelFlagRefresh(this, index, 0));
        }
    }

    /**
     * PIN for a category row (adult or "lock_id"); its callback opens the category. As the
     * channel PIN does, a second call closes the dialog instead.
     */
    public void showLockDialog(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (FragmentTransactions.closeShown(fragmentManager, "fragment_lock")) {
            return;
        }
        LockFragment lockFragment = LockFragment.newInstance(settings.getParentalPin());
        lockFragment.callback = new LockResultCallback(this, position, 0);
        lockFragment.show(fragmentManager, "fragment_lock");
    }
}
