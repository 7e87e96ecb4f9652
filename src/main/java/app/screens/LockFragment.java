/*
 * Dialog asking for a PIN. newInstance records the expected pin. onCreateView sets the localized
 * hint and button text, limits input to four characters, and passes the OK tap to
 * ScreenClickListener with code 6.
 */
package app.screens;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import iptv.player.smarterse.R;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.models.WordModels;

public class LockFragment extends androidx.fragment.app.DialogFragment {
    public EditText pinInput;
    public Button okButton;
    /**
     * Not set by newInstance, so a caller must assign it directly.
     */
    public PasswordCallback callback;
    public String pin;

    public static LockFragment newInstance(String pin) {
        LockFragment fragment = new LockFragment();
        fragment.pin = pin;

        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lock, container, false);
        pinInput = view.findViewById(R.id.et_pass);
        okButton = view.findViewById(R.id.btn_ok);
        WordModels words = AppHelper.getWordModels(getContext());
        pinInput.setHint(words.getPut_pin_code());
        okButton.setText(words.getOk());

        // LengthFilter(4) cuts typed or pasted text beyond four characters. setFilters replaces
        // any filters defined in the layout.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(4);
        pinInput.setFilters(filterArray);

        okButton.setOnClickListener(new ScreenClickListener(6,this));
        return view;
    }

}
