/*
 * Dialog that collects a group name. It fills its labels from the localized word set, optionally
 * prefills the field, and loads the stored custom group names for the duplicate check. OK and back
 * are wired to AddGroupClickListener with actions 0 and 1. The caller must set request, and
 * prefilled with initialName if wanted, before the view is created, because the listener reads
 * them on OK.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import iptv.player.smarterse.R;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.WordModels;
import playback.events.AddGroupRequest;

import java.util.ArrayList;
import java.util.List;

public class AddGroupFragment extends androidx.fragment.app.DialogFragment {
    /**
     * Read only by AddGroupClickListener on OK, where its target is cast to AddGroupActivity.
     */
    public AddGroupRequest request;
    public boolean prefilled = false;
    public String initialName;
    /**
     * Empty until onCreateView replaces it with the stored names. The click listener appends
     * accepted names to it.
     */
    public List existingNames = new ArrayList();
    public WordModels words;
    public Button okButton;
    public EditText nameInput;
    public ImageButton backButton;
    public TextView titleText, namePrompt;
    public PreferenceHelper groupStore;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_group, container);
        groupStore = new PreferenceHelper(getContext());
        words = AppHelper.getWordModels(getContext());

        backButton = rootView.findViewById(R.id.btn_back);
        titleText = rootView.findViewById(R.id.txt_add);
        namePrompt = rootView.findViewById(R.id.txt_pick_name);
        nameInput = rootView.findViewById(R.id.txt_name);
        okButton = rootView.findViewById(R.id.btn_ok);

        titleText.setText(words.getStr_my_group());
        namePrompt.setText(words.getStr_group_name());
        okButton.setText(words.getOk());

        // initialName is used only when prefilled is true. Otherwise the field starts with the
        // layout's content.
        if (prefilled) {
            nameInput.setText(initialName);
        }

        existingNames = groupStore.getCustomGroupNames();

        okButton.setOnClickListener(new AddGroupClickListener(this,0));
        backButton.setOnClickListener(new AddGroupClickListener(this,1));


        nameInput.requestFocus();
        return rootView;
    }

}
