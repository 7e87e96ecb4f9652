/*
 * Dialog listing selectable options. newInstance stores the items, starting row, title and result
 * handler. onCreateView builds the header, the OK and Cancel labels, and a vertical RecyclerView
 * whose OptionListAdapter starts on selectedPosition. Row events go through CallbackAdapter with
 * code 6, and the buttons go through ConfirmClickListener with 0 for OK and 1 for Cancel.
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

public class LiveSortFragment extends androidx.fragment.app.DialogFragment {
    public RecyclerView groupsList;
    /**
     * Supplied by newInstance. The localized words are loaded from this context, not from
     * getContext().
     */
    public Context context;
    public OptionListAdapter adapter;
    public ArrayList items;
    public int selectedPosition = 0;
    /**
     * Shown as the header text exactly as given.
     */
    public String title = "";
    public TextView headerText;
    public Button okButton, cancelButton;
    /**
     * This default instance is replaced in onCreateView.
     */
    public WordModels words = new WordModels();
    public SettingsResultHandler callback;

    /**
     * Stores the arguments as plain fields, not a Bundle; selectedPosition is both the adapter's
     * initial choice and the row passed to onOptionSelected.
     */
    public static LiveSortFragment newInstance(Context context, ArrayList items, int selectedPosition, String title, SettingsResultHandler callback) {
        LiveSortFragment fragment = new LiveSortFragment();
        fragment.context = context;
        fragment.items = items;
        fragment.selectedPosition = selectedPosition;
        fragment.callback = callback;
        fragment.title = title;

        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_live_sort, container, false);
        words = AppHelper.getWordModels(context);

        okButton = rootView.findViewById(R.id.btn_ok);
        cancelButton = rootView.findViewById(R.id.btn_cancel);

        headerText = rootView.findViewById(R.id.txt_header);
        groupsList = rootView.findViewById(R.id.recyclerGroups);

        okButton.setText(words.getOk());
        cancelButton.setText(words.getCancel());

        headerText.setText(title);
        adapter = new OptionListAdapter(items, selectedPosition, new CallbackAdapter(6, this));
        groupsList.setLayoutManager(new LinearLayoutManager(getContext()));
        groupsList.setAdapter(adapter);
        // Scrolls so that a preselected row far down the list is visible. Focus then goes to the
        // list, so key navigation starts there rather than on the buttons.
        groupsList.smoothScrollToPosition(selectedPosition);
        groupsList.requestFocus();

        okButton.setOnClickListener(new ConfirmClickListener(this, 0));
        cancelButton.setOnClickListener(new ConfirmClickListener(this, 1));

        return rootView;
    }

}
