package iptv.player.smarterse.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.network.ApiFactory;
import app.network.IptvApi;
import app.screens.MovieInfoFragment;
import app.ui.adapter.SearchResultAdapter;

import io.realm.Realm;

import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.mobile.MovieMobilePlayer;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.CastModel;
import iptv.player.smarterse.models.Info;
import iptv.player.smarterse.models.MovieModel;

import java.util.ArrayList;

import players.ExternalPlayer;
import utils.AppInitializer;
import views.FragmentTransactions;
import app.ui.ImageLoader;

/**
 * A movie's details (extras name, stream_id, category_name, as the movie grids and the PIN dialog
 * send them): the stored movie, then get_vod_info from the portal (not for M3U playlists), then the
 * trailer and the cast from the movie-info service by the movie's tmdb id (MovieInfoCallback).
 * Play starts the chosen player, which offers to resume a saved position; the button says so. A
 * cast member opens the filmography (SelectionHandler kind 4).
 */
public class MovieInfoActivity extends VodInfoActivity implements View.OnClickListener {
    /**
     * Base of the movie-info service (res/values/config.xml movie_info_url, ending in "/"); the
     * requests name their full URL (IptvApi @Url). Read at the first start.
     */
    public static String infoUrl;

    public MovieModel movie;
    /** The preferences; MovieInfoRefresher saves the favourite movies through them. */
    public PreferenceHelper preferences;
    public String streamId, description = "", imageUrl, trailerKey;
    public ArrayList<CastModel> castList = new ArrayList<>();
    public SearchResultAdapter castAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (infoUrl == null) {
            infoUrl = getString(R.string.movie_info_url);
        }
        preferences = new PreferenceHelper(this);
        String name = getIntent().getStringExtra("name");
        streamId = getIntent().getStringExtra("stream_id");
        Realm realm = ChannelRepository.getInstance().realm;
        // M3U movies have no stream id of the portal: they are known by name.
        if (!preferences.isM3uPlaylist() && streamId != null) {
            movie = FragmentTransactions.findFirst(realm, MovieModel.class, "stream_id", streamId);
        }
        if (movie == null) {
            movie = FragmentTransactions.findFirst(realm, MovieModel.class, "name", name);
        }
        imageUrl = movie.getStream_icon();
        ImageLoader.load(this, posterImage, imageUrl, logoImage);
        showDetails(null, null, null, null, null, null, null);
        setFavorite(movie.isIs_favorite());
        playButton.setText(movie.getPro() > 0 ? words.getStr_continue() : getString(R.string.vod_play));
        showResume(movie.getPro());

        castAdapter = new SearchResultAdapter(0);
        castAdapter.data = castList;
        castAdapter.extra = this;
        castAdapter.callback = new SelectionHandler(this, 4);
        castRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        castRecycler.setAdapter(castAdapter);

        for (View button : new View[]{playButton, trailerButton, favoriteButton, descriptionText}) {
            button.setOnClickListener(this);
        }
        playButton.requestFocus();

        if (preferences.isM3uPlaylist()) {
            loadMovieInfo(movie.getTmdb_id());
        } else {
            ApiFactory.createApi(preferences.getServerUrl())
                    .getVodInfo(preferences.getUsername(), preferences.getPassword(), movie.getStream_id())
                    .enqueue(new MovieInfoCallback(this, 0));
        }
    }

    /** The portal's details (get_vod_info); its tmdb id, or the stored one, leads to the trailer and cast. */
    public void showInfo(Info info) {
        description = info.getPlot() == null ? "" : info.getPlot();
        showDetails(info.getGenre(), info.getReleasedate(), info.getDuration(), info.getRating(),
                info.getDirector(), info.getCast(), info.getPlot());
        if (info.getBackdrop_path() != null && !info.getBackdrop_path().isEmpty()) {
            Glide.with(this).load(info.getBackdrop_path().get(0)).into(backdropImage);
        }
        if (!isEmpty(info.getYoutube_trailer())) {
            showTrailer(info.getYoutube_trailer());
        }
        loadMovieInfo(isEmpty(info.getTmdb_id()) ? movie.getTmdb_id() : info.getTmdb_id());
    }

    /** Videos and cast of the movie from the movie-info service; nothing without a tmdb id. */
    public void loadMovieInfo(String tmdbId) {
        if (isEmpty(tmdbId)) {
            return;
        }
        IptvApi api = ApiFactory.createApi(infoUrl);
        api.getTmdbVideo(infoUrl + "movie/" + tmdbId + "/videos").enqueue(new MovieInfoCallback(this, 1));
        api.getCast(infoUrl + "movie/" + tmdbId + "/credits").enqueue(new MovieInfoCallback(this, 2));
    }

    public void showTrailer(String key) {
        trailerKey = key;
        trailerButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view == playButton) {
            playMovie();
        } else if (view == trailerButton) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.video_watch_url) + trailerKey)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, words.getNo_information(), Toast.LENGTH_SHORT).show();
            }
        } else if (view == favoriteButton) {
            boolean favorite = !isFavorite;
            ChannelRepository.getInstance().setMovieFavorite(movie.getName(), favorite, new MovieInfoRefresher(this, favorite ? 1 : 0));
            setFavorite(favorite);
            Toast.makeText(this, favorite ? words.getMovie_is_added_to_fav() : words.getMovie_is_removed_from_fav(), Toast.LENGTH_SHORT).show();
        } else if (view == descriptionText) {
            MovieInfoFragment fragment = new MovieInfoFragment();
            fragment.name = movie.getName();
            fragment.description = description;
            fragment.resolution = infoText.getText().toString();
            fragment.imageUrl = imageUrl;
            fragment.show(getSupportFragmentManager(), "fragment_movie_info");
        }
    }

    /**
     * The player of the settings, as the movie grids start it: 0 the app's own (TV or phone
     * screen), which offers to resume; 1 VLC and 2 the external player get the stream URL (VLC also
     * the saved position), or the prompt to install them.
     */
    public void playMovie() {
        int playerType = preferences.getExternalPlayer();
        if (playerType == 0) {
            Intent intent = new Intent(this, AppHelper.isTvDevice(this) ? MoviePlayerActivity.class : MovieMobilePlayer.class);
            intent.putExtra("name", movie.getName());
            intent.putExtra("stream_id", movie.getStream_id());
            intent.putExtra("description", description);
            intent.putExtra("category_name", getIntent().getStringExtra("category_name"));
            startActivity(intent);
            return;
        }
        ExternalPlayer player = playerType == 1 ? AppInitializer.findVlcPlayer(this) : AppInitializer.findExternalPlayer(this);
        if (player == null) {
            showExternalPlayerDialog(playerType);
            return;
        }
        String url = preferences.isM3uPlaylist() ? movie.getUrl() : AppHelper.buildMovieUrl(preferences.getServerUrl(),
                preferences.getUsername(), preferences.getPassword(), movie.getStream_id(), movie.getExtension());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClassName(player.packageName, player.className);
        intent.setDataAndType(Uri.parse(url), playerType == 1 ? "video/*" : "application/x-mpegURL");
        if (playerType == 1) {
            intent.putExtra("title", movie.getName());
            intent.putExtra("from_start", movie.getTime() == 0);
            intent.putExtra("position", movie.getTime());
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException notInstalled) {
            // the player went away since it was found
            showExternalPlayerDialog(playerType);
        }
    }

    /** The movie screens' prompt; OK leads to the store page of the player. */
    public void showExternalPlayerDialog(int player) {
        new AlertDialog.Builder(this)
                .setTitle(words.getInstall_external_player())
                .setMessage(words.getWant_external_player())
                .setCancelable(false)
                .setPositiveButton(words.getOk(), new ExternalPlayerListener(this, player, 1))
                .setNegativeButton(words.getCancel(), new DialogCancelListener(1))
                .create().show();
    }
}
