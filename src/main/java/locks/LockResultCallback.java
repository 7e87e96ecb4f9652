package locks;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.screens.PasswordCallback;
import iptv.player.smarterse.activities.ChannelRepository;
import iptv.player.smarterse.activities.LiveActivity;
import iptv.player.smarterse.activities.mobile.LiveMobileActivity;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.WordModels;

/**
 * PIN result of a locked category on LiveActivity (kind 8; LiveActivity.showLockDialog, from the
 * category list for adult categories and lock_id). The right PIN opens the category at position as
 * an unlocked one opens (SelectionHandler kind 2); a wrong or empty PIN only says so. Kind 0: the
 * same on LiveMobileActivity (showLockDialog(int), from DispatchLambda kind 0).
 */
public final class LockResultCallback implements PasswordCallback {
    /** LiveActivity (kind 8) or LiveMobileActivity (kind 0). */
    public final AppCompatActivity activity;
    public final int position;
    public final int kind;

    public LockResultCallback(AppCompatActivity activity, int position, int kind) {
        this.activity = activity;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onDismiss() {
        if (kind == 0) {
            // As DispatchLambda kind 0 opens a category that asks for no PIN.
            LiveMobileActivity screen = (LiveMobileActivity) this.activity;
            screen.categoryIndex = position;
            CategoryModel category = screen.categories.get(position);
            screen.groupName = (position + 1) + " \u2022 Group : " + category.getName();
            screen.channels = ChannelRepository.getInstance().getChannelsByCategory(category, "", screen.settings.isM3uPlaylist(), screen.settings.getLiveOrder());
            screen.channelAdapter.setItems(-1, screen.channels);
            screen.channelRecycler.scrollToPosition(0);
            return;
        }
        LiveActivity activity = (LiveActivity) this.activity;
        activity.categoryIndex = position;
        CategoryModel category = activity.categories.get(position);
        activity.groupName = (position + 1) + " \u2022 Group : " + category.getName();
        activity.channels = ChannelRepository.getInstance().getLiveChannels(category, "", activity.prefs.isM3uPlaylist(), activity.prefs.getLiveOrder());
        activity.channelAdapter.setItems(-1, activity.channels);
        activity.channelGrid.setSelectedPosition(0);
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity, words().getPin_incorrect(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUnlock() {
        Toast.makeText(activity, words().getPut_pin_code(), Toast.LENGTH_SHORT).show();
    }

    private WordModels words() {
        return kind == 0 ? ((LiveMobileActivity) activity).words : ((LiveActivity) activity).words;
    }
}
