/*
 * Declares the Retrofit endpoints of a player_api.php service: categories, stream lists, series
 * and VOD details, EPG data and login. Each one passes username and password as query parameters,
 * and three more take a full URL. The converters set up in ApiFactory map each JSON reply onto the
 * declared model type.
 */
package app.network;

import iptv.player.smarterse.models.CastResponse;
import iptv.player.smarterse.models.CatchUpEpgResponse;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.EPGChannel;
import iptv.player.smarterse.models.InfoSerie;
import iptv.player.smarterse.models.LoginResponse;
import iptv.player.smarterse.models.MovieCreditResponse;
import iptv.player.smarterse.models.MovieInfoResponse;
import iptv.player.smarterse.models.MovieModel;
import iptv.player.smarterse.models.SeriesModel;
import iptv.player.smarterse.models.TMDBVideoResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface IptvApi {

    /**
     * The leading slash resolves against the host root, so any path in the base URL is dropped.
     * Query arguments are appended after the fixed action parameter, and a null argument is left
     * out.
     */
    @GET("/player_api.php?action=get_vod_categories")
    Call<List<CategoryModel>> getVodCategories(
            @Query("username") String user,
            @Query("password") String pass
    );
    @GET("/player_api.php?action=get_series_categories")
    Call<List<CategoryModel>> getSeriesCategories(
            @Query("username") String user,
            @Query("password") String pass
    );
    @GET("/player_api.php?action=get_simple_data_table")
    Call<CatchUpEpgResponse> getSimpleDataTable(
            @Query("username") String username,
            @Query("password") String password,
            @Query("stream_id") String streamId
    );

    @GET("/player_api.php?action=get_series_info")
    Call<InfoSerie> getSeriesInfo(
            @Query("username") String username,
            @Query("password") String password,
            @Query("series_id") String serieId
    );
    /**
     * Only the two credential parameters follow the bare '?', so no action is sent.
     */
    @GET("/player_api.php?")
    Call<LoginResponse> login(@Query("username") String user, @Query("password") String pass);

    @GET("/player_api.php?action=get_vod_streams")
    Call<List<MovieModel>> getVodStreams(@Query("username") String username, @Query("password") String password);
    @GET("/player_api.php?action=get_series")
    Call<List<SeriesModel>> getSeries(@Query("username") String username, @Query("password") String password);

    @GET("/player_api.php?action=get_live_categories")
    Call<List<CategoryModel>> getLiveCategories(@Query("username") String username, @Query("password") String password);

    @GET
    Call<TMDBVideoResponse> getTmdbVideo(@Url String url);

    @GET
    Call<MovieCreditResponse> getMovieCredits(@Url String url);

    /**
     * Returns the same response type as getSimpleDataTable; only the action differs.
     */
    @GET("/player_api.php?action=get_short_epg")
    Call<CatchUpEpgResponse> getShortEpg(@Query("username")String user, @Query("password")String pass, @Query("stream_id")String streamId);

    /**
     * Same as getVodStreams except that the literal category_id=* is always added.
     */
    @GET("/player_api.php?action=get_vod_streams&category_id=*")
    Call<List<MovieModel>> getAllVodStreams(@Query("username")String user, @Query("password")String pass);

    @GET("/player_api.php?action=get_live_streams&category_id=*")
    Call<List<EPGChannel>> getAllLiveStreams(@Query("username")String user, @Query("password")String pass);

    @GET("/player_api.php?action=get_series&category_id=*")
    Call<List<SeriesModel>> getAllSeries(@Query("username")String user, @Query("password")String pass);

    @GET("/player_api.php?action=get_vod_info")
    Call<MovieInfoResponse> getVodInfo(@Query("username")String user, @Query("password")String pass, @Query("vod_id")String id);

    /**
     * Same as getAllLiveStreams but without the category_id=* parameter.
     */
    @GET("/player_api.php?action=get_live_streams")
    Call<List<EPGChannel>> getLiveStreams(@Query("username")String user, @Query("password")String pass);

    @GET
    Call<CastResponse> getCast(@Url String url);
}
