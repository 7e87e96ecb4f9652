package iptv.player.smarterse.activities;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;

import iptv.player.smarterse.activities.mobile.SeriesMobilePlayer;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.EpisodeModel;
import iptv.player.smarterse.models.Season;

import listeners.AdapterCallback;
import players.ExternalPlayer;
import utils.AppInitializer;

/**
 * Row callback of SeasonActivity's lists (focus: clicked FALSE, click: TRUE). kind 0 seasons: focus
 * keeps the row for the D-pad rules, a click shows that season's episodes. kind 1 episodes: focus
 * keeps the row, a click plays the episode in the player chosen in the settings.
 */
public final class PlayerListener implements AdapterCallback {
    public final SeasonActivity activity;
    public final int kind;

    public PlayerListener(SeasonActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object onItemSelected(Object item, Object position, Object clicked) {
        int pos = (Integer) position;
        boolean isClick = (Boolean) clicked;
        switch (kind) {
            case 0:
                activity.seasonIndex = pos;
                if (isClick) {
                    Season season = (Season) item;
                    activity.seasonSelectedIndex = pos;
                    activity.episodeList = season.getEpisodeModels();
                    activity.episodeAdapter.episodes = activity.episodeList;
                    activity.episodeAdapter.separator = season.getName();
                    activity.episodeAdapter.notifyDataSetChanged();
                    activity.episodeIndex = 0;
                    activity.episodesRecycler.setSelectedPosition(0);
                }
                break;
            case 1:
                activity.episodeIndex = pos;
                if (isClick) {
                    play((EpisodeModel) item);
                }
                break;
        }
        return null;
    }

    /**
     * Player 0, the app's own series player (TV or phone), gets the season's episodes and where to
     * start; 1 VLC and 2 the external player get the episode's address by intent, or the prompt to
     * install them.
     */
    private void play(EpisodeModel episode) {
        PreferenceHelper prefs = activity.sessionHelper;
        int player = prefs.getExternalPlayer();
        if (player == 0) {
            Intent intent = new Intent(activity, AppHelper.isTvDevice(activity) ? SeriesPlayerActivity.class : SeriesMobilePlayer.class);
            intent.putExtra("series_name", activity.seriesName);
            intent.putExtra("season_name", activity.episodeAdapter.separator);
            intent.putExtra("season_pos", activity.seasonSelectedIndex);
            intent.putExtra("episode_pos", activity.episodeIndex);
            intent.putExtra("episodes", new Gson().toJson(activity.episodeList));
            activity.startActivity(intent);
            return;
        }
        if (player != 1 && player != 2) {
            return;
        }
        String url = prefs.isM3uPlaylist() ? episode.getUrl()
                : AppHelper.buildSeriesUrl(prefs.getServerUrl(), prefs.getUsername(), prefs.getPassword(), episode.getId(), episode.getContainer_extension());
        ExternalPlayer app = player == 1 ? AppInitializer.findVlcPlayer(activity) : AppInitializer.findExternalPlayer(activity);
        if (app == null) {
            activity.showExternalPlayerDialog(player);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setComponent(new ComponentName(app.packageName, app.className));
        intent.setDataAndType(Uri.parse(url), player == 1 ? "video/*" : "application/x-mpegURL");
        intent.putExtra("title", episode.getTitle());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // The player went away since it was found: nothing plays.
        }
    }
}
