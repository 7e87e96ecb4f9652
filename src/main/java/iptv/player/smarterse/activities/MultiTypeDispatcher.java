/*
 * Serves as the listener for three activity types: it closes MoviePlayerActivity on exit,
 * dismisses SettingActivity's add-playlist fragment, and handles the Retrofit reply for a
 * SeasonActivity series. Each callback casts target to the activity it expects, so the object
 * passed in must match the listener role it is registered for, or a ClassCastException follows.
 * The series reply fills the season and episode adapters and restores the saved season and episode
 * positions. An empty season list or a failed call falls back to a Volley get_series_info request
 * for the same series.
 */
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
import app.network.RequestQueueHolder;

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

    public MultiTypeDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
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

    /**
     * Runs on a Retrofit reply whose body is an InfoSerie. seasonList is replaced as soon as a
     * body arrives. A null season list from getListSerieDisp therefore leaves the activity with an
     * empty seasonList and the adapters untouched.
     */
    @Override
    public void onResponse(Call call, Response response) {
        SeasonActivity activity = (SeasonActivity) this.target;
        if (response.body() != null) {
            InfoSerie infoSerie = (InfoSerie) response.body();

            activity.seasonList = new ArrayList<>();
            List<Season> serieDispList = infoSerie.getEpisodes().getListSerieDisp(infoSerie.getSeasons());
            if (serieDispList != null) {
                if (serieDispList.size() > 0) {
                    for (int i = 0; i < serieDispList.size(); i++) {
                        Season season = serieDispList.get(i);
                        int seasonNumber = serieDispList.get(i).getSeason_number();
                        ArrayList<EpisodeModel> episodesModel = new ArrayList<>();
                        // Episodes are fetched per season by that season's number. Each Episode is
                        // copied field by field into an EpisodeModel for the adapters.
                        List<Episode> episodesList = infoSerie.getEpisodes().getEpisodesBySaison(seasonNumber);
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
                                    // The episode's info object is serialized back to JSON and
                                    // parsed as Info, giving a typed model whatever form it was
                                    // loaded in. If that conversion throws, the episode keeps an
                                    // empty EpisodeInfoModel rather than being dropped.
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
                        activity.seasonList.add(season);
                    }
                    ContentAdapter seasonAdapter = activity.seasonAdapter;
                    seasonAdapter.items = activity.seasonList;
                    seasonAdapter.notifyDataSetChanged();
                    // The saved season position is kept only while it fits. With 3 seasons, a
                    // stored position of 5 exceeds the last index 2 and resets to 0.
                    activity.seasonSelectedIndex = activity.seriesModel.getSeason_pos();
                    if (activity.seasonSelectedIndex > activity.seasonList.size() - 1) {
                        activity.seasonSelectedIndex = 0;
                    }
                    activity.episodeList = ((Season) activity.seasonList.get(activity.seasonSelectedIndex)).getEpisodeModels();
                    SeasonEpisodeAdapter seasonEpisodeAdapter = activity.episodeAdapter;
                    String separator = ((Season) activity.seasonList.get(activity.seasonSelectedIndex)).getName();
                    seasonEpisodeAdapter.episodes = activity.episodeList;
                    seasonEpisodeAdapter.separator = separator;
                    seasonEpisodeAdapter.notifyDataSetChanged();
                    // The episode position is clamped the same way before the list scrolls there.
                    // A stored 12 in a 10-episode season falls back to 0.
                    activity.episodeIndex = activity.seriesModel.getEpisode_pos();
                    if (activity.episodeIndex > activity.episodeList.size() - 1) {
                        activity.episodeIndex = 0;
                    }
                    activity.episodesRecycler.scrollToPosition(activity.episodeIndex);
                    // Selection is applied to both the season adapter and the recycler, then focus
                    // moves to the seasons row, so focus starts on the restored season.
                    activity.seasonAdapter.setSelectedIndex(activity.seasonSelectedIndex);
                    activity.seasonsRecycler.setSelectedPosition(activity.seasonSelectedIndex);
                    activity.seasonsRecycler.requestFocus();
                } else {
                    // No seasons in the response: ask the server for the series info directly
                    RequestQueue queue = RequestQueueHolder.queue(activity);
                    String path = activity.sessionHelper.getServerUrl() + "/player_api.php?action=get_series_info&username=" + activity.sessionHelper.getUsername() + "&password=" + activity.sessionHelper.getPassword() + "&series_id=" + activity.seriesId;

                    // StringRequest takes the success listener before the error listener.
                    // SeriesInfoListener type 2 therefore handles the string reply, and type 3
                    // handles the error.
                    StringRequest request = new StringRequest(Request.Method.GET, path, new SeriesInfoListener(activity, 2), new SeriesInfoListener(activity, 3));
                    queue.add(request);
                }
            }
        } else {
            // Without a body, the back button is made focusable and focused so the user can leave,
            // and the activity's no-episode text is shown.
            activity.backButton.setFocusable(true);
            activity.backButton.requestFocus();
            Toast.makeText(activity, activity.wordModels.getNo_episode(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        SeasonActivity activity = (SeasonActivity) this.target;
        // On a failed call, the back button gets focus first. Then the same get_series_info URL is
        // requested through Volley, with type 0 for the reply and type 4 for an error.
        activity.backButton.setFocusable(true);
        activity.backButton.requestFocus();
        RequestQueue queue = RequestQueueHolder.queue(activity);
        String path = activity.sessionHelper.getServerUrl() + "/player_api.php?action=get_series_info&username=" + activity.sessionHelper.getUsername() + "&password=" + activity.sessionHelper.getPassword() + "&series_id=" + activity.seriesId;
        StringRequest request = new StringRequest(Request.Method.GET, path, new SeriesInfoListener(activity, 0), new SeriesInfoListener(activity, 4));
        queue.add(request);
    }
}
