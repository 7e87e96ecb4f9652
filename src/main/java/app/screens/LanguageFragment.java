package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.SettingsHolder;
import app.ui.adapter.OptionListAdapter;
import iptv.player.smarterse.R;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.models.WordModels;

import java.util.List;

// The language picker dialog.
// Lists the languages with the current one checked; OK saves the pick and refreshes the settings screen.
public class LanguageFragment extends DialogFragment {
    /**
     * context and languages must be assigned before onCreateView runs, because it reads them directly.
     */
    public SettingsHolder settings;
    public OptionListAdapter languageAdapter;
    public Button okButton, cancelButton;
    public TextView headerText;
    public RecyclerView languageList;
    public Context context;
    public List languages;
    /**
     * Index into languages. It is used for the adapter's highlighted row and for the language
     * saved on OK.
     */
    public int selectedIndex = 0;
    public WordModels words = new WordModels();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_language, container, false);
        words = AppHelper.getWordModels(context);
        okButton = view.findViewById(R.id.btn_ok);
        cancelButton = view.findViewById(R.id.btn_cancel);
        headerText = view.findViewById(R.id.txt_header);
        languageList = view.findViewById(R.id.recyclerGroupsNew);
        okButton.setText(words.getOk());
        cancelButton.setText(words.getCancel());
        headerText.setText(words.getChange_language());

        // The list adapter, with the current language checked and the pick reported back
        CallbackAdapter languageSelectCallback = new CallbackAdapter(5, this);
        OptionListAdapter adapter = new OptionListAdapter(0);
        // The field holds the same list object, not a copy. LanguageDialogClickListener indexes
        // holder.languages with the same selectedIndex, so both lists must line up.
        adapter.items = languages;
        adapter.selected = selectedIndex;
        adapter.listener = languageSelectCallback;
        this.languageAdapter = adapter;
        languageList.setLayoutManager(new LinearLayoutManager(getContext()));
        languageList.setHasFixedSize(true);
        languageList.setAdapter(languageAdapter);
        languageList.scrollToPosition(selectedIndex);
        languageList.requestFocus();

        // Type 0 saves the chosen language and refreshes the settings. Type 1 only calls dismiss().
        okButton.setOnClickListener(new LanguageDialogClickListener(this, 0));
        cancelButton.setOnClickListener(new LanguageDialogClickListener(this, 1));
        // Type 5 moves focus from the list: LEFT goes to OK, RIGHT goes to Cancel.
        requireDialog().setOnKeyListener(new KeyHandler(this, 5));

        return view;
    }
}
