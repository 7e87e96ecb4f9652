/*
 * Turns a raw get_series_info reply into seasons for SeasonActivity, or tells the user there are
 * no episodes. onResponse reads "episodes" either as an object keyed by season or as a list of
 * lists. For each list, addSeason copies the episodes into EpisodeModels under a "Season N" name.
 * The result is written straight into the activity's season and episode lists, indexes and
 * adapters, restoring the saved season and episode. Any parse failure or empty result ends in
 * onErrorResponse, the same method Volley calls when the request fails.
 */
package iptv.player.smarterse.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import iptv.player.smarterse.models.Episode;
import iptv.player.smarterse.models.EpisodeInfoModel;
import iptv.player.smarterse.models.EpisodeModel;
import iptv.player.smarterse.models.Info;
import iptv.player.smarterse.models.Season;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The raw get_series_info request SeasonActivity falls back on when the parsed reply had no seasons
 * (kinds 2 reply, 3 error) or failed (kinds 0 reply, 4 error), e.g. when "seasons" is empty or
 * "episodes" is a list of lists instead of an object by season number. The seasons are taken from
 * the episodes themselves ("Season N"), then shown as the parsed reply is (MultiTypeDispatcher).
 */
public final class SeriesInfoListener implements Response.Listener<String>, Response.ErrorListener {
    public final SeasonActivity activity;
    public final int kind;

    public SeriesInfoListener(SeasonActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResponse(String reply) {
        ArrayList<Season> seasons = new ArrayList<>();
        try {
            // getAsJsonObject throws when the reply is not a JSON object; the catch below handles
            // that.
            JsonElement episodes = JsonParser.parseString(reply).getAsJsonObject().get("episodes");
            if (episodes != null && episodes.isJsonObject()) {
                // Each key is used as the season number as it stands, e.g. {"3":[...]} gives
                // "Season 3"; a value that is not a list throws.
                for (Map.Entry<String, JsonElement> entry : episodes.getAsJsonObject().entrySet()) {
                    addSeason(seasons, entry.getKey(), entry.getValue().getAsJsonArray());
                }
            } else if (episodes != null && episodes.isJsonArray()) {
                JsonArray bySeason = episodes.getAsJsonArray();
                for (int i = 0; i < bySeason.size(); i++) {
                    // Numbers come from the list position, not from a count of seasons kept:
                    // [[],[e]] yields only "Season 2", since empty lists are skipped.
                    addSeason(seasons, String.valueOf(i + 1), bySeason.get(i).getAsJsonArray());
                }
            }
        } catch (RuntimeException e) {
            // Seasons already built are dropped, so a half-read reply is never shown and falls to
            // the error path.
            seasons.clear();
        }
        if (seasons.isEmpty()) {
            // Passed null because no Volley error exists here; onErrorResponse does not read it.
            onErrorResponse(null);
            return;
        }
        activity.seasonList = seasons;
        activity.seasonAdapter.items = activity.seasonList;
        activity.seasonAdapter.notifyDataSetChanged();
        // The season saved for this series, e.g. 5 when only 3 seasons came back, falls back to
        // the first season.
        activity.seasonSelectedIndex = activity.seriesModel.getSeason_pos();
        if (activity.seasonSelectedIndex > activity.seasonList.size() - 1) {
            activity.seasonSelectedIndex = 0;
        }
        Season season = seasons.get(activity.seasonSelectedIndex);
        activity.episodeList = season.getEpisodeModels();
        activity.episodeAdapter.episodes = activity.episodeList;
        activity.episodeAdapter.separator = season.getName();
        activity.episodeAdapter.notifyDataSetChanged();
        // The saved episode is clamped in the same way, against the chosen season's episode count.
        activity.episodeIndex = activity.seriesModel.getEpisode_pos();
        if (activity.episodeIndex > activity.episodeList.size() - 1) {
            activity.episodeIndex = 0;
        }
        activity.episodesRecycler.scrollToPosition(activity.episodeIndex);
        activity.seasonAdapter.setSelectedIndex(activity.seasonSelectedIndex);
        activity.seasonsRecycler.setSelectedPosition(activity.seasonSelectedIndex);
        // The back button leaves the focus chain while the lists are filled; the error path makes
        // it focusable again.
        activity.backButton.setFocusable(false);
        activity.seasonsRecycler.requestFocus();
    }

    /** No episodes either way: say so and leave the user the back button. */
    @Override
    public void onErrorResponse(VolleyError error) {
        activity.backButton.setFocusable(true);
        activity.backButton.requestFocus();
        Toast.makeText(activity, activity.wordModels.getNo_episode(), Toast.LENGTH_SHORT).show();
    }

    private static void addSeason(List<Season> seasons, String number, JsonArray list) {
        Gson gson = new Gson();
        List<EpisodeModel> models = new ArrayList<>();
        for (JsonElement element : list) {
            // Each element goes through Gson into an Episode, and then only the listed fields are
            // copied into the EpisodeModel.
            Episode episode = gson.fromJson(element, Episode.class);
            EpisodeModel model = new EpisodeModel();
            model.setTitle(episode.getTitle());
            model.setSeason(episode.getSeason());
            model.setEpisode_num(episode.getEpisode_num());
            model.setId(episode.getId());
            model.setContainer_extension(episode.getContainer_extension());
            EpisodeInfoModel infoModel = new EpisodeInfoModel();
            // Info is read only when it is a JSON object; otherwise the episode keeps an empty
            // EpisodeInfoModel rather than null.
            if (episode.getInfo() != null && episode.getInfo().isJsonObject()) {
                Info info = gson.fromJson(episode.getInfo(), Info.class);
                infoModel.setTmdb_id(info.getTmdb_id());
                infoModel.setMovie_image(info.getMovie_image());
                infoModel.setPlot(info.getPlot());
            }
            model.setInfo(infoModel);
            models.add(model);
        }
        // A list with no episodes adds no season.
        if (!models.isEmpty()) {
            Season season = new Season();
            season.setName("Season " + number);
            season.setEpisodeModels(models);
            seasons.add(season);
        }
    }
}
