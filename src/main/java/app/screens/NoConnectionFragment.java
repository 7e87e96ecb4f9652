/*
 * Shows a dialog with a localized no-connection title, a message set by the caller, and a retry
 * button. The caller assigns context, message and retryHandler before calling show. Retry clicks
 * and dialog key events go to handler objects built with this fragment.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import iptv.player.smarterse.R;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.models.WordModels;

public class NoConnectionFragment extends androidx.fragment.app.DialogFragment {
    public Context context;
    public TextView txt_no_con, txt_check_network;
    public Button btn_retry;
    public RetryHandler retryHandler;
    public WordModels words = new WordModels();
    public String message = "";


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        final View view = layoutInflater.inflate(R.layout.fragment_no_connection, viewGroup, false);
        // Uses the caller-set context field rather than getContext(), so context must be assigned
        // before the dialog is shown.
        words = AppHelper.getWordModels(context);
        txt_no_con = view.findViewById(R.id.txt_no_connection);
        txt_check_network = view.findViewById(R.id.txt_check_network);

        txt_no_con.setText(words.getNo_connection());
        txt_check_network.setText(message);
        btn_retry = view.findViewById(R.id.btn_retry);
        btn_retry.setText(words.getRetry());
        btn_retry.setOnClickListener(new ScreenClickListener(8, this));
        // Retry takes focus so a D-pad user can press it at once.
        btn_retry.requestFocus();
        requireDialog().setOnKeyListener(new KeyHandler(this, 7));
        return view;
    }
}
