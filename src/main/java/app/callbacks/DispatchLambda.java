/*
 * Routes a three-argument adapter callback to one of five screen actions, picked by the kind fixed
 * at construction and run against the captured target. Each branch casts the target and arguments
 * to the types it expects, then writes directly into that receiver's fields, such as category
 * index, channel lists, adapters and selected names. Kinds 0, 2 and 4 read a Boolean from the
 * third argument to decide whether to act or which way to toggle. Kinds 1 and 3 dismiss their
 * dialog first and then act on the chosen position. Every path returns null.
 */
package app.callbacks;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.category.AdultCategoryList;
import app.screens.AddChannelDialog;
import app.screens.ChannelSearchFragment;
import app.screens.ConnectFragment;
import app.screens.ExitFragment;
import app.screens.GroupFragment;
import app.screens.RenameFragment;

import views.FragmentTransactions;

import io.realm.RealmResults;

import iptv.player.smarterse.activities.AddGroupActivity;
import iptv.player.smarterse.activities.ChangePlaylistActivity;
import iptv.player.smarterse.activities.ChannelRepository;
import iptv.player.smarterse.activities.GroupListUpdater;
import iptv.player.smarterse.activities.HomeActivity;
import iptv.player.smarterse.activities.PlaylistLoadTask;
import iptv.player.smarterse.activities.PlaylistDeleteRequest;
import iptv.player.smarterse.activities.mobile.LiveMobileActivity;
import iptv.player.smarterse.models.AppInfoModel;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.EPGChannel;

import listeners.AdapterCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Three-argument callback whose behaviour is chosen by {@link #kind}; {@link #target} is the captured receiver. */
public final class DispatchLambda implements AdapterCallback
{
    /**
     * Selects the branch in onItemSelected: 0 picks a category in LiveMobileActivity, 1 acts on a
     * ConnectFragment choice, 2 picks a group, 3 renames or deletes a group, 4 toggles a search
     * result; the library kinds 5, 6 and the rest are in library-code/.
     */
    public final int kind;
    /**
     * Cast in onItemSelected to the type its kind expects, so a mismatched kind and target fail with
     * ClassCastException.
     */
    public final Object target;

    /**
     * Kind and target are stored as given with no check that they match, so a wrong pairing shows
     * up only when onItemSelected runs.
     */
    public DispatchLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object onItemSelected(Object first, Object second, Object third) {
        Object captured = this.target;
        // Kinds outside 0 to 4 match no case and reach the final return null with no side effects.
        switch (this.kind)
        {
            case 0: {
                LiveMobileActivity activity = (LiveMobileActivity)captured;
                CategoryModel categoryModel = (CategoryModel)first;
                Integer position = (Integer)second;
                Boolean checked = (Boolean)third;
                // Only a checked event acts; an unchecked one returns null and leaves the activity
                // unchanged.
                if (checked.booleanValue()) {
                    // Position 0 is the entry that opens AddGroupActivity rather than loading a
                    // channel list.
                    if (position.intValue() == 0) {
                        // When the current category has id "resume_id" and a channel is playing,
                        // saveResumeChannel runs before the player is released below.
                        if (activity.categories.get(activity.categoryIndex).getId().equalsIgnoreCase("resume_id")) {
                            if (activity.currentChannel != null) {
                                activity.saveResumeChannel();
                            }
                        }
                        // The player is released before AddGroupActivity is launched through
                        // resultLauncher, so its result comes back to that launcher.
                        activity.releasePlayer();
                        Intent intent = new Intent(activity, AddGroupActivity.class);
                        activity.resultLauncher.launch(intent);
                    }
                    else if (activity.categoryIndex != position.intValue()) {
                        activity.searchEdit.setText("");
                        // Categories whose id is in AdultCategoryList.liveIds, or is "lock_id",
                        // are not opened here; they go to the lock branches below.
                        if (!AdultCategoryList.liveIds.contains(categoryModel.getId()) && !categoryModel.getId().equalsIgnoreCase("lock_id")) {
                            activity.categoryIndex = position.intValue();
                            StringBuilder title = new StringBuilder();
                            // The title is one-based: categoryIndex 2 gives "3 • Group : "
                            // followed by the name.
                            title.append(activity.categoryIndex + 1);
                            title.append(" • Group : ");
                            title.append(activity.categories.get(activity.categoryIndex).getName());
                            activity.groupName = title.toString();
                            int index = activity.categoryIndex;
                            // Indexes 0 to 4, and any index past the custom groups, load by
                            // category from the repository. Indexes 5 to customCount + 4 map to
                            // the custom group at categoryIndex - 5. With 3 custom groups, index 6
                            // loads custom group 1 and index 8 loads from the repository, because
                            // 8 >= 3 + 5.
                            if (index <= 4 || index >= activity.settings.getCustomGroupNames().size() + 5) {
                                RealmResults results = ChannelRepository.getInstance().getChannelsByCategory(categoryModel, "", activity.settings.isM3uPlaylist(), activity.settings.getLiveOrder());
                                activity.channels = results;
                                // After the new list is handed to the adapter, the recycler is
                                // scrolled back to the top.
                                activity.channelAdapter.setItems(-1, results);
                                activity.channelRecycler.scrollToPosition(0);
                            }
                            else if (activity.settings.getCustomGroupNames().size() > 0) {
                                // The custom group's stored channel names are passed with an empty
                                // filter to fetch only those channels.
                                List channelNames = activity.settings.getGroupChannels(activity.settings.getCustomGroupNames().get(activity.categoryIndex - 5));
                                RealmResults groupResults = ChannelRepository.getInstance().getChannelsInList("", channelNames);
                                activity.channels = groupResults;
                                activity.channelAdapter.setItems(-1, groupResults);
                                activity.channelRecycler.scrollToPosition(0);
                            }
                        }
                        else if (categoryModel.getId().equalsIgnoreCase("lock_id")) {
                            // The lock category asks for the lock dialog only when locked channels
                            // exist. Otherwise categoryIndex moves to this position and a toast is
                            // shown, but the channel list is not reloaded.
                            if (activity.settings.getLockedChannels().size() > 0) {
                                activity.showLockDialog(position);
                            }
                            else {
                                activity.categoryIndex = position.intValue();
                                Toast.makeText(activity, activity.words.getStr_no_lock_channels(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            // Categories listed in AdultCategoryList.liveIds always go through
                            // showLockDialog, with the position passed on.
                            activity.showLockDialog(position);
                        }
                    }
                }
                return null;
            }
            case 1: {
                ConnectFragment dialog = (ConnectFragment)captured;
                Integer position = (Integer)second;
                // The dialog is dismissed before the choice is handled, whichever option was
                // picked.
                dialog.dismiss();
                // The host task carries the owning ChangePlaylistActivity in first, the playlist
                // index in kind and the playlist's UrlModel in second.
                PlaylistLoadTask task = dialog.host;
                final int op = position.intValue();
                final ChangePlaylistActivity owner = (ChangePlaylistActivity)task.first;
                final int playlistIndex = task.kind;
                final AppInfoModel.UrlModel model = (AppInfoModel.UrlModel) task.second;
                // Option 0 opens or loads the playlist, 1 edits it and 2 asks to delete it; any
                // other value does nothing.
                switch (op)
                {
                    case 1:
                        // A playlist whose is_protected value is "1" (case-insensitive) only shows
                        // a toast and is not edited.
                        if (model.getIs_protected().equalsIgnoreCase("1")) {
                            Toast.makeText(owner, owner.labels.getPlaylist_protected(), Toast.LENGTH_SHORT).show();
                            break;
                        }
                        owner.editPlaylist(playlistIndex);
                        break;
                    case 0:
                        // If this same playlist is already loaded, the app goes straight to
                        // HomeActivity and finishes this screen. Otherwise the index is recorded
                        // before loadPlaylist runs.
                        if (owner.playlistLoaded && owner.selectedIndex == playlistIndex) {
                            owner.startActivity(new Intent(owner, HomeActivity.class));
                            owner.finish();
                        }
                        else {
                            owner.selectedIndex = playlistIndex;
                            owner.loadPlaylist(model);
                        }
                        break;
                    case 2:
                        final FragmentManager supportFragmentManager = owner.getSupportFragmentManager();
                        final androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        // An existing dialog tagged "fragment_delete" is passed to
                        // FragmentTransactions.removeFragment, and this call ends without showing
                        // a new one.
                        final Fragment existing = supportFragmentManager.findFragmentByTag("fragment_delete");
                        if (existing != null) {
                            FragmentTransactions.removeFragment(transaction, existing, false);
                            break;
                        }
                        // The confirmation dialog is built from the owner's labels: title with a
                        // question mark, message, yes and no.
                        final ExitFragment deleteDialog = ExitFragment.newInstance(owner.labels.getDelete_playlist() + "?", owner.labels.getWant_delete_playlist(), owner.labels.getStr_yes(), owner.labels.getNo());
                        // The callback is set before show, so the dialog's answer reaches
                        // PlaylistDeleteRequest with the owner, the dialog and the playlist model.
                        deleteDialog.callback = new PlaylistDeleteRequest(owner, deleteDialog, model);
                        deleteDialog.show(supportFragmentManager, "fragment_delete");
                        break;
                }
                return null;
            }
            case 2: {
                GroupFragment groupFragment = (GroupFragment)captured;
                Integer position = (Integer)second;
                Boolean checked = (Boolean)third;
                if (checked.booleanValue()) {
                    // The picked group's state is written into the AddChannelDialog reached
                    // through groupFragment.owner.dialog, not into the fragment.
                    final AddChannelDialog owner = groupFragment.owner.dialog;
                    final int categoryIndex = position.intValue();
                    owner.selectedCategory = categoryIndex;
                    // Both the title and the label show the same category name.
                    owner.categoryTitle.setText(((CategoryModel)owner.categories.get(categoryIndex)).getName());
                    owner.categoryLabel.setText(((CategoryModel)owner.categories.get(categoryIndex)).getName());
                    // Channels are fetched with an empty filter, the dialog's m3u flag and order
                    // 0.
                    owner.channels = ChannelRepository.getInstance().getChannelsByCategory((CategoryModel)owner.categories.get(categoryIndex), "", owner.m3u, 0);
                    // One flag per loaded channel: true when the channel's name is not in
                    // selectedNames.
                    owner.channelFlags = new boolean[owner.channels.size()];
                    for (int i = 0; i < owner.channels.size(); ++i) {
                        owner.channelFlags[i] = !owner.selectedNames.contains(((EPGChannel)owner.channels.get(i)).getName());
                    }
                    // The adapter gets the channels together with their flags, so each row's state
                    // matches channelFlags at the same index.
                    owner.channelAdapter.setChannels(owner.channels, owner.channelFlags);
                    // The grid's first item is selected only when the category has channels.
                    if (owner.channels.size() > 0) {
                        owner.channelGrid.setSelectedPosition(0);
                    }
                    // The fragment closes only after the dialog has been updated; unchecked events
                    // leave it open.
                    groupFragment.dismiss();
                }
                return null;
            }
            case 3: {
                RenameFragment renameFragment = (RenameFragment)captured;
                Integer position = (Integer)second;
                // The rename/delete dialog is dismissed before the choice is applied.
                renameFragment.dismiss();
                GroupListUpdater groupListUpdater = renameFragment.hostActivity;
                int choice = position.intValue();
                AddGroupActivity activity = groupListUpdater.activity;
                // Choice 0 opens editGroup for the selected name; any other choice deletes that
                // group.
                if (choice != 0) {
                    final List categories = activity.preferenceHelper.getLiveCategories();
                    // A copy is edited while the original list is scanned. Only the first live
                    // category whose name matches the selected group, ignoring case, is removed.
                    final ArrayList remainingCategories = new ArrayList(categories);
                    for (int i = 0; i < categories.size(); ++i) {
                        if (((String) activity.groupNames.get(activity.selectedGroupPosition)).equalsIgnoreCase(((CategoryModel) categories.get(i)).getName())) {
                            remainingCategories.remove(categories.get(i));
                            break;
                        }
                    }
                    // Custom group names are pruned the same way: only the first case-insensitive
                    // match is removed.
                    final List groups = activity.preferenceHelper.getCustomGroupNames();
                    final ArrayList remainingGroups = new ArrayList(groups);
                    for (int i = 0; i < groups.size(); ++i) {
                        if (((String) activity.groupNames.get(activity.selectedGroupPosition)).equalsIgnoreCase((String) groups.get(i))) {
                            remainingGroups.remove(groups.get(i));
                            break;
                        }
                    }
                    // Both pruned lists are saved before AdultCategoryList is rebuilt from the
                    // hidden live categories.
                    activity.preferenceHelper.saveGroupNames(remainingGroups);
                    activity.preferenceHelper.setLiveCategories(remainingCategories);
                    Log.e("changeModelSize", String.valueOf(remainingCategories.size()));
                    Log.e("myModelSize", String.valueOf(remainingGroups.size()));
                    AdultCategoryList.update(activity, activity.preferenceHelper.getHiddenLiveCategories());
                    // removeGroup reads the name at selectedGroupPosition before that entry is
                    // taken out of groupNames on the next lines.
                    activity.preferenceHelper.removeGroup((String) activity.groupNames.get(activity.selectedGroupPosition));
                    final List groupNames = activity.groupNames;
                    // Removal is by value, so the first entry equal to the selected name is
                    // removed.
                    groupNames.remove(groupNames.get(activity.selectedGroupPosition));
                    // The group list is reset to index 0 and the channel list is cleared, so
                    // nothing still points at the deleted group.
                    activity.groupAdapter.selectedIndex = 0;
                    activity.groupAdapter.items = activity.groupNames;
                    activity.groupAdapter.notifyDataSetChanged();
                    activity.groupListView.setSelectedPosition(0);
                    activity.channelAdapter.setItems(new ArrayList<>());
                }
                else {
                    String groupName = (String) activity.groupNames.get(activity.selectedGroupPosition);
                    activity.editGroup(groupName, true);
                }
                return null;
            }
            case 4: {
                ChannelSearchFragment channelSearchFragment = (ChannelSearchFragment)captured;
                EPGChannel channel = (EPGChannel)first;
                Boolean checked = (Boolean)third;
                // Unchecked adds the channel name if it is absent; checked removes every copy of
                // it. With names [A, B, A], checking A leaves [B].
                if (!checked.booleanValue()) {
                    if (!channelSearchFragment.selectedNames.contains(channel.getName())) {
                        channelSearchFragment.selectedNames.add(channel.getName());
                    }
                } else if (channelSearchFragment.selectedNames.contains(channel.getName())) {
                    channelSearchFragment.selectedNames.removeAll(Collections.singletonList(channel.getName()));
                }
                return null;
            }
        }
        return null;
    }
}
