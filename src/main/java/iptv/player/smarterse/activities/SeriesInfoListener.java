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
            JsonElement episodes = JsonParser.parseString(reply).getAsJsonObject().get("episodes");
            if (episodes != null && episodes.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : episodes.getAsJsonObject().entrySet()) {
                    addSeason(seasons, entry.getKey(), entry.getValue().getAsJsonArray());
                }
            } else if (episodes != null && episodes.isJsonArray()) {
                JsonArray bySeason = episodes.getAsJsonArray();
                for (int i = 0; i < bySeason.size(); i++) {
                    addSeason(seasons, String.valueOf(i + 1), bySeason.get(i).getAsJsonArray());
                }
            }
        } catch (RuntimeException e) {
            seasons.clear();
        }
        if (seasons.isEmpty()) {
            onErrorResponse(null);
            return;
        }
        SeasonActivity sa = activity;
        sa.seasonList = seasons;
        sa.seasonAdapter.items = sa.seasonList;
        sa.seasonAdapter.notifyDataSetChanged();
        sa.seasonSelectedIndex = sa.seriesModel.getSeason_pos();
        if (sa.seasonSelectedIndex > sa.seasonList.size() - 1) {
            sa.seasonSelectedIndex = 0;
        }
        Season season = seasons.get(sa.seasonSelectedIndex);
        sa.episodeList = season.getEpisodeModels();
        sa.episodeAdapter.episodes = sa.episodeList;
        sa.episodeAdapter.separator = season.getName();
        sa.episodeAdapter.notifyDataSetChanged();
        sa.episodeIndex = sa.seriesModel.getEpisode_pos();
        if (sa.episodeIndex > sa.episodeList.size() - 1) {
            sa.episodeIndex = 0;
        }
        sa.episodesRecycler.scrollToPosition(sa.episodeIndex);
        sa.seasonAdapter.setSelectedIndex(sa.seasonSelectedIndex);
        sa.seasonsRecycler.setSelectedPosition(sa.seasonSelectedIndex);
        sa.backButton.setFocusable(false);
        sa.seasonsRecycler.requestFocus();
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
            Episode episode = gson.fromJson(element, Episode.class);
            EpisodeModel model = new EpisodeModel();
            model.setTitle(episode.getTitle());
            model.setSeason(episode.getSeason());
            model.setEpisode_num(episode.getEpisode_num());
            model.setId(episode.getId());
            model.setContainer_extension(episode.getContainer_extension());
            EpisodeInfoModel infoModel = new EpisodeInfoModel();
            if (episode.getInfo() != null && episode.getInfo().isJsonObject()) {
                Info info = gson.fromJson(episode.getInfo(), Info.class);
                infoModel.setTmdb_id(info.getTmdb_id());
                infoModel.setMovie_image(info.getMovie_image());
                infoModel.setPlot(info.getPlot());
            }
            model.setInfo(infoModel);
            models.add(model);
        }
        if (!models.isEmpty()) {
            Season season = new Season();
            season.setName("Season " + number);
            season.setEpisodeModels(models);
            seasons.add(season);
        }
    }
}
