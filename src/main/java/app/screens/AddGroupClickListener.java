/*
 * Handles both buttons of the add-group dialog. Action 0 is the OK button, and any other value
 * dismisses the fragment. On OK it checks the typed name against the fragment's known names and
 * saves the longer list. It then closes the activity's dialog and either renames the activity's
 * selected group or appends a new one. Both paths rewrite the live category list and the group
 * list adapter of the owning AddGroupActivity, editing its fields directly.
 */
package app.screens;

import android.view.View;
import android.widget.Toast;

import app.ui.adapter.ContentAdapter;
import iptv.player.smarterse.activities.AddGroupActivity;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.models.CategoryModel;
import playback.events.AddGroupRequest;

import java.util.ArrayList;
import java.util.List;

public final class AddGroupClickListener implements View.OnClickListener {

    /**
     * Set by AddGroupFragment: 0 for OK, 1 for back. Only 0 is tested, so every other value simply
     * dismisses.
     */
    public final int action;
    public final AddGroupFragment fragment;

    public AddGroupClickListener(AddGroupFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        boolean isRename;
        if (this.action == 0) {
            AddGroupFragment addGroupFragment = this.fragment;
            // An empty or blank field is ignored silently.
            if (!addGroupFragment.nameInput.getText().toString().trim().isEmpty()) {
                String groupName = addGroupFragment.nameInput.getText().toString().trim();
                // Exact, case-sensitive match. A duplicate shows a toast and returns, leaving the
                // dialog open and nothing saved.
                if (addGroupFragment.existingNames.contains(groupName)) {
                    Toast.makeText(addGroupFragment.getContext(), addGroupFragment.words.getStr_contain_this_name(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The name is saved before the code knows whether this is a rename or an add.
                // request.target must be an AddGroupActivity, or the cast below throws
                // ClassCastException.
                addGroupFragment.existingNames.add(groupName);
                addGroupFragment.groupStore.saveGroupNames(addGroupFragment.existingNames);
                AddGroupRequest addGroupRequest = addGroupFragment.request;
                AddGroupActivity addGroupActivity = (AddGroupActivity) addGroupRequest.target;
                isRename = addGroupRequest.isRename;
                addGroupActivity.addGroupDialog.dismiss();
                int index = 0;
                if (isRename) {
                    // Move the selected group's items to the new name and rename its category entry
                    List channels = addGroupActivity.preferenceHelper.getGroupChannels((String) addGroupActivity.groupNames.get(addGroupActivity.selectedGroupPosition));
                    addGroupActivity.preferenceHelper.saveGroupChannels(groupName, channels);
                    addGroupActivity.preferenceHelper.removeGroup((String) addGroupActivity.groupNames.get(addGroupActivity.selectedGroupPosition));
                    List<CategoryModel> categories = addGroupActivity.preferenceHelper.getLiveCategories();
                    ArrayList<CategoryModel> renamed = new ArrayList<>(categories);
                    // The old name is still read from groupNames here because that slot is
                    // overwritten only after this loop; reordering would search for the new name
                    // instead. Only the first case-insensitive match is replaced, and its id comes
                    // from its position: a match at index 2 gets id "3000". If nothing matches,
                    // the copy is saved unchanged.
                    while (true) {
                        if (index >= categories.size()) {
                            break;
                        } else if (categories.get(index).getName().equalsIgnoreCase((String) addGroupActivity.groupNames.get(addGroupActivity.selectedGroupPosition))) {
                            renamed.set(index, new CategoryModel(String.valueOf((index + 1) * 1000), groupName));
                            break;
                        } else {
                            index++;
                        }
                    }
                    addGroupActivity.preferenceHelper.setLiveCategories(renamed);
                    addGroupActivity.groupNames.set(addGroupActivity.selectedGroupPosition, groupName);
                    ContentAdapter contentAdapter = addGroupActivity.groupAdapter;
                    List groupNames = addGroupActivity.groupNames;
                    int position = addGroupActivity.selectedGroupPosition;
                    // The adapter's list is replaced by reference, and the highlight stays on the
                    // renamed row before redrawing.
                    contentAdapter.items = groupNames;
                    contentAdapter.selectedIndex = position;
                    contentAdapter.notifyDataSetChanged();
                    addGroupActivity.groupListView.setSelectedPosition(addGroupActivity.selectedGroupPosition);
                    // The first two entries are the "add group" and "favorite" labels, not stored names
                    List allNames = addGroupActivity.groupNames;
                    addGroupActivity.preferenceHelper.saveGroupNames(allNames.subList(2, allNames.size()));
                } else {
                    addGroupActivity.groupNames = new ArrayList();
                    // Reloaded from storage, so it holds only the custom names, without the two
                    // label rows added further down.
                    addGroupActivity.groupNames = addGroupActivity.preferenceHelper.getCustomGroupNames();
                    addGroupActivity.categories = addGroupActivity.preferenceHelper.getLiveCategories();
                    // The insertion point and the id both come from the custom-name count. With 3
                    // names, the new category goes to index 7 with id "8000". The category list
                    // must already hold at least that many entries, or add throws
                    // IndexOutOfBoundsException.
                    addGroupActivity.categories.add(addGroupActivity.groupNames.size() + 4, new CategoryModel(String.valueOf((addGroupActivity.groupNames.size() * 1000) + 5000), groupName));
                    addGroupActivity.preferenceHelper.setLiveCategories(addGroupActivity.categories);
                    addGroupActivity.groupNames.add(0, addGroupActivity.wordModels.getAdd_group());
                    addGroupActivity.groupNames.add(1, addGroupActivity.wordModels.getFavorite());
                    ContentAdapter contentAdapter = addGroupActivity.groupAdapter;
                    List groupNames = addGroupActivity.groupNames;
                    // The new group is the last row, so it becomes the highlighted one.
                    int lastIndex = groupNames.size() - 1;
                    contentAdapter.items = groupNames;
                    contentAdapter.selectedIndex = lastIndex;
                    contentAdapter.notifyDataSetChanged();
                    addGroupActivity.groupListView.setSelectedPosition(addGroupActivity.groupNames.size() - 1);
                    // Only outside TV mode does the selection move to the new group, whose channel
                    // list starts empty.
                    if (!AppHelper.isTvDevice(addGroupActivity)) {
                        addGroupActivity.selectedGroupPosition = addGroupActivity.groupNames.size() - 1;
                        addGroupActivity.channelAdapter.setItems(new ArrayList());
                    }
                    // Shows the content area if it was hidden, so the new group is visible.
                    if (addGroupActivity.contentView.getVisibility() == View.GONE) {
                        addGroupActivity.contentView.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            return;
        }
        // Any action other than 0 closes the dialog without saving.
        this.fragment.dismiss();
    }
}
