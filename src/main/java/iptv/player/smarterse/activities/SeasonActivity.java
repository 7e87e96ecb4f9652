/*
 * Shows the seasons and episodes of one series in two vertical lists, with a background image and
 * a back button. onCreate finds the series by name or by "series_id", then fills the lists in one
 * of two ways. For an M3U playlist it groups local Realm episodes by season name and restores the
 * saved season and episode positions from the series model. Otherwise it requests the series info
 * from the server, and MultiTypeDispatcher handles the response asynchronously. dispatchKeyEvent
 * moves focus between the back button, the season list and the episode list, and makes the back
 * button focusable only while it is the focus target.
 */
package iptv.player.smarterse.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Realm;

import utils.AppInitializer;

import views.FragmentTransactions;

import app.network.ApiFactory;

import app.ui.adapter.ContentAdapter;
import app.ui.adapter.SeasonEpisodeAdapter;

import iptv.player.smarterse.R;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.EpisodeModel;
import iptv.player.smarterse.models.Season;
import iptv.player.smarterse.models.SeriesModel;
import iptv.player.smarterse.models.WordModels;
import iptv.player.smarterse.view.LiveVerticalGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class SeasonActivity extends AppCompatActivity {
    public PreferenceHelper sessionHelper;
    public LiveVerticalGridView seasonsRecycler, episodesRecycler;
    /**
     * Raw list that holds Season objects once filled; seasonSelectedIndex indexes into it.
     */
    public ArrayList seasonList = new ArrayList<>();
    public String imageUrl, seasonName, seriesId = "", seriesName, placeholder = "";
    public List episodeList = new ArrayList<>();
    public WordModels wordModels = new WordModels();
    public SeasonEpisodeAdapter episodeAdapter;
    public TextView episodesTitle;
    public ContentAdapter seasonAdapter;
    /**
     * The key handler treats seasonIndex and episodeIndex of 0 as the top item of each list;
     * seasonSelectedIndex is the season whose episodes are shown.
     */
    public int seasonIndex = 0, episodeIndex = 0, seasonSelectedIndex = 0;
    public static final int DEFAULT_INDEX = 0;
    public ImageView backButton, imageView;
    public SeriesModel seriesModel;

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up from the top item of either list goes to the back button, which must be
                    // made focusable first because onCreate leaves it unfocusable.
                    if (seasonsRecycler.hasFocus() && seasonIndex == 0) {
                        backButton.setFocusable(true);
                        backButton.requestFocus();
                        return true;
                    } else if (episodesRecycler.hasFocus() && episodeIndex == 0) {
                        backButton.setFocusable(true);
                        backButton.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // The back button is made unfocusable again as soon as focus leaves it, so
                    // ordinary moves within the lists never land on it.
                    if (backButton.hasFocus()) {
                        backButton.setFocusable(false);
                        seasonsRecycler.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Before focus moves to the episodes, the shown season is marked again in the
                    // season adapter, so the highlight matches the episodes on screen.
                    if (seasonsRecycler.hasFocus()) {
                        seasonAdapter.setSelectedPosition(seasonSelectedIndex);
                        seasonAdapter.setSelectedIndex(seasonSelectedIndex);
                        episodesRecycler.requestFocus();
                        return true;
                    } else if (backButton.hasFocus()) {
                        backButton.setFocusable(false);
                        episodesRecycler.requestFocus();
                        return true;
                    }

                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Returning to the seasons re-marks the shown season, so focus lands back on
                    // it.
                    if (episodesRecycler.hasFocus()) {
                        seasonAdapter.setSelectedPosition(seasonSelectedIndex);
                        seasonsRecycler.requestFocus();
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_season);
        AppInitializer.initialize(this);
        sessionHelper = new PreferenceHelper(this);
        wordModels = AppHelper.getWordModels(this);
        backButton = findViewById(R.id.image_back);
        imageView = findViewById(R.id.image_bg);
        seasonsRecycler = findViewById(R.id.season_list);
        episodesRecycler = findViewById(R.id.episode_list);
        episodesTitle = findViewById(R.id.txt_name);
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        // TV devices use the grid view's single-column mode and selection listeners, while other
        // devices use plain vertical LinearLayoutManagers.
        if (AppHelper.isTvDevice(this)) {
            seasonsRecycler.setNumColumns(1);
            seasonsRecycler.setPreserveFocusAfterLayout(true);
            View[] focusedSeasonView = new View[1];
            seasonsRecycler.setOnChildViewHolderSelectedListener(new ChildSelectListener(17, focusedSeasonView));
            episodesRecycler.setLoop(false);
            episodesRecycler.setNumColumns(1);
            episodesRecycler.setPreserveFocusAfterLayout(true);
            View[] focusedEpisodeView = new View[1];
            episodesRecycler.setOnChildViewHolderSelectedListener(new ChildSelectListener(18, focusedEpisodeView));
        } else {
            seasonsRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            seasonsRecycler.setHasFixedSize(true);
            episodesRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            episodesRecycler.setHasFixedSize(true);
        }
        backButton.setOnClickListener(new BackClickListener(this, 3));
        // The back button starts unfocusable and is reached only through the up key handling.
        backButton.setFocusable(false);
        imageUrl = getIntent().getStringExtra("image_url");
        seriesName = getIntent().getStringExtra("series_name");
        seriesId = getIntent().getStringExtra("series_id");
        // For an M3U playlist, or when no id came in, the series is looked up by name; otherwise it
        // is looked up by series_id. Outside an M3U playlist the series_id extra must be present.
        // Either lookup must find a series, since its id is read next.
        if (sessionHelper.isM3uPlaylist()) {
            seriesModel = ChannelRepository.getInstance().findSeries(seriesName);
        } else {
            if (seriesId.isEmpty()) {
                seriesModel = ChannelRepository.getInstance().findSeries(seriesName);
            } else {
                seriesModel = FragmentTransactions.findFirst(ChannelRepository.getInstance().realm, SeriesModel.class, "series_id", seriesId);
            }
        }
        // seriesId is overwritten from the found model, so the server request below uses the
        // model's id even when the lookup went by name.
        seriesId = seriesModel.getSeries_id();
        episodesTitle.setText(seriesName);
        // Both adapters start with empty lists; the M3U branch or the server response fills them
        // later.
        seasonAdapter = new ContentAdapter(5);
        seasonAdapter.selectedIndex = 0;
        seasonAdapter.context = this;
        seasonAdapter.items = new ArrayList<>();
        seasonAdapter.callback = new PlayerListener(this, 0);
        seasonsRecycler.setAdapter(seasonAdapter);
        episodeAdapter = new SeasonEpisodeAdapter();
        episodeAdapter.activity = this;
        episodeAdapter.episodes = new ArrayList<>();
        episodeAdapter.playlistName = seriesName;
        episodeAdapter.separator = seasonName;
        // The season and episode adapters both get a PlayerListener, but with different second
        // arguments (0 and 1).
        episodeAdapter.playerListener = new PlayerListener(this, 1);
        episodeAdapter.progressStore = new PreferenceHelper(this);
        episodesRecycler.setAdapter(episodeAdapter);
        if (sessionHelper.isM3uPlaylist()) {
            // Episodes are grouped by season name into the shared static ChannelRepository.seasonMap,
            // which is replaced on each visit. Within a season they keep query order.
            RealmQuery query = ChannelRepository.getInstance().realm.where(EpisodeModel.class);
            query.equalTo("series_name", seriesName);
            RealmResults episodeModels = query.findAll();
            List<EpisodeModel> episodeList = new ArrayList<>(episodeModels);
            // The map allows each season name only once; get-or-create below appends each episode
            // to its season's list.
            ChannelRepository.seasonMap = new HashMap<>();
            for (int i = 0, episodeListSize = episodeList.size(); i < episodeListSize; i++) {
                EpisodeModel episodeModel = episodeList.get(i);
                String seasonName = episodeModel.getSeason_name();
                List<EpisodeModel> list = ChannelRepository.seasonMap.get(seasonName);
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(episodeModel);
                ChannelRepository.seasonMap.put(seasonName, list);
            }
            Set<String> seasonNames = ChannelRepository.seasonMap.keySet();
            // TreeSet sorts names by String order, so "Season 10" comes before "Season 2".
            TreeSet<String> sortedNames = new TreeSet<>(seasonNames);
            ArrayList<Season> seasonList = new ArrayList<>();
            for (String name : sortedNames) {
                List<EpisodeModel> episodes = ChannelRepository.seasonMap.get(name);
                if (episodes != null && episodes.size() > 0) {
                    Season season = new Season();
                    season.setName(name);
                    // A season takes its category name from its first episode.
                    season.setCategory_name(episodes.get(0).getCategory_name());
                    season.setEpisodeModels(episodes);
                    seasonList.add(season);
                }
            }
            this.seasonList = seasonList;
            // With no episodes found, both lists stay empty and no focus is requested.
            if (seasonList.size() > 0) {
                // The stored season position is clamped: with 3 seasons, a saved value of 5 falls
                // back to 0.
                seasonSelectedIndex = seriesModel.getSeason_pos();
                if (seasonSelectedIndex > this.seasonList.size() - 1) {
                    seasonSelectedIndex = DEFAULT_INDEX;
                }
                this.seasonAdapter.items = this.seasonList;
                this.seasonAdapter.notifyDataSetChanged();
                // The episode list and separator both come from the selected season, keeping the
                // adapter's rows and label in sync.
                this.episodeList = ((Season) this.seasonList.get(seasonSelectedIndex)).getEpisodeModels();
                this.episodeAdapter.episodes = this.episodeList;
                this.episodeAdapter.separator = ((Season) this.seasonList.get(seasonSelectedIndex)).getName();
                this.episodeAdapter.notifyDataSetChanged();
                // Clamped the same way against the selected season's episode count; it only
                // scrolls the list and does not select an episode.
                episodeIndex = seriesModel.getEpisode_pos();
                if (episodeIndex > this.episodeList.size() - 1) {
                    episodeIndex = DEFAULT_INDEX;
                }
                episodesRecycler.scrollToPosition(episodeIndex);
                seasonAdapter.setSelectedPosition(seasonSelectedIndex);
                seasonsRecycler.setSelectedPosition(seasonSelectedIndex);
                // Seasons take initial focus, matching the key handler's assumption that the back
                // button starts unfocused.
                seasonsRecycler.requestFocus();
            }
        } else {
            // Outside an M3U playlist the seasons come from the server using the stored credentials.
            // The response is handled asynchronously, so both lists stay empty until it arrives.
            ApiFactory.createApi(sessionHelper.getServerUrl())
                    .getSeriesInfo(sessionHelper.getUsername(), sessionHelper.getPassword(), seriesId)
                    .enqueue(new MultiTypeDispatcher(1, this));
        }
        // The background loads only for a non-null, non-empty URL.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Glide.with(this).load(imageUrl).into(imageView);
        }
    }

    public final void showExternalPlayerDialog(final int pos) {
        // The dialog cannot be dismissed by back or outside touch; the positive button passes the
        // episode position pos on to ExternalPlayerListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(wordModels.getInstall_external_player());
        builder.setMessage(wordModels.getWant_external_player());
        builder.setCancelable(false);
        builder.setPositiveButton(wordModels.getOk(), new ExternalPlayerListener(this, pos, 3));
        builder.setNegativeButton(wordModels.getCancel(), new DialogCancelListener(3));
        builder.create().show();
    }
}
