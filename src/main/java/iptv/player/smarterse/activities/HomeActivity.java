package iptv.player.smarterse.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.category.CategoryLoader;
import app.screens.AccountFragment;

import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.mobile.LiveMobileActivity;
import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.AppInfoModel;
import iptv.player.smarterse.models.WordModels;

/**
 * The hub after a playlist is loaded: Live, Movies and Series (their own screens, or the category
 * grid when the layout setting says grid), search, the account dialog, settings, the playlists
 * screen, whose RESULT_OK (HomeResultHandler) loads the current playlist again.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    public PreferenceHelper preferenceHelper;
    public WordModels words;
    /** The account dialog while it is shown. */
    public AccountFragment dialog;
    public ActivityResultLauncher<Intent> resultLauncher;
    /** The phone live screen, which answers the section its top bar chose ("is_changed": movie or series). */
    public ActivityResultLauncher<Intent> liveLauncher;
    public TextView liveButton, movieButton, seriesButton, accountButton, playlistName;
    public View playlistButton;
    public TextView settingButton;
    public TextView searchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        preferenceHelper = new PreferenceHelper(this);
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new HomeResultHandler(this));
        liveLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            String next = result.getData() == null ? "" : result.getData().getStringExtra("is_changed");
            if ("movie".equals(next)) {
                openSection(2, MovieActivity.class);
            } else if ("series".equals(next)) {
                openSection(3, SeriesActivity.class);
            }
        });
        liveButton = findViewById(R.id.txt_live);
        movieButton = findViewById(R.id.txt_movie);
        seriesButton = findViewById(R.id.txt_series);
        accountButton = findViewById(R.id.txt_account);
        playlistButton = findViewById(R.id.ly_playlist);
        playlistName = findViewById(R.id.txt_playlist_name);
        settingButton = findViewById(R.id.txt_setting);
        settingButton.setOnClickListener(this);
        searchButton = findViewById(R.id.txt_search);
        searchButton.setOnClickListener(this);
        AppInfoModel.UrlModel current = preferenceHelper.getCurrentPlaylist();
        playlistName.setText(current != null ? current.getName() : "");
        for (View tile : new View[]{liveButton, movieButton, seriesButton, accountButton, playlistButton}) {
            tile.setOnClickListener(this);
        }
        liveButton.requestFocus();
    }

    /** The texts in the current language, each time Home is shown: Settings may have changed it. */
    @Override
    protected void onResume() {
        super.onResume();
        words = AppHelper.getWordModels(this);
        liveButton.setText(words.getLive_tv());
        movieButton.setText(words.getMovies());
        seriesButton.setText(words.getSeries());
        accountButton.setText(words.getAccount());
        settingButton.setText(words.getSettings());
        searchButton.setText(words.getSearch());
        ((TextView) findViewById(R.id.txt_playlist_label)).setText(words.getPlaylist_name());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.txt_live) {
            openSection(1, AppHelper.isTvDevice(this) ? LiveActivity.class : LiveMobileActivity.class);
        } else if (id == R.id.txt_movie) {
            openSection(2, MovieActivity.class);
        } else if (id == R.id.txt_series) {
            openSection(3, SeriesActivity.class);
        } else if (id == R.id.txt_search) {
            startActivity(new Intent(this, SearchActivity.class));
        } else if (id == R.id.txt_setting) {
            startActivity(new Intent(this, SettingActivity.class));
        } else if (id == R.id.txt_account) {
            dialog = new AccountFragment();
            dialog.homeActivity = this;
            dialog.homeHost = new HomeResultHandler(this);
            dialog.show(getSupportFragmentManager(), "fragment_account");
        } else if (id == R.id.ly_playlist) {
            Intent intent = new Intent(this, ChangePlaylistActivity.class);
            intent.putExtra("is_home", true);
            resultLauncher.launch(intent);
        }
    }

    /**
     * The layout setting ("is_grid") picks how a section opens: the category grid on the section's
     * tab, or the section's own screen with its category list.
     */
    void openSection(int contentType, Class<?> listScreen) {
        if (preferenceHelper.isGridMode()) {
            MyApp.contentType = contentType;
            startActivity(new Intent(this, CategoryActivity.class));
        } else if (listScreen == LiveMobileActivity.class) {
            liveLauncher.launch(new Intent(this, listScreen));
        } else {
            startActivity(new Intent(this, listScreen));
        }
    }

    /** After a playlist change: the current playlist (as the panel now lists it) loads again. */
    public void reloadPlaylist() {
        AppInfoModel.UrlModel current = preferenceHelper.getCurrentPlaylist();
        if (current == null) {
            return;
        }
        if (preferenceHelper.getAppInfo().getResult() != null) {
            for (AppInfoModel.UrlModel model : preferenceHelper.getAppInfo().getResult()) {
                if (model.getId() != null && model.getId().equals(current.getId())) {
                    current = model;
                }
            }
        }
        Intent intent = new Intent(this, CategoryLoader.class);
        intent.putExtra("url", current.getUrl());
        intent.putExtra("name", current.getName());
        intent.putExtra("id", current.getId());
        startActivity(intent);
        finish();
    }
}
