package iptv.player.smarterse.activities;

import android.widget.Toast;


import app.ui.adapter.ContentAdapter;
import app.ui.adapter.SeasonEpisodeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import app.screens.DismissListener;
import app.screens.ExitDialogListener;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import app.network.EpgCallback;

import iptv.player.smarterse.models.Episode;
import iptv.player.smarterse.models.EpisodeInfoModel;
import iptv.player.smarterse.models.EpisodeModel;
import iptv.player.smarterse.models.Info;
import iptv.player.smarterse.models.InfoSerie;
import iptv.player.smarterse.models.Season;

import java.util.ArrayList;
import java.util.List;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MultiTypeDispatcher implements ExitDialogListener, Callback, DismissListener {

    // Selects which of the behaviours below this instance serves
    public final int type;

    // The object the selected behaviour works on
    public final Object target;

    public MultiTypeDispatcher(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public void onExit() {
        ((MoviePlayerActivity) this.target).finish();
    }

    // Only the movie player's exit dialog uses this listener; it has no Play Next.
    @Override
    public void onPlayNext() {
    }

    @Override
    public void onDismiss() {
        ((SettingActivity) this.target).addPlaylistFragment.dismiss();
    }

    @Override
    public void onResponse(Call call, Response response) {
        SeasonActivity sa = (SeasonActivity) this.target;
        if (response.body() != null) {
            InfoSerie infoSerie = (InfoSerie) response.body();

            sa.seasonList = new ArrayList<>();
            List<Season> serieDispList = infoSerie.getEpisodes().getListSerieDisp(infoSerie.getSeasons());
            if (serieDispList != null) {
                if (serieDispList.size() > 0) {
                    for (int i = 0; i < serieDispList.size(); i++) {
                        Season season = serieDispList.get(i);
                        int saison = serieDispList.get(i).getSeason_number();
                        ArrayList<EpisodeModel> episodesModel = new ArrayList<>();
                        List<Episode> episodesList = infoSerie.getEpisodes().getEpisodesBySaison(saison);
                        for (int j = 0; j < episodesList.size(); j++) {
                            Episode episode = episodesList.get(j);
                            EpisodeModel episodeModel = new EpisodeModel();
                            episodeModel.setTitle(episode.getTitle());
                            episodeModel.setSeason(episode.getSeason());
                            episodeModel.setEpisode_num(episode.getEpisode_num());
                            episodeModel.setId(episode.getId());
                            episodeModel.setContainer_extension(episode.getContainer_extension());
                            EpisodeInfoModel episodeInfoModel = new EpisodeInfoModel();
                            Gson gson = new GsonBuilder().create();
                            if (episode.getInfo() != null) {
                                try {
                                    Info info = gson.fromJson(gson.toJson(episode.getInfo()), TypeToken.get(Info.class));
                                    episodeInfoModel.setTmdb_id(info.getTmdb_id());
                                    episodeInfoModel.setMovie_image(info.getMovie_image());
                                    episodeInfoModel.setPlot(info.getPlot());
                                } catch (Exception e) {
                                }
                            }
                            episodeModel.setInfo(episodeInfoModel);
                            episodesModel.add(episodeModel);
                        }
                        season.setEpisodeModels(episodesModel);
                        sa.seasonList.add(season);
                    }
                    ContentAdapter seasonAdapter = sa.seasonAdapter;
                    seasonAdapter.items = sa.seasonList;
                    seasonAdapter.notifyDataSetChanged();
                    sa.seasonSelectedIndex = sa.seriesModel.getSeason_pos();
                    if (sa.seasonSelectedIndex > sa.seasonList.size() - 1) {
                        sa.seasonSelectedIndex = 0;
                    }
                    sa.episodeList = ((Season) sa.seasonList.get(sa.seasonSelectedIndex)).getEpisodeModels();
                    SeasonEpisodeAdapter seasonEpisodeAdapter = sa.episodeAdapter;
                    String separator = ((Season) sa.seasonList.get(sa.seasonSelectedIndex)).getName();
                    seasonEpisodeAdapter.episodes = sa.episodeList;
                    seasonEpisodeAdapter.separator = separator;
                    seasonEpisodeAdapter.notifyDataSetChanged();
                    sa.episodeIndex = sa.seriesModel.getEpisode_pos();
                    if (sa.episodeIndex > sa.episodeList.size() - 1) {
                        sa.episodeIndex = 0;
                    }
                    sa.episodesRecycler.scrollToPosition(sa.episodeIndex);
                    sa.seasonAdapter.setSelectedIndex(sa.seasonSelectedIndex);
                    sa.seasonsRecycler.setSelectedPosition(sa.seasonSelectedIndex);
                    sa.seasonsRecycler.requestFocus();
                } else {
                    // No seasons in the response: ask the server for the series info directly
                    RequestQueue queue = EpgCallback.queue(sa);
                    String path = sa.sessionHelper.getServerUrl() + "/player_api.php?action=get_series_info&username=" + sa.sessionHelper.getUsername() + "&password=" + sa.sessionHelper.getPassword() + "&series_id=" + sa.seriesId;

                    StringRequest postRequest = new StringRequest(Request.Method.GET, path, new SeriesInfoListener(sa, 2), new SeriesInfoListener(sa, 3));
                    queue.add(postRequest);
                }
            }
        } else {
            sa.backButton.setFocusable(true);
            sa.backButton.requestFocus();
            Toast.makeText(sa, sa.wordModels.getNo_episode(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        SeasonActivity sa = (SeasonActivity) this.target;
        sa.backButton.setFocusable(true);
        sa.backButton.requestFocus();
        RequestQueue queue = EpgCallback.queue(sa);
        String path = sa.sessionHelper.getServerUrl() + "/player_api.php?action=get_series_info&username=" + sa.sessionHelper.getUsername() + "&password=" + sa.sessionHelper.getPassword() + "&series_id=" + sa.seriesId;
        StringRequest postRequest = new StringRequest(Request.Method.GET, path, new SeriesInfoListener(sa, 0), new SeriesInfoListener(sa, 4));
        queue.add(postRequest);
    }
}
