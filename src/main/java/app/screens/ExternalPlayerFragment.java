/*
 * Shows a dialog with a header title, a selectable option list and OK and Cancel buttons. Callers
 * must set items, title, selectedPosition and context before the view is created, because
 * onCreateView reads them. The adapter starts at selectedPosition and sends item events to a
 * kind-3 CallbackAdapter bound to this fragment. Both button clicks go through
 * ExternalPlayerClickListener.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.OptionListAdapter;
import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.SettingsResultHandler;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.models.WordModels;

import java.util.ArrayList;

public class ExternalPlayerFragment extends androidx.fragment.app.DialogFragment {
    public RecyclerView recyclerView;
    public ArrayList items;
    public Context context;
    public OptionListAdapter adapter;
    public WordModels strings = new WordModels();
    public int selectedPosition = 0;
    public Button cancelButton;
    public TextView titleView;
    public String title;
    public Button okButton;
    public SettingsResultHandler listener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_external_player, container, false);
        // Uses the context field, not getContext(), so that field must already be set. The
        // returned WordModels supplies the button labels.
        this.strings = AppHelper.getWordModels(this.context);
        this.okButton = view.findViewById(R.id.btn_ok);
        this.cancelButton = view.findViewById(R.id.btn_cancel);
        this.titleView = view.findViewById(R.id.txt_header);
        this.recyclerView = view.findViewById(R.id.recyclerGroups);
        this.okButton.setText(this.strings.getOk());
        this.cancelButton.setText(this.strings.getCancel());
        this.titleView.setText(this.title);
        // Items and the starting position come from the public fields as they stand at this
        // moment.
        this.adapter = new OptionListAdapter(this.items, this.selectedPosition, new CallbackAdapter(3, this));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setAdapter(this.adapter);
        // Brings the preselected row into view and gives the list initial focus.
        this.recyclerView.smoothScrollToPosition(this.selectedPosition);
        this.recyclerView.requestFocus();
        // Both buttons use one listener class, and the second argument selects the behaviour: 0
        // for OK, 1 for Cancel.
        this.okButton.setOnClickListener(new ExternalPlayerClickListener(this, 0));
        this.cancelButton.setOnClickListener(new ExternalPlayerClickListener(this, 1));
        return view;
    }
}
