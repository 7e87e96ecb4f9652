/*
 * Channel search dialog. onCreateView sets up the grid (one non-looping column on TV, a vertical
 * list elsewhere), attaches SearchTextWatcher type 10 to the search box and calls performSearch
 * with an empty keyword. performSearch picks the query by groupIndex, either by category or by one
 * of the user's named groups, and puts the results into a new ContentAdapter on the grid. On TV,
 * KeyHandler type 6 moves focus between the box and the grid.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.callbacks.ChannelEventDispatcher;
import app.callbacks.SearchTextWatcher;
import app.ui.adapter.ContentAdapter;
import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.ChannelRepository;
import iptv.player.smarterse.activities.ChildSelectListener;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.WordModels;
import iptv.player.smarterse.view.LiveVerticalGridView;

import java.util.List;

/**
 * activity must be set through newInstance before onCreateView runs. performSearch also needs helper and
 * channelGrid, which onCreateView creates.
 */
public class SearchFragment extends DialogFragment {
    public ChannelSelectListener listener;  // told of the picked channel
    public AppCompatActivity activity;
    public PreferenceHelper helper;
    public WordModels words = new WordModels();
    public CategoryModel category;
    public EditText searchInput;
    public LiveVerticalGridView channelGrid;
    /**
     * Starts at -1; KeyHandler type 6 sends Up to the search box only when this is 0.
     */
    public int focusIndex = -1;
    public int groupIndex = 0;

    /**
     * Values go straight into fields, not the fragment's arguments Bundle, so a fragment rebuilt
     * by the system starts without them.
     */
    public static SearchFragment newInstance(AppCompatActivity activity, CategoryModel category, int groupIndex, boolean filterFlag) {
        SearchFragment fragment = new SearchFragment();
        fragment.activity = activity;
        fragment.category = category;
        fragment.filterFlag = filterFlag;
        fragment.groupIndex = groupIndex;

        return fragment;
    }

    public boolean filterFlag;
    /**
     * The last query result, handed to each new adapter.
     */
    public io.realm.RealmResults results;

    public final void performSearch(String keyword) {
        // Group index 5 and up are the user's own groups, searched by their channels; the others by category
        if (groupIndex > 4 && groupIndex < helper.getCustomGroupNames().size() + 5) {
            if (helper.getCustomGroupNames().size() > 0) {
                String listName = (String) helper.getCustomGroupNames().get(groupIndex - 5);
                // The group's stored channel names limit the search to that group.
                List customNames = helper.getGroupChannels(listName);
                results = ChannelRepository.getInstance().searchChannels(keyword, customNames);
            }
        } else {
            // Category search with the keyword and the filterFlag from newInstance.
            results = ChannelRepository.getInstance().getChannelsByCategory(category, keyword, filterFlag, 0);
        }
        ContentAdapter adapter = new ContentAdapter(this.activity, results, -1, new ChannelEventDispatcher(2, this));
        this.channelGrid.setAdapter(adapter);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        helper = new PreferenceHelper(activity);
        words = AppHelper.getWordModels(activity);
        searchInput = view.findViewById(R.id.et_search);
        channelGrid = view.findViewById(R.id.recycler_channels);

        if (AppHelper.isTvDevice(this.activity)) {
            this.channelGrid.setNumColumns(1);
            this.channelGrid.setLoop(false);
            this.channelGrid.setPreserveFocusAfterLayout(true);
            View[] tvFocusedView = {null};
            // The one-element array serves as a mutable slot for a view passed to
            // ChildSelectListener.
            this.channelGrid.setOnChildViewHolderSelectedListener(new ChildSelectListener(25, tvFocusedView));
        } else {
            this.channelGrid.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        // Watch the search box's text
        SearchTextWatcher searchTextWatcher = new SearchTextWatcher(10, this);
        this.searchInput.addTextChangedListener(searchTextWatcher);
        // Fills the grid once for an empty keyword before any text is typed.
        performSearch("");

        if (AppHelper.isTvDevice(this.activity)) {
            // On TV the box starts unfocusable so the grid takes first focus; KeyHandler type 6
            // makes it focusable again on Up.
            this.searchInput.setFocusable(false);
        }
        this.channelGrid.requestFocus();
        requireDialog().setOnKeyListener(new KeyHandler(this, 6));

        return view;
    }
}
