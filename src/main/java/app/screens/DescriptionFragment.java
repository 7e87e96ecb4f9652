/*
 * Shows an information dialog with a description, subscription text, the stored MAC address and
 * device key, and continue and cancel buttons. The caller assigns the texts, mode, activityHost
 * and context before the dialog is shown. onCreateView then reads preferences and localized words
 * from that context, fills the views, and binds one DescriptionClickListener per control with
 * codes 0 to 3. That listener reads activityHost and the MAC and key views back from this
 * fragment, so they must stay set while the dialog is open.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.host.PromptHost;
import iptv.player.smarterse.R;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.WordModels;

public class DescriptionFragment extends DialogFragment {

    public String descriptionText, subscriptionText;

    // views
    public TextView descriptionView, subscriptionView, macAddressView, deviceKeyView, deviceKeyLabel, macAddressLabel;
    public Button reloadButton, cancelButton;

    /**
     * A value of -1 changes the continue button's label to OK or to open-website, depending on
     * login state. Any other value keeps the continue label.
     */
    public int mode = 0;
    public PreferenceHelper prefs;
    public PromptHost activityHost;
    public WordModels words = new WordModels();
    /**
     * Assigned by the caller; preferences and words are read from this field, not from getContext().
     */
    public Context context;

    @Override
    public final void onCreate(Bundle saved) {
        super.onCreate(saved);

        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view to its dialog
        // itself.
        View view = inflater.inflate(R.layout.fragment_description, container,false);

        // preferences
        prefs = new PreferenceHelper(context);
        words = AppHelper.getWordModels(context);
        // This is called before getMacAddress reads the stored address further down.
        prefs.load();

        descriptionView = view.findViewById(R.id.txt_description);
        subscriptionView = view.findViewById(R.id.txt_subscription);
        macAddressView = view.findViewById(R.id.txt_mac_address);
        deviceKeyView = view.findViewById(R.id.txt_device_key);
        deviceKeyLabel = view.findViewById(R.id.str_device_key);
        reloadButton = view.findViewById(R.id.btn_reload);
        cancelButton = view.findViewById(R.id.btn_cancel);
        macAddressLabel = view.findViewById(R.id.str_mac_address);

        reloadButton.setText(words.getStr_continue());
        cancelButton.setText(words.getCancel());
        deviceKeyLabel.setText(words.getDevice_key());

        // The labels set above are defaults; mode -1 overrides only the continue button's text.
        if (mode == -1){

            if (AppHelper.isLoggedIn(context)){
                reloadButton.setText(words.getOk());
            } else {
                reloadButton.setText(words.getOpen_website());
            }
        }

        ImageView image = view.findViewById(R.id.image_qr);
        subscriptionView.setText(subscriptionText);
        descriptionView.setText(descriptionText);
        macAddressView.setText(prefs.getMacAddress());
        // The key defaults to an empty string, so the view shows blank text when the preference is
        // missing or when reading it throws, for example if the stored value is not a String.
        String deviceKey = "";
        try {
            deviceKey = prefs.sharedPreferences.getString("device_key", "");
        } catch (Exception e) {
        }
        deviceKeyView.setText(deviceKey);
        macAddressLabel.setText(words.getMac_address());

        reloadButton.setOnClickListener(new DescriptionClickListener(this,0));
        cancelButton.setOnClickListener(new DescriptionClickListener(this,1));
        // Continue gets the initial focus, so key or remote navigation starts there.
        reloadButton.requestFocus();

        ImageView imCopyMac = view.findViewById(R.id.imCopyMac);
        // The two icons use codes 2 and 3 to copy the MAC and the key; the listener treats every
        // code above 2 as the key.
        imCopyMac.setOnClickListener(new DescriptionClickListener(this,2));

        ImageView imCopyKey = view.findViewById(R.id.imCopyKey);
        imCopyKey.setOnClickListener(new DescriptionClickListener(this,3));

        return view;
    }
}
