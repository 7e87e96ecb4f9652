package iptv.player.smarterse.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.screens.AddGroupFragment;
import app.ui.adapter.PickedChannelAdapter;
import app.ui.adapter.ContentAdapter;
import iptv.player.smarterse.R;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.WordModels;
import iptv.player.smarterse.view.LiveVerticalGridView;
import playback.events.AddGroupRequest;
import views.FragmentTransactions;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom groups (opened from the live category lists' row 0, "add_group"). Left, the group rows:
 * "Add group", the favourites, then the user's groups (ContentAdapter type 0 with
 * ActivityEventHandler mode 0: focus or a tap shows a group, row 0 adds one, a long press on a
 * user group renames or deletes it through RenameFragment). Right, the channels of the group shown
 * (PickedChannelAdapter, SelectionHandler kind 0) and the button that picks them
 * (AddGroupButtonListener 0: AddChannelDialog, by category or by search; GroupListUpdater saves the
 * picks). The groups are live categories 5…4+n of the stored list, which AddGroupClickListener and
 * DispatchLambda kind 3 keep in step; leaving, by the back button or BACK, answers
 * "is_changed"="add_group" so that the caller reloads its categories.
 */
public class AddGroupActivity extends AppCompatActivity {

    public PreferenceHelper preferenceHelper;
    public WordModels wordModels = new WordModels();
    /** The rows: the "Add group" and favourites labels, then the stored group names. */
    public List groupNames = new ArrayList();
    /** The group row focused, tapped or long-pressed last. */
    public int selectedGroupPosition = 1;
    /** The stored live categories, as the add path last read them. */
    public List<CategoryModel> categories = new ArrayList<>();
    /** The group shown on the right, and its type: 1 the favourites, 0 a user group. */
    public String groupName;
    public int groupType;
    public ContentAdapter groupAdapter;
    public PickedChannelAdapter channelAdapter;
    public AddGroupFragment addGroupDialog;
    public LiveVerticalGridView groupListView;
    /** The group's channels; emptyIcon and emptyMessage stand in for it while it has none. */
    public RecyclerView channelList;
    public View contentView, emptyIcon;
    public TextView titleText, groupTitle, emptyMessage, addChannelButton, backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);
        preferenceHelper = new PreferenceHelper(this);
        wordModels = AppHelper.getWordModels(this);
        categories = preferenceHelper.getLiveCategories();
        groupNames = preferenceHelper.getCustomGroupNames();
        groupNames.add(0, wordModels.getAdd_group());
        groupNames.add(1, wordModels.getFavorite());

        titleText = findViewById(R.id.txt_title);
        groupListView = findViewById(R.id.group_list);
        backButton = findViewById(R.id.btn_back);
        contentView = findViewById(R.id.ly_content);
        groupTitle = findViewById(R.id.txt_group_name);
        addChannelButton = findViewById(R.id.btn_add_channel);
        channelList = findViewById(R.id.recycler_channel);
        emptyIcon = findViewById(R.id.image_empty);
        emptyMessage = findViewById(R.id.txt_empty);
        titleText.setText(wordModels.getChange_my_group());
        backButton.setText(wordModels.getBack());
        addChannelButton.setText(wordModels.getEdit());
        emptyMessage.setText(wordModels.getNo_channels());
        addChannelButton.setOnClickListener(new AddGroupButtonListener(this, 0));
        backButton.setOnClickListener(new AddGroupButtonListener(this, 1));

        groupAdapter = new ContentAdapter(0);
        groupAdapter.context = this;
        groupAdapter.items = groupNames;
        groupAdapter.callback = new ActivityEventHandler(this, 0);
        groupAdapter.selectedIndex = selectedGroupPosition;
        groupListView.setAdapter(groupAdapter);
        // Picked channels are only listed here: no delete mark (they are removed in the picker).
        channelAdapter = new PickedChannelAdapter(this, new ArrayList<>(), true, new SelectionHandler(this, 0));
        channelList.setLayoutManager(new LinearLayoutManager(this));
        channelList.setAdapter(channelAdapter);

        selectGroup(selectedGroupPosition, (String) groupNames.get(selectedGroupPosition));
        groupListView.setSelectedPosition(selectedGroupPosition);
        groupListView.requestFocus();
    }

    /** Shows the group of a row and its channels; the "Add group" row (0) has none to show. */
    public void selectGroup(Integer position, String name) {
        if (position == 0) {
            contentView.setVisibility(View.GONE);
            return;
        }
        contentView.setVisibility(View.VISIBLE);
        groupName = name;
        groupType = position == 1 ? 1 : 0;
        groupTitle.setText(name);
        // The favourites are the channels marked so in the store; a group keeps its channel names.
        List names = groupType == 1 ? ChannelRepository.getInstance().getFavoriteChannels() : preferenceHelper.getGroupChannels(name);
        boolean empty = names.isEmpty();
        emptyMessage.setVisibility(empty ? View.VISIBLE : View.GONE);
        emptyIcon.setVisibility(empty ? View.VISIBLE : View.GONE);
        channelList.setVisibility(empty ? View.GONE : View.VISIBLE);
        channelAdapter.setItems(names);
    }

    /**
     * The name dialog (AddGroupFragment): a new group, or (isRename) the selected one renamed, its
     * name filled in. Opened again while it shows, it closes.
     */
    public void editGroup(String name, boolean isRename) {
        FragmentManager manager = getSupportFragmentManager();
        if (FragmentTransactions.closeShown(manager, "fragment_add_group")) {
            return;
        }
        addGroupDialog = new AddGroupFragment();
        addGroupDialog.request = new AddGroupRequest(this, isRename);
        addGroupDialog.prefilled = isRename;
        addGroupDialog.initialName = name;
        addGroupDialog.show(manager, "fragment_add_group");
    }

    /** BACK answers as the back button does, so that the caller reloads its categories. */
    @Override
    public void onBackPressed() {
        new AddGroupButtonListener(this, 1).onClick(backButton);
    }
}
