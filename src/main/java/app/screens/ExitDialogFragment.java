/*
 * Shows an exit prompt whose title, description and cancel visibility come from newInstance, with
 * buttons labeled Exit and Play Next. onCreateView fills the texts, hides Play Next when
 * hideCancel is true, and attaches ExitDialogClickListener to the two buttons with codes 0 and 1.
 * newInstance does not set callback, so the caller assigns it.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import iptv.player.smarterse.R;

public class ExitDialogFragment extends DialogFragment {

    // view properties
    public TextView titleView, descriptionView;
    public Button exitButton, playNextButton;

    //vars
    public String title, description;
    /**
     * When true, the Play Next button is removed from the layout rather than only made invisible.
     */
    public boolean hideCancel = false;
    public ExitDialogListener callback;

    public static ExitDialogFragment newInstance(String title, String description, boolean hideCancel) {
        ExitDialogFragment instance = new ExitDialogFragment();
        instance.title = title;
        instance.description = description;
        instance.hideCancel = hideCancel;
        return instance;
    }

    @Override
    public final void onCreate(Bundle saved) {
        super.onCreate(saved);
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_exit, container, false);
        // view declaration
        titleView = view.findViewById(R.id.txt_quit);
        descriptionView = view.findViewById(R.id.txt_description);

        // Properties
        titleView.setText(title);
        descriptionView.setText(description);

        // buttons
        exitButton = view.findViewById(R.id.btn_ok);
        playNextButton = view.findViewById(R.id.btn_cancel);
        exitButton.setText("Exit");
        playNextButton.setText("Play Next");

        titleView.setAllCaps(true);

        // Focus goes to whichever button stays visible: Exit when Play Next is hidden, and Play
        // Next otherwise.
        if (hideCancel) {
            playNextButton.setVisibility(View.GONE); // hide cancel button
            exitButton.requestFocus();
        } else {
            playNextButton.requestFocus();
        }

        // Action 0 plays next and runs dismiss(); action 1 only calls onExit.
        playNextButton.setOnClickListener(new ExitDialogClickListener(this,0));
        exitButton.setOnClickListener(new ExitDialogClickListener(this,1));
        return view;
    }
}
