package iptv.player.smarterse.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.category.CategoryLoader;
import app.network.JsonCallback;
import app.screens.AddPlaylistFragment;
import app.ui.adapter.PortalAdapter;
import iptv.player.smarterse.R;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.AppInfoModel;
import iptv.player.smarterse.models.WordModels;
import utils.AppUtils;
import views.FragmentTransactions;

/**
 * The device's playlists, as the panel last sent them (PortalAdapter, with an add row at the end;
 * SelectionHandler kind 1 takes the clicks): connect, edit or delete one (ConnectFragment), add
 * one (AddPlaylistFragment), copy the MAC address or device key, open the portal's website
 * (ChangePlaylistClickListener). Extra "is_home": opened from Home or its settings, with the
 * current playlist loaded.
 */
public class ChangePlaylistActivity extends AppCompatActivity implements JsonCallback {
    /** JsonRequestSender code of PlaylistDeleteRequest, the delete. */
    public static final int DELETE = 2000;

    public WordModels labels = new WordModels();
    public PreferenceHelper preferenceHelper;
    public List<AppInfoModel.UrlModel> playlists = new ArrayList<>();
    /** The playlist last clicked. */
    public AppInfoModel.UrlModel selectedPlaylist;
    /** Position of the current playlist (the one loaded last), -1 if none is listed. */
    public int selectedIndex = -1;
    /** The row that has the focus. */
    public int focusedPosition;
    /**
     * Carried by the delete request's tokens where the add form's carry the password; this screen
     * has none, so it is empty as for an M3U playlist (the panel reads only the device-key tokens).
     */
    public String sessionId = "";
    /** Home shows the current playlist already: choosing it again goes back there, no reload. */
    public boolean playlistLoaded;
    public TextView macAddressText, deviceKeyText;
    public RecyclerView playlistView;
    public PortalAdapter portalAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_playlist);
        preferenceHelper = new PreferenceHelper(this);
        labels = AppHelper.getWordModels(this);
        playlistLoaded = getIntent().getBooleanExtra("is_home", false);

        macAddressText = findViewById(R.id.txt_mac_address);
        deviceKeyText = findViewById(R.id.txt_device_key);
        ((TextView) findViewById(R.id.str_mac_address)).setText(labels.getMac_address());
        ((TextView) findViewById(R.id.str_device_key)).setText(labels.getDevice_key());
        macAddressText.setText(preferenceHelper.getMacAddress());
        deviceKeyText.setText(AppUtils.getDeviceKey(this));
        findViewById(R.id.imCopyMac).setOnClickListener(new ChangePlaylistClickListener(this, 0));
        findViewById(R.id.imCopyKey).setOnClickListener(new ChangePlaylistClickListener(this, 1));
        Button portalButton = findViewById(R.id.btn_portal);
        portalButton.setText(labels.getOpen_website());
        portalButton.setOnClickListener(new ChangePlaylistClickListener(this, 2));

        portalAdapter = new PortalAdapter();
        portalAdapter.wordModels = labels;
        portalAdapter.items = playlists;
        portalAdapter.callback = new SelectionHandler(this, 1);
        playlistView = findViewById(R.id.recycler_playlist);
        playlistView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        playlistView.setAdapter(portalAdapter);
        showPlaylists();
        playlistView.requestFocus();
    }

    /** The playlists of the app info kept last, the current one marked as connected. */
    public void showPlaylists() {
        playlists.clear();
        List<AppInfoModel.UrlModel> result = preferenceHelper.getAppInfo().getResult();
        if (result != null) {
            playlists.addAll(result);
        }
        AppInfoModel.UrlModel current = preferenceHelper.getCurrentPlaylist();
        selectedIndex = -1;
        for (int i = 0; i < playlists.size(); i++) {
            if (current != null && playlists.get(i).getId() != null && playlists.get(i).getId().equals(current.getId())) {
                selectedIndex = i;
            }
        }
        portalAdapter.selectedIndex = selectedIndex;
        portalAdapter.notifyDataSetChanged();
    }

    /**
     * The add form (index -1) or the edit form of playlists[index]; shown again, it closes. A
     * save closes it through uploadListener (the success dialog's OK); Home, if it opened this
     * screen, reloads when the current playlist changed.
     */
    public void showPlaylistDialog(int index) {
        FragmentManager manager = getSupportFragmentManager();
        if (FragmentTransactions.closeShown(manager, "fragment_add")) {
            return;
        }
        AddPlaylistFragment fragment = new AddPlaylistFragment();
        fragment.context = this;
        fragment.editIndex = index;
        fragment.uploadListener = () -> {
            fragment.dismiss();
            if (index != -1 && index == selectedIndex) {
                setResult(RESULT_OK, new Intent());
            }
        };
        // However the form is closed (also Cancel on the upload message, then Back), the list
        // shows what the panel holds now.
        fragment.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                showPlaylists();
            }
        });
        fragment.show(manager, "fragment_add");
    }

    public void editPlaylist(int index) {
        showPlaylistDialog(index);
    }

    /** A playlist that opens without the connect menu (id "0"). */
    public void openPlaylist(AppInfoModel.UrlModel model) {
        selectedIndex = playlists.indexOf(model);
        loadPlaylist(model);
    }

    /**
     * Login and sync of the playlist (CategoryLoader), in a fresh task: it opens Home when done,
     * or these playlists again when the login fails.
     */
    public void loadPlaylist(AppInfoModel.UrlModel model) {
        Intent intent = new Intent(this, CategoryLoader.class);
        intent.putExtra("url", model.getUrl());
        intent.putExtra("name", model.getName());
        intent.putExtra("id", model.getId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * The panel's answer to the delete (PlaylistDeleteRequest): the playlist removed (its id), or
     * null when the panel could not be reached.
     */
    @Override
    public void onResult(JSONObject result, int code) {
        if (code != DELETE) {
            return;
        }
        if (result == null) {
            Toast.makeText(this, labels.getCheck_internet(), Toast.LENGTH_SHORT).show();
            return;
        }
        String id = result.optString("id");
        List<AppInfoModel.UrlModel> left = new ArrayList<>();
        for (AppInfoModel.UrlModel model : playlists) {
            if (!id.equals(model.getId())) {
                left.add(model);
            }
        }
        AppInfoModel info = preferenceHelper.getAppInfo();
        info.setResult(left);
        preferenceHelper.setAppInfo(info);
        AppUtils.saveAppInfo(info);
        AppInfoModel.UrlModel current = preferenceHelper.getCurrentPlaylist();
        if (current != null && id.equals(current.getId())) {
            // Gone from the panel: the next start no longer goes to its login.
            preferenceHelper.setCurrentPlaylist(null);
        }
        showPlaylists();
    }
}
