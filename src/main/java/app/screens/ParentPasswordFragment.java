/*
 * Changes the stored parental PIN. onCreateView loads the preferences and localized words, builds
 * three inputs capped at four characters, and wires both buttons and the key handler. onClick then
 * checks those inputs against the stored PIN before saving, so it relies on onCreateView having
 * run first. Any click other than OK closes the dialog without saving.
 */
package app.screens;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import iptv.player.smarterse.R;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.WordModels;

/**
 * Sets the parental PIN (settings, tag "fragment_parent"). The new PIN is saved only when the
 * current one is typed right and the new one twice alike; it is four characters at most, like
 * LockFragment's input. Back closes it (KeyHandler 8).
 */
public class ParentPasswordFragment extends DialogFragment implements View.OnClickListener {
    public TextView headerText;
    public EditText currentInput, newInput, confirmInput;
    public Button okButton, cancelButton;
    /**
     * Created in onCreateView; onClick uses it both to read the current PIN and to write the new
     * one.
     */
    public PreferenceHelper preferenceHelper;
    /**
     * Starts as an empty word set and is replaced in onCreateView by the app's localized strings,
     * which supply the labels, hints and toast messages.
     */
    public WordModels words = new WordModels();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so that it applies to the dialog before that dialog is
        // built.
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parent_password, container, false);
        preferenceHelper = new PreferenceHelper(getContext());
        words = AppHelper.getWordModels(getContext());
        headerText = view.findViewById(R.id.txt_header);
        currentInput = view.findViewById(R.id.et_current_pin);
        newInput = view.findViewById(R.id.et_new_pin);
        confirmInput = view.findViewById(R.id.et_confirm_pin);
        okButton = view.findViewById(R.id.btn_ok);
        cancelButton = view.findViewById(R.id.btn_cancel);

        headerText.setText(words.getLock());
        currentInput.setHint(words.getPut_pin_code());
        newInput.setHint(words.getPassword());
        confirmInput.setHint(words.getStr_confirm());
        okButton.setText(words.getOk());
        cancelButton.setText(words.getCancel());
        // One filter array is shared by all three fields, so each holds at most four characters,
        // and longer input is cut to four.
        InputFilter[] fourChars = {new InputFilter.LengthFilter(4)};
        currentInput.setFilters(fourChars);
        newInput.setFilters(fourChars);
        confirmInput.setFilters(fourChars);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Focus starts on the current-PIN field, the first value that OK checks.
        currentInput.requestFocus();
        requireDialog().setOnKeyListener(new KeyHandler(this, 8));
        return view;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btn_ok) {
            String current = currentInput.getText().toString();
            String pin = newInput.getText().toString();
            // Same messages as the PIN prompt: empty asks for the PIN, a mismatch is incorrect.
            if (current.isEmpty() || pin.isEmpty()) {
                Toast.makeText(getContext(), words.getPut_pin_code(), Toast.LENGTH_SHORT).show();
            } else if (!current.equals(preferenceHelper.getParentalPin()) || !pin.equals(confirmInput.getText().toString())) {
                Toast.makeText(getContext(), words.getPin_incorrect(), Toast.LENGTH_SHORT).show();
            } else {
                // All field values were read above, before the save and the dismiss call.
                preferenceHelper.setParentalPin(pin);
                dismiss();
            }
        } else {
            // Only OK and Cancel have this listener, so this branch is Cancel, and nothing is
            // saved.
            dismiss();
        }
    }
}
