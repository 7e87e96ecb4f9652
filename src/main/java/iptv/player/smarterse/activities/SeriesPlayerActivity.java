package iptv.player.smarterse.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.screens.ExitCallback;
import app.screens.IndexSelectListener;
import app.ui.adapter.EpisodeAdapter;
import iptv.player.smarterse.R;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.models.EpisodeModel;
import iptv.player.smarterse.models.ResumeModel;
import iptv.player.smarterse.models.ResumeSeriesModel;
import utils.AppInitializer;

/**
 * The series player on TV, opened from the episode list (PlayerListener) with the extras
 * series_name, season_name, season_pos, episode_pos and episodes (the season's episodes as JSON).
 * An episode starts where it was left if the user says so (SeriesPlayerCallbacks answers the
 * prompt); at its end the next one plays (PlayerEventHandler). The season's episodes show in a
 * strip over the video (SelectionHandler kind 6), which hides by itself.
 *
 * Resume: each episode's position and progress are kept in the preferences under series name +
 * season name + title (SeasonActivity shows the progress); the series keeps the season and episode
 * last played, in the store and in the preferences' resume list.
 */
public class SeriesPlayerActivity extends BasePlayerActivity {
    public List<EpisodeModel> episodes = new ArrayList<>();
    public int episodeIndex, seasonIndex, focusedEpisode;
    public String seriesName, seasonName, episodeKey;
    public EpisodeAdapter episodeAdapter;
    /** Hides the episode strip. */
    public Runnable hideRunnable;

    {
        eventKind = 8;
        progressKind = 20;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideControlsTask = new PlayerOverlayTimer(this, 0);
        hideRunnable = () -> toggleEpisodeList(false);
        seriesName = getIntent().getStringExtra("series_name");
        seasonName = getIntent().getStringExtra("season_name");
        seasonIndex = getIntent().getIntExtra("season_pos", 0);
        episodes = new Gson().fromJson(getIntent().getStringExtra("episodes"), new TypeToken<ArrayList<EpisodeModel>>() {
        }.getType());
        episodesButton.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.txt_episodes)).setText(labels.getStr_more_episodes());
        episodeAdapter = new EpisodeAdapter(0);
        episodeAdapter.context = this;
        episodeAdapter.episodes = episodes;
        episodeAdapter.seasonNumber = seasonIndex;
        episodeAdapter.callback = new SelectionHandler(this, 6);
        episodeRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        episodeRecycler.setAdapter(episodeAdapter);
        playEpisode(getIntent().getIntExtra("episode_pos", 0));
    }

    /** The answer to the resume prompt. */
    public ExitCallback resumeCallback() {
        return new SeriesPlayerCallbacks(this, 0);
    }

    @Override
    public IndexSelectListener aspectListener() {
        return new ResultCallback(this, 4);
    }

    public void playEpisode(int index) {
        releasePlayer();
        episodeIndex = index;
        EpisodeModel episode = episodes.get(index);
        episodeKey = seriesName + seasonName + episode.getTitle();
        titleText.setText(episode.getTitle());
        streamUrl = preferences.isM3uPlaylist() ? episode.getUrl() : AppHelper.buildSeriesUrl(preferences.getServerUrl(),
                preferences.getUsername(), preferences.getPassword(), episode.getId(), episode.getContainer_extension());
        saveSeries();
        resumePosition = getSavedPosition(episodeKey);
        if (resumePosition > 0) {
            showResumeDialog(episode.getTitle(), resumeCallback());
        } else {
            startPlayback(0L, streamUrl);
            updateControls();
        }
    }

    /** The position saved for an episode (ms), 0 when none. */
    public long getSavedPosition(String key) {
        for (ResumeModel model : preferences.getResumeModels()) {
            if (model.getName().equalsIgnoreCase(key)) {
                return model.getLast_position();
            }
        }
        return 0L;
    }

    /** The episode playing: its position and progress; nothing before playback got past the start. */
    @Override
    public void savePosition() {
        if (player == null || player.getCurrentPosition() <= 0) {
            return;
        }
        ArrayList<ResumeModel> list = preferences.getResumeModels();
        ResumeModel model = null;
        for (ResumeModel saved : list) {
            model = saved.getName().equalsIgnoreCase(episodeKey) ? saved : model;
        }
        if (model == null) {
            model = new ResumeModel();
            model.setName(episodeKey);
            list.add(model);
        }
        model.setLast_position(player.getCurrentPosition());
        model.setPro((int) AppInitializer.percentOf(player.getCurrentPosition(), player.getDuration()));
        preferences.setResumeModels(list);
    }

    /** The series: the season and episode played, for SeasonActivity and the next sync. */
    public void saveSeries() {
        ChannelRepository.getInstance().updateSeries(seriesName, true, seasonIndex, episodeIndex, () -> {
        });
        ArrayList<ResumeSeriesModel> list = preferences.getResumeSeries();
        ResumeSeriesModel model = null;
        for (ResumeSeriesModel saved : list) {
            model = saved.getName().equalsIgnoreCase(seriesName) ? saved : model;
        }
        if (model == null) {
            model = new ResumeSeriesModel();
            model.setName(seriesName);
            list.add(model);
        }
        model.setSeason_pos(seasonIndex);
        model.setEpisode_pos(episodeIndex);
        preferences.setResumeSeries(list);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_episodes) {
            toggleEpisodeList(true);
            return;
        }
        super.onClick(view);
    }

    /** The episode strip, on the episode playing; it hides after a while without a move. */
    public void toggleEpisodeList(boolean show) {
        handler.removeCallbacks(hideRunnable);
        episodeListLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            handler.removeCallbacks(hideControlsTask);
            hideControls();
            focusedEpisode = episodeIndex;
            episodeAdapter.selectedIndex = episodeIndex;
            episodeAdapter.notifyDataSetChanged();
            episodeRecycler.scrollToPosition(episodeIndex);
            episodeRecycler.requestFocus();
            scheduleHide();
        } else {
            playerView.requestFocus();
        }
    }

    public void scheduleHide() {
        handler.postDelayed(hideRunnable, HIDE_SECONDS * 2000L);
    }

    @Override
    public boolean onBackKey() {
        if (episodeListLayout.getVisibility() == View.VISIBLE) {
            toggleEpisodeList(false);
            return true;
        }
        return false;
    }
}
