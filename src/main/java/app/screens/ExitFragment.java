/*
 * Shows a two-button confirmation dialog whose title, description and button labels come from
 * newInstance. Cancel and confirm each get an ExitFragmentClickListener that calls into callback,
 * which the caller assigns after newInstance and before either button is pressed.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import iptv.player.smarterse.R;

public class ExitFragment extends androidx.fragment.app.DialogFragment {
    public String title;
    public String description;
    public ExitCallback callback;
    public TextView titleText;
    public TextView descriptionText;
    public Button confirmButton;
    public Button cancelButton;
    public String confirmText;
    public String cancelText;

    /**
     * Values go into plain fields, which onCreateView reads when the view is built.
     */
    public static ExitFragment newInstance(String title, String description, String confirmText, String cancelText) {
        ExitFragment exitFragment = new ExitFragment();
        exitFragment.title = title;
        exitFragment.description = description;
        exitFragment.confirmText = confirmText;
        exitFragment.cancelText = cancelText;
        return exitFragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exit, container, false);
        this.titleText = view.findViewById(R.id.txt_quit);
        this.descriptionText = view.findViewById(R.id.txt_description);
        this.titleText.setText(this.title);
        this.descriptionText.setText(this.description);
        this.confirmButton = view.findViewById(R.id.btn_ok);
        this.cancelButton = view.findViewById(R.id.btn_cancel);
        // Action 0 makes cancel also dismiss this dialog; action 1 makes confirm only call the
        // callback.
        this.cancelButton.setOnClickListener(new ExitFragmentClickListener(this, 0));
        this.confirmButton.setOnClickListener(new ExitFragmentClickListener(this, 1));
        this.confirmButton.setText(this.confirmText);
        this.cancelButton.setText(this.cancelText);
        // Dialog key events go to the shared KeyHandler bound to this fragment.
        requireDialog().setOnKeyListener(new KeyHandler(this, 3));
        // Cancel starts focused, so confirming without moving focus runs the cancel action rather
        // than onExit.
        this.cancelButton.requestFocus();
        return view;
    }
}
