/*
 * Lets the user tick or untick channels in a searchable grid and hands the result to the
 * add-channel dialog. Picks are tracked twice: selectedNames holds channel names, and
 * selectedFlags holds one flag per row of channels, true for an unpicked row, so both must change
 * together. Select-all and clear act only on the channels now listed. Back or confirm pushes
 * selectedNames into owner.dialog, saves it there, rebuilds that dialog's flags over its own
 * channel list and closes this screen.
 */
package app.screens;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.callbacks.DispatchLambda;
import app.callbacks.SearchTextWatcher;
import app.tasks.DelayedRunnable;
import app.ui.adapter.AddChannelAdapter;
import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.ChildSelectListener;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.models.EPGChannel;
import iptv.player.smarterse.models.WordModels;
import iptv.player.smarterse.view.LiveVerticalGridView;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Search screen for picking channels. Picks are kept by name in selectedNames and copied back to
 * the AddChannelDialog held by owner on back or confirm.
 */
public class ChannelSearchFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {
    /**
     * Names rather than channel objects, so a pick outlives a change of the listed channels; the
     * select-all loop keeps each name at most once.
     */
    public List selectedNames = new ArrayList();
    public AddChannelDialogHolder owner;
    public DelayedRunnable pendingSearch;
    public LinearLayout clearButton;
    public LinearLayout selectAllButton;
    public LinearLayout completeButton;
    public ImageButton backButton;
    public LiveVerticalGridView channelGrid;
    public AddChannelAdapter channelAdapter;
    /**
     * The channels now shown in the grid; the onClick loops index this list and selectedFlags in
     * step.
     */
    public AbstractList channels = new ArrayList();
    public TextView selectAllLabel;
    public TextView clearAllLabel;
    public TextView completeLabel;
    public WordModels words;
    public int pendingIndex;
    public ArrayList pendingList;
    public EditText searchBox;
    public TextView countText;
    public final Handler handler = new Handler();
    /**
     * One flag per entry of channels, in the same order. A flag is true when that channel is not
     * picked, the same rule AddChannelDialog uses for channelFlags. The array must be at least
     * channels.size() long, or the loops in onClick throw.
     */
    public boolean[] selectedFlags;
    public boolean isM3uMode = false;
    public int numColumns = 2;

    @Override
    public final void onClick(View v) {
        // Index for the clear loop only; the select-all branch uses its own counter.
        int i = 0;

        if (v.getId() == R.id.ly_all) {

            if (this.channels.size() > 0) {
                // Example: channels A and B with selectedNames [B] end as [B, A] with both flags
                // false, and B is not added twice.
                for (int index = 0; index < this.channels.size(); index++) {
                    this.selectedFlags[index] = false;
                    if (!this.selectedNames.contains(((EPGChannel) this.channels.get(index)).getName())) {
                        this.selectedNames.add(((EPGChannel) this.channels.get(index)).getName());
                    }
                }
                // The adapter gets the same list and the updated flag array so the rows redraw as
                // ticked.
                this.channelAdapter.setChannels(this.channels, this.selectedFlags);
            }


        } else if (v.getId() == R.id.ly_clear) {

            if (this.channels.size() > 0) {

                // Only names of listed channels are removed, so picks made while other channels
                // were listed stay in selectedNames. Since select-all never adds a duplicate, one
                // remove call per name is enough.
                while (i < this.channels.size()) {
                    this.selectedFlags[i] = true;
                    this.selectedNames.remove(((EPGChannel) this.channels.get(i)).getName());
                    i++;
                }
                this.channelAdapter.setChannels(this.channels, this.selectedFlags);
            }
        } else if (v.getId() == R.id.btn_back || v.getId() == R.id.ly_complete) {
            AddChannelDialog fragment = this.owner.dialog;
            // The dialog now holds this same list object, and its counter shows the size over 300,
            // so three picks give 3/300.
            fragment.selectedNames = this.selectedNames;
            fragment.countText.setText(fragment.selectedNames.size() + "/300");
            fragment.selectionAdapter.setItems(fragment.selectedNames);
            // Saves the names under the dialog's listKey before its grid is rebuilt.
            fragment.storage.saveList(fragment.listKey, fragment.selectedNames);
            // A flag is true for each channel that is not among the selected names
            fragment.channelFlags = new boolean[fragment.channels.size()];
            // The flags cover the dialog's own channel list, not this screen's list, so their
            // length follows fragment.channels.
            for (int index = 0; index < fragment.channels.size(); index++) {
                fragment.channelFlags[index] = !fragment.selectedNames.contains(((EPGChannel) fragment.channels.get(index)).getName());
            }
            fragment.channelAdapter.setChannels(fragment.channels, fragment.channelFlags);
            // Dismissal comes last, after every dialog field has been updated.
            dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_channel, container, false);
        this.words = AppHelper.getWordModels(getContext());

        Context context = getContext();
        boolean isM3u = false;

        new com.google.gson.Gson();
        // If the read throws, isM3uMode stays false.
        SharedPreferences prefs = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);

        try {
            isM3u = prefs.getBoolean("is_m3u", false);
        } catch (Exception e) {
        }
        this.isM3uMode = isM3u;

        this.selectAllButton = view.findViewById(R.id.ly_all);
        this.clearButton = view.findViewById(R.id.ly_clear);
        this.completeButton = view.findViewById(R.id.ly_complete);
        this.backButton = view.findViewById(R.id.btn_back);
        this.selectAllButton.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
        this.completeButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);

        this.searchBox = view.findViewById(R.id.et_search);
        this.channelGrid = view.findViewById(R.id.channel_list);

        this.countText = view.findViewById(R.id.txt_add);
        selectAllLabel = view.findViewById(R.id.txt_category);
        clearAllLabel = view.findViewById(R.id.str_clear);
        completeLabel = view.findViewById(R.id.str_complete);
        // This header starts with the localized search word; picked counts appear only on the
        // dialog this screen returns to.
        countText.setText(words.getSearch());
        selectAllLabel.setText(words.getSelect_all());
        clearAllLabel.setText(words.getClear_all());
        completeLabel.setText(words.getStr_confirm());
        // Zero length matches the empty list the adapter is built with, so no row is flagged until
        // both are replaced.
        this.selectedFlags = new boolean[0];
        this.channelAdapter = new AddChannelAdapter(getContext(), new ArrayList(), selectedFlags, new DispatchLambda(4, this));
        this.channelGrid.setAdapter(this.channelAdapter);
        // TV devices get a single-column grid that keeps focus across relayouts; other devices use
        // a plain vertical list.
        if (AppHelper.isTvDevice(getContext())) {
            this.channelGrid.setSelectedPosition(0);
            this.channelGrid.setNumColumns(1);
            this.channelGrid.setPreserveFocusAfterLayout(true);
            View[] firstView = new View[1];
            firstView[0] = null;
            this.channelGrid.setOnChildViewHolderSelectedListener(new ChildSelectListener(26, firstView));
        } else {
            this.channelGrid.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        this.searchBox.addTextChangedListener(new SearchTextWatcher(11, this));
        this.searchBox.requestFocus();
        // requireDialog throws IllegalStateException when the fragment has no dialog, so this
        // screen must be opened with show().
        requireDialog().setOnKeyListener(new KeyHandler(this, 9));


        return view;
    }
}
