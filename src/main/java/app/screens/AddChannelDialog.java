package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.AddChannelAdapter;
import app.ui.adapter.PickedChannelAdapter;
import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.ChannelRepository;
import iptv.player.smarterse.activities.GroupListUpdater;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.EPGChannel;
import iptv.player.smarterse.models.WordModels;
import iptv.player.smarterse.view.LiveVerticalGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * "fragment_add_channel": picks the channels of one group of AddGroupActivity, by category
 * (GroupFragment) or by search (ChannelSearchFragment); a tick per channel in the grid, the picks
 * listed beside it. The opener sets groupName, groupType (1 = the favourites) and listener, which
 * saves the picks: on Complete, and on Back (KeyHandler 0).
 */
public class AddChannelDialog extends DialogFragment implements View.OnClickListener {
    public String groupName;
    public int groupType;
    public GroupListUpdater listener;

    // The picked channel names; ChannelSearchFragment also saves them in the preferences under
    // listKey, the key the listener writes them to.
    public List selectedNames = new ArrayList();
    public PreferenceHelper storage;
    public String listKey;

    // Categories to pick from, the one shown (its index, and the id of the first one shown) and
    // its channels; m3u is the M3U flag the channel queries take.
    public ArrayList categories = new ArrayList();
    public int selectedCategory;
    public String categoryId;
    public boolean m3u;
    public List channels = new ArrayList();
    /** One flag per entry of channels: true while that channel is not picked. */
    public boolean[] channelFlags = new boolean[0];
    public AddChannelAdapter channelAdapter;
    public PickedChannelAdapter selectionAdapter;

    public WordModels words = new WordModels();
    public TextView titleText, countText, categoryTitle, categoryLabel, hintView;
    public View searchBox, selectAllButton, clearAllButton, clearButton, completeButton, emptyStateView;
    public LiveVerticalGridView channelGrid;
    public RecyclerView selectedList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_channel, container, false);
        Context context = getContext();
        words = AppHelper.getWordModels(context);
        storage = new PreferenceHelper(context);
        m3u = storage.isM3uPlaylist();
        if (groupType == 1) {
            // The favourites are the channels marked so in the store.
            listKey = "favorite_channels";
            selectedNames = ChannelRepository.getInstance().getFavoriteChannels();
        } else {
            listKey = "group_channels_" + groupName;
            selectedNames = storage.getGroupChannels(groupName);
        }
        // "All" (fixed row 2) and the server's categories, after the fixed rows 0-4 and the user
        // groups 5…4+n, which have no channels of their own to pick from.
        List live = storage.getLiveCategories();
        if (live.size() > 2) {
            categories.add(live.get(2));
        }
        for (int i = 5 + storage.getCustomGroupNames().size(); i < live.size(); i++) {
            categories.add(live.get(i));
        }

        titleText = view.findViewById(R.id.txt_name);
        countText = view.findViewById(R.id.txt_count);
        categoryLabel = view.findViewById(R.id.txt_category);
        categoryTitle = view.findViewById(R.id.txt_category_title);
        searchBox = view.findViewById(R.id.txt_search);
        selectAllButton = view.findViewById(R.id.btn_select_all);
        clearAllButton = view.findViewById(R.id.btn_clear_all);
        clearButton = view.findViewById(R.id.btn_clear);
        completeButton = view.findViewById(R.id.btn_complete);
        emptyStateView = view.findViewById(R.id.image_empty);
        hintView = view.findViewById(R.id.txt_hint);
        channelGrid = view.findViewById(R.id.channel_list);
        selectedList = view.findViewById(R.id.recycler_selected);

        titleText.setText(groupName);
        ((TextView) searchBox).setText(words.getSearch());
        ((TextView) selectAllButton).setText(words.getSelect_all());
        ((TextView) clearAllButton).setText(words.getClear_all());
        ((TextView) clearButton).setText(words.getDelete());
        ((TextView) completeButton).setText(words.getStr_confirm());
        hintView.setText(words.getNo_channels());
        categoryLabel.setOnClickListener(this);
        searchBox.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        clearAllButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);

        channelAdapter = new AddChannelAdapter(context, new ArrayList(), channelFlags, new ChannelSelectionHandler(this, 0));
        channelGrid.setAdapter(channelAdapter);
        if (AppHelper.isTvDevice(context)) {
            // One column: KeyHandler 0 keeps LEFT and RIGHT for moving between the two panels.
            channelGrid.setNumColumns(1);
            channelGrid.setPreserveFocusAfterLayout(true);
        } else {
            channelGrid.setLayoutManager(new LinearLayoutManager(context));
        }
        selectionAdapter = new PickedChannelAdapter(context, selectedNames, false, new ChannelSelectionHandler(this, 1));
        selectedList.setLayoutManager(new LinearLayoutManager(context));
        selectedList.setAdapter(selectionAdapter);

        if (categories.size() > 0) {
            CategoryModel first = (CategoryModel) categories.get(0);
            categoryId = first.getId();
            categoryTitle.setText(first.getName());
            categoryLabel.setText(first.getName());
            channels = ChannelRepository.getInstance().getChannelsByCategory(first, "", m3u, 0);
        }
        showChannels();
        showSelection();
        searchBox.requestFocus();
        requireDialog().setOnKeyListener(new KeyHandler(this, 0));
        return view;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.txt_category) {
            GroupFragment picker = new GroupFragment();
            picker.groups = categories;
            picker.selectedPosition = selectedCategory;
            picker.owner = new AddChannelDialogHolder(this);
            picker.show(getParentFragmentManager(), "fragment_group");
        } else if (id == R.id.txt_search) {
            ChannelSearchFragment search = new ChannelSearchFragment();
            // The same list object, so the picks made there are this dialog's picks.
            search.selectedNames = selectedNames;
            search.owner = new AddChannelDialogHolder(this);
            search.show(getParentFragmentManager(), "fragment_search_channel");
        } else if (id == R.id.btn_select_all || id == R.id.btn_clear_all) {
            // Acts on the channels shown; picks from other categories stay.
            for (Object channel : channels) {
                String name = ((EPGChannel) channel).getName();
                if (id == R.id.btn_clear_all) {
                    selectedNames.removeAll(Collections.singletonList(name));
                } else if (!selectedNames.contains(name)) {
                    selectedNames.add(name);
                }
            }
            showChannels();
            showSelection();
        } else if (id == R.id.btn_clear) {
            selectedNames.clear();
            showChannels();
            showSelection();
        } else if (id == R.id.btn_complete) {
            listener.update(selectedNames);
            dismiss();
        }
    }

    /** Ticks the shown channels that are picked. */
    private void showChannels() {
        channelFlags = new boolean[channels.size()];
        for (int i = 0; i < channels.size(); i++) {
            channelFlags[i] = !selectedNames.contains(((EPGChannel) channels.get(i)).getName());
        }
        channelAdapter.setChannels(channels, channelFlags);
    }

    /**
     * The picked list and its count against 300; Complete shows only while something is picked,
     * the empty state only while nothing is (as ChannelSelectionHandler keeps them).
     */
    private void showSelection() {
        boolean picked = selectedNames.size() > 0;
        completeButton.setVisibility(picked ? View.VISIBLE : View.GONE);
        emptyStateView.setVisibility(picked ? View.GONE : View.VISIBLE);
        hintView.setVisibility(picked ? View.GONE : View.VISIBLE);
        selectionAdapter.setItems(selectedNames);
        countText.setText(selectedNames.size() + "/300");
    }
}
