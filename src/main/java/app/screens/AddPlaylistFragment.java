/*
 * Collects a playlist in a dialog, builds a JSON description of it, scrambles and encodes it, and
 * posts it to a remote endpoint along with several tokens derived from the device. A playlist is
 * either a plain M3U link, or a server plus username and password in Xtream mode. onCreateView
 * loads the saved app info and playlist list, prefills the form when editIndex points at an
 * existing entry, and calls updateFormMode to show or hide the credential fields. The add button
 * leads to savePlaylist. The reply comes back through onResult, which stores the returned entry
 * into the shared playlists list, saves appInfo and shows a success dialog, or opens a
 * no-connection dialog when the reply is null.
 */
package app.screens;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import callbacks.RetryCallback;
import app.category.AdultCategoryList;
import dialogs.DialogClickListener;
import dialogs.SuccessDialog;
import encoding.EncodingUtils;
import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.ScreenHost;
import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.AppInfoModel;
import iptv.player.smarterse.models.WordModels;
import app.network.JsonCallback;
import app.network.JsonRequestSender;
import views.FragmentTransactions;
import utils.AppUtils;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class AddPlaylistFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener, JsonCallback {
    public Context context;
    /**
     * playlistId stays empty for a new playlist and is filled from the edited entry in
     * onCreateView, then passed into savePlaylist as the id.
     */
    public String playlistName = "", playlistType = "general", username = "", password = "", playlistId = "", playlistUrl = "";
    public WordModels words = new WordModels();
    public PreferenceHelper preferenceHelper;
    /**
     * True shows the username and password fields and makes savePlaylist build a get.php URL from
     * them; it is set by the two mode buttons and by onCreateView when the edited entry's URL
     * holds credentials.
     */
    public boolean xtreamMode = false;
    /**
     * Replaced by appInfo's list in onCreateView when appInfo exists, so the set or add in
     * onResult changes that same list before it is stored back into appInfo.
     */
    public List<AppInfoModel.UrlModel> playlists = new ArrayList<>();
    public AppInfoModel appInfo;
    /**
     * Index into playlists of the entry being edited; -1 means a new playlist, which onResult
     * appends. It must be set before onCreateView runs to open in edit mode.
     */
    public int editIndex = -1;
    public DismissListener uploadListener;
    public TextView titleText, urlText, macAddressText, macAddressLabel, usernameLabel, listNameLabel, passwordLabel;
    public EditText nameInput, urlInput, usernameInput, passwordInput;
    public Button xtreamButton, m3uButton, addButton;
    public ImageButton backButton;

    /**
     * Validates the form, fills the playlist fields and sends one request. It returns early with a
     * toast when the URL is empty, or in Xtream mode when the username or password is empty, so
     * nothing is sent.
     */
    public final void savePlaylist(String id) {
        //set playlist data
        playlistType = "general";
        // Credentials are cleared on every call so values from an earlier Xtream attempt do not
        // reach the password-based tokens below in M3U mode.
        username = "";
        password = "";

        // An empty name becomes a numbered default, e.g. with two saved playlists it becomes
        // "Playlist3", and is written back into the field.
        if (nameInput.getText().toString().isEmpty()) {
            playlistName = "Playlist" + (playlists.size() + 1);
            nameInput.setText(playlistName);
        }
        playlistName = nameInput.getText().toString();

        //validations
        if (urlInput.getText().toString().isEmpty()) {
            Toast.makeText(context, words.getPut_m3u_link(), Toast.LENGTH_SHORT).show();
            return;
        } else playlistUrl = urlInput.getText().toString().trim();
        if (xtreamMode) {
            playlistType = "general";
            if (usernameInput.getText().toString().isEmpty()) {
                Toast.makeText(context, words.getPut_username(), Toast.LENGTH_SHORT).show();
                return;
            } else if (passwordInput.getText().toString().isEmpty()) {
                Toast.makeText(context, words.getPut_password(), Toast.LENGTH_SHORT).show();
                return;
            } else {
                username = usernameInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();
                playlistUrl = (playlistUrl + "/get.php?username=" + username + "&password=" + password + "&output=ts&type=m3u_plus").trim();
            }
        }

        String macAddress = preferenceHelper.getMacAddress().toLowerCase();
        String appType = preferenceHelper.getAppType();
        String version = MyApp.appVersion;
        JSONObject insidedata = new JSONObject();
        try {
            insidedata.put("mac_address", macAddress);
            insidedata.put("playlist_id", id);
            insidedata.put("playlist_name", playlistName);
            insidedata.put("playlist_url", playlistUrl);
            insidedata.put("playlist_type", playlistType);
            insidedata.put("app_type", appType);
            insidedata.put("version", version);
        } catch (Exception e) {
        }
        // Base64 flag 0 is DEFAULT, which wraps long output into lines and ends with a newline;
        // trim drops only the line breaks at the ends.
        byte[] encrypt_data = insidedata.toString().getBytes(StandardCharsets.UTF_8);
        String encode_data = new String(Base64.encode(encrypt_data, 0));
        encode_data = encode_data.trim();
        // insert random characters at a random position (at most 42) and append both lengths encoded
        int math_random = new Random().nextInt(20);
        int cut_value = new Random().nextInt(encode_data.length());
        if (cut_value > 42) {
            cut_value = 42;
        }
        String character_range = EncodingUtils.randomChars(math_random);
        String value1 = encode_data.substring(0, cut_value);
        String value2 = encode_data.substring(cut_value);
        String let_value = value1 + character_range + value2;
        encode_data = let_value + EncodingUtils.encodeNumber(15 + cut_value) + EncodingUtils.encodeNumber(math_random);

        // One timestamp is shared by all tokens built from it. Key 1 joins the device key with
        // sData and 2 * sData as decimal text, e.g. sData 1000 appends "10002000". Each token has
        // CR and LF stripped so it stays on one line; encryptKey5 uses encodeKey instead of
        // encodeToken.
        long sData = System.currentTimeMillis();
        String mKeyGenerate = AppUtils.getDeviceKey(getContext()) + sData + 2 * sData;
        String encryptKey = EncodingUtils.encodeToken(mKeyGenerate).replaceAll("[\\n\\r]", "");
        String mKeyGenerate2 = AppUtils.getDeviceKey(getContext()) + "___" + password;
        String encryptKey2 = EncodingUtils.encodeToken(mKeyGenerate2).replaceAll("[\\n\\r]", "");
        String mKeyGenerate3 = AppUtils.getDeviceKey(getContext()) + "___" + password + "__" + sData;
        String encryptKey3 = EncodingUtils.encodeToken(mKeyGenerate3).replaceAll("[\\n\\r]", "");
        String mKeyGenerate4 = AppUtils.getDeviceKey(getContext()) + sData;
        String encryptKey4 = EncodingUtils.encodeToken(mKeyGenerate4).replaceAll("[\\n\\r]", "");
        String mKeyGenerate6 = AppUtils.getDeviceKey(getContext());
        String encryptKey6 = EncodingUtils.encodeToken(mKeyGenerate6).replaceAll("[\\n\\r]", "");

        String mKeyGenerate5 = AppUtils.getDeviceKey(getContext());
        String encryptKey5 = EncodingUtils.encodeKey(mKeyGenerate5).replaceAll("[\\n\\r]", "");
        final String sData1 = encode_data;

        // This fragment is the callback, so the reply arrives in onResult. The keys are passed in
        // the order 1, 2, 3, 4, 6, 5.
        JsonRequestSender jsonRequestSender = new JsonRequestSender(getContext(), 1000);
        jsonRequestSender.callback = this;
        jsonRequestSender.sendRequest(EncodingUtils.encodePayload(sData1), AdultCategoryList.endpoint, encryptKey, encryptKey2, encryptKey3, encryptKey4, encryptKey6, encryptKey5);
    }

    /**
     * Builds a custom success dialog from a layout with localized labels. Both buttons share one
     * ScreenHost built with 13 and this fragment; DialogClickListener tells them apart by 0 for OK
     * and 1 for cancel.
     */
    public final void showSuccessDialog() {
        String playlistUploadedMessage = words.getStr_playlist_uploaded_successfully();
        String okLabel = words.getOk();
        String cancelLabel = words.getCancel();
        ScreenHost listener = new ScreenHost(13, this);
        SuccessDialog dialog = new SuccessDialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_success);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button okButton = dialog.findViewById(R.id.btn_ok);
        Button cancelButton = dialog.findViewById(R.id.btn_cancel);
        okButton.setText(okLabel);
        cancelButton.setText(cancelLabel);
        TextView nameText = dialog.findViewById(R.id.txt_name);
        TextView messageText = dialog.findViewById(R.id.txt_description);
        messageText.setText(playlistUploadedMessage);
        DialogClickListener okHandler = new DialogClickListener(dialog, listener, 0);
        okButton.setOnClickListener(okHandler);
        DialogClickListener cancelHandler = new DialogClickListener(dialog, listener, 1);
        cancelButton.setOnClickListener(cancelHandler);
        okButton.requestFocus();
        dialog.show();
    }

    /**
     * Applies xtreamMode to the form: it relabels the URL field, shows or hides the credential
     * fields, and rewires D-pad focus so moving down never lands on a hidden field. It needs the
     * views bound in onCreateView.
     */
    public final void updateFormMode() {
        if (xtreamMode) {
            urlText.setText(words.getPort());
            usernameLabel.setText(words.getUsername());
            passwordLabel.setText(words.getPassword());

            usernameLabel.setVisibility(View.VISIBLE);
            passwordLabel.setVisibility(View.VISIBLE);
            usernameInput.setVisibility(View.VISIBLE);
            passwordInput.setVisibility(View.VISIBLE);

            // In Xtream mode, down from name goes to username, down from URL goes to password, and
            // up from add goes to username.
            nameInput.setNextFocusDownId(R.id.et_username);
            urlInput.setNextFocusDownId(R.id.et_password);
            addButton.setNextFocusUpId(R.id.et_username);
            xtreamButton.requestFocus();
        } else {
            urlText.setText(words.getEnter_m3u());
            usernameLabel.setVisibility(View.GONE);
            passwordLabel.setVisibility(View.GONE);
            usernameInput.setVisibility(View.GONE);
            passwordInput.setVisibility(View.GONE);

            // With the credential fields gone, down from either input jumps straight to the add
            // button.
            nameInput.setNextFocusDownId(R.id.btn_add);
            urlInput.setNextFocusDownId(R.id.btn_add);
            addButton.setNextFocusUpId(R.id.et_name);
            m3uButton.requestFocus();
        }
    }

    /**
     * A non-null reply must hold id, name and url. The new model replaces the edited entry or is
     * appended, and appInfo is saved through both preferenceHelper and AppUtils before the success
     * dialog appears. A missing key throws JSONException, which is caught, so nothing is saved and
     * no dialog shows.
     */
    @Override
    public final void onResult(JSONObject jsonObject, int errorCode) {
        if (jsonObject != null) {
            try {

                AppInfoModel.UrlModel model = new AppInfoModel.UrlModel();
                model.setId(jsonObject.getString("id"));
                model.setName(jsonObject.getString("name").trim());
                model.setUrl(jsonObject.getString("url").trim());
                if (editIndex != -1) {
                    playlists.set(editIndex, model);
                } else {
                    playlists.add(model);
                }
                appInfo.setResult(playlists);
                preferenceHelper.setAppInfo(appInfo);
                AppUtils.saveAppInfo(appInfo);
                showSuccessDialog();
            } catch (Exception e) {

            }
        } else {
            androidx.fragment.app.FragmentManager fm = getParentFragmentManager();
            androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
            // If a no-connection dialog is already present, it is handed to removeFragment and no
            // new one opens. A second failure therefore closes the dialog instead of stacking
            // another.
            androidx.fragment.app.Fragment prev = fm.findFragmentByTag("no_connection");
            if (prev != null) {
                FragmentTransactions.removeFragment(ft, prev, false);
                return;
            }

            String checkNetworkMessage = words.getCheck_internet();
            NoConnectionFragment dialog = new NoConnectionFragment();
            dialog.context = getContext();
            dialog.message = checkNetworkMessage;
            // The retry callback is built with 12 and this fragment.
            RetryCallback listener = new RetryCallback(12, this);
            dialog.retryHandler = listener;
            dialog.show(fm, "no_connection");
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_add_playlist, viewGroup, false);

        // Preferences, localized words and saved app info are loaded here, so savePlaylist and
        // onResult depend on onCreateView having run.
        preferenceHelper = new PreferenceHelper(getContext());
        words = AppHelper.getWordModels(getContext());
        appInfo = preferenceHelper.getAppInfo();
        // With no saved app info, playlists stays the initial empty list and appInfo stays null.
        if (appInfo != null) {
            playlists = appInfo.getResult();
        }

        backButton = view.findViewById(R.id.btn_back);
        titleText = view.findViewById(R.id.txt_name);
        xtreamButton = view.findViewById(R.id.txt_add_xc);
        m3uButton = view.findViewById(R.id.txt_add_m3u);
        macAddressText = view.findViewById(R.id.txt_mac_address);
        macAddressLabel = view.findViewById(R.id.str_mac_address);
        listNameLabel = view.findViewById(R.id.str_list_name);
        urlText = view.findViewById(R.id.str_url);
        usernameLabel = view.findViewById(R.id.str_username);
        passwordLabel = view.findViewById(R.id.str_password);
        nameInput = view.findViewById(R.id.et_name);
        urlInput = view.findViewById(R.id.et_url);
        usernameInput = view.findViewById(R.id.et_username);
        passwordInput = view.findViewById(R.id.et_password);
        addButton = view.findViewById(R.id.btn_add);

        backButton.setOnClickListener(this);
        xtreamButton.setOnClickListener(this);
        m3uButton.setOnClickListener(this);
        addButton.setOnClickListener(this);

        titleText.setText(words.getAdd_playlist());
        xtreamButton.setText(words.getXtreme_codes());
        m3uButton.setText(words.getAdd_m3u());
        addButton.setText(words.getAdd_playlist());
        macAddressText.setText(preferenceHelper.getMacAddress());
        macAddressLabel.setText(words.getMac_address());
        listNameLabel.setText(words.getPlaylist_name());
        if (editIndex != -1) {
            // An edited entry counts as Xtream when its URL contains both "username" and
            // "password"; otherwise its raw URL goes straight into the URL field.
            if (playlists.get(editIndex).getUrl().contains("username") && playlists.get(editIndex).getUrl().contains("password")) {
                xtreamMode = true;
                // split an Xtream Codes url into server, username and password
                String portUrl = "";
                try {
                    URL url = new URL(playlists.get(editIndex).getUrl().replaceAll(" ", "").trim());
                    portUrl = url.getProtocol() + "://" + url.getAuthority();
                } catch (Exception e) {
                }
                urlInput.setText(portUrl);
                String urlUsername = "";
                try {
                    // Takes the value of the first query parameter here and of the second below,
                    // matching the order savePlaylist writes. Any failure, such as a missing '=',
                    // leaves the field empty.
                    urlUsername = new URL(playlists.get(editIndex).getUrl().replaceAll(" ", "").trim()).getQuery().split("&")[0].split("=")[1];
                } catch (Exception e) {
                }
                usernameInput.setText(urlUsername);
                String urlPassword = "";
                try {
                    urlPassword = new URL(playlists.get(editIndex).getUrl().replaceAll(" ", "").trim()).getQuery().split("&")[1].split("=")[1];
                } catch (Exception e) {
                }
                passwordInput.setText(urlPassword);
            } else {
                xtreamMode = false;
                urlInput.setText(playlists.get(editIndex).getUrl());
            }
            nameInput.setText(playlists.get(editIndex).getName());
            // Keeping the id makes savePlaylist send it. onResult then replaces the entry at
            // editIndex instead of appending.
            playlistId = playlists.get(editIndex).getId();
            addButton.setText(words.getStr_update_playlist());
            titleText.setText(words.getStr_edit_playlist());
        }

        // Runs after the prefill so the chosen mode sets labels, visibility and focus.
        updateFormMode();

        requireDialog().setOnKeyListener(new KeyHandler(this, 1));
        return view;
    }

    @Override
    public final void onClick(View view) {
        // The mode buttons flip xtreamMode and refresh the form, add starts the upload, and back
        // closes the dialog without saving.
        int viewId = view.getId();

        if (viewId == R.id.txt_add_xc) {
            xtreamMode = true;
            updateFormMode();
        } else if (viewId == R.id.txt_add_m3u) {
            xtreamMode = false;
            updateFormMode();
        } else if (viewId == R.id.btn_add) {
            savePlaylist(playlistId);
        } else if (viewId == R.id.btn_back) {
            dismiss();
        }
    }
}
