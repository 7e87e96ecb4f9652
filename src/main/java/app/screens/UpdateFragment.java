/*
 * Shows an update prompt with a description and two labeled buttons, all set through fields before
 * showing. When updateAvailable is true, confirm starts an ApkDownloadTask for the link in the
 * settings activity's appInfo and keeps the dialog open; otherwise confirm, like cancel, just
 * dismisses.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.ApkDownloadTask;
import iptv.player.smarterse.activities.SettingActivity;
import iptv.player.smarterse.activities.SettingsResultHandler;

public class UpdateFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {
    public Button cancelButton;
    public Button confirmButton;
    public TextView descriptionText;
    public String confirmLabel = "";
    public String cancelLabel = "";
    /**
     * Read only on confirm with an update available, so it must be set whenever updateAvailable is
     * true.
     */
    public SettingsResultHandler settingsHolder;
    public String descriptionString = "";
    /**
     * False by default, so confirm acts as a plain close unless the opener sets it.
     */
    public boolean updateAvailable = false;

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            if (this.updateAvailable) {
                // The task receives the link as its single string argument.
                String[] params = new String[1];
                SettingActivity activity = this.settingsHolder.activity;
                utils.AppInitializer.init();
                ApkDownloadTask task = new ApkDownloadTask(activity);
                params[0] = activity.appInfo.getApk_link();
                task.execute(params);
                // Returns without dismiss, so the dialog stays on screen after the task starts.
                return;
            }
            dismiss();
            return;
        }
        if (v.getId() == R.id.btn_cancel) {
            dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update, container, false);
        this.descriptionText = view.findViewById(R.id.txt_description);
        this.confirmButton = view.findViewById(R.id.btn_ok);
        this.cancelButton = view.findViewById(R.id.btn_cancel);
        this.confirmButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.descriptionText.setText(this.descriptionString);
        this.confirmButton.setText(this.confirmLabel);
        this.cancelButton.setText(this.cancelLabel);
        return view;
    }
}
