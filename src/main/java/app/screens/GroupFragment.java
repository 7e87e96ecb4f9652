/*
 * Shows a dialog listing groups, with a back button and a header label. groups and
 * selectedPosition must be set before onCreateView runs. The list gets a MixedListAdapter whose
 * callback is a kind-2 DispatchLambda bound to this fragment. On TV devices the grid is set up as
 * a single non-looping column that starts at selectedPosition and keeps focus across layouts.
 * Elsewhere it uses a linear layout manager and ignores selectedPosition.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.callbacks.DispatchLambda;
import app.ui.adapter.MixedListAdapter;
import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.ChildSelectListener;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.models.WordModels;
import iptv.player.smarterse.view.LiveVerticalGridView;

import java.util.ArrayList;

public class GroupFragment extends androidx.fragment.app.DialogFragment {
    public LiveVerticalGridView categoryList;
    public ArrayList groups;
    public int selectedPosition = 0;
    public MixedListAdapter adapter;
    public WordModels strings;
    public AddChannelDialogHolder owner;
    public ImageButton backButton;
    public TextView addLabel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The two-argument inflate attaches the layout to container when container is non-null and
        // then returns container. The findViewById calls below still reach the inflated children
        // through it.
        View view = inflater.inflate(R.layout.fragment_group, container);
        this.strings = AppHelper.getWordModels(getContext());
        this.backButton = view.findViewById(R.id.btn_back);
        this.addLabel = view.findViewById(R.id.txt_add);
        // A kind-5 ScreenClickListener bound to this fragment handles the back button.
        this.backButton.setOnClickListener(new ScreenClickListener(5, this));
        this.categoryList = view.findViewById(R.id.category_list);
        this.addLabel.setText(this.strings.getStr_my_group());

        // The adapter's fields are assigned directly. items shares the groups list object, so the
        // adapter sees later changes made to groups.
        DispatchLambda callback = new DispatchLambda(2, this);
        MixedListAdapter mixedAdapter = new MixedListAdapter();
        mixedAdapter.items = this.groups;
        mixedAdapter.extra = callback;
        this.adapter = mixedAdapter;

        // Focus-driven grid setup on TV devices, a plain vertical list otherwise
        if (AppHelper.isTvDevice(getContext())) {
            // The selected position is set before the adapter is attached in the final step.
            this.categoryList.setSelectedPosition(this.selectedPosition);
            this.categoryList.setNumColumns(1);
            this.categoryList.setLoop(false);
            this.categoryList.setPreserveFocusAfterLayout(true);
            // The one-element array gives the kind-24 selection listener a mutable slot, initially
            // null.
            View[] views = {null};
            this.categoryList.setOnChildViewHolderSelectedListener(new ChildSelectListener(24, views));
        } else {
            // The non-TV path never applies selectedPosition.
            this.categoryList.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        // Attached last on both paths, after layout configuration.
        this.categoryList.setAdapter(this.adapter);
        return view;
    }
}
