package iptv.player.smarterse.activities;

import android.os.Bundle;
import android.view.View;

import app.handlers.ActionHandler;
import app.screens.IndexSelectListener;
import io.realm.Realm;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.StoreListener;
import iptv.player.smarterse.models.MovieModel;
import utils.AppInitializer;
import views.FragmentTransactions;

/**
 * The movie player on TV (extras name, stream_id, description, category_name, as the movie grids
 * and the movie details send them). A movie left part-way asks first whether to go on from there
 * (ActionHandler answers the prompt); leaving the screen saves the position and progress to the
 * store, and its callback copies the resume list to the preferences. The end of the movie starts
 * it again; errors are retried, then the error dialog (PlayerEventHandler).
 */
public class MoviePlayerActivity extends BasePlayerActivity {
    public MovieModel movie;

    {
        eventKind = 7;
        progressKind = 19;
        resolutionKind = 5;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideControlsTask = new PlayerOverlayHider(this, 0);
        String name = getIntent().getStringExtra("name");
        String streamId = getIntent().getStringExtra("stream_id");
        Realm realm = ChannelRepository.getInstance().realm;
        // M3U movies have no stream id of the portal: they are known by name.
        if (!preferences.isM3uPlaylist() && streamId != null) {
            movie = FragmentTransactions.findFirst(realm, MovieModel.class, "stream_id", streamId);
        }
        if (movie == null) {
            movie = FragmentTransactions.findFirst(realm, MovieModel.class, "name", name);
        }
        titleText.setText(name);
        streamUrl = preferences.isM3uPlaylist() ? movie.getUrl() : AppHelper.buildMovieUrl(preferences.getServerUrl(),
                preferences.getUsername(), preferences.getPassword(), movie.getStream_id(), movie.getExtension());
        resumePosition = movie.getTime();
        if (resumePosition > 0) {
            playerView.setVisibility(View.INVISIBLE);
            showResumeDialog(name, new ActionHandler(streamUrl, this, resumeKind(), false));
        } else {
            playFrom(0L, streamUrl);
            updateControls();
        }
    }

    /** ActionHandler's kind for this screen's resume prompt (3 is the phone player). */
    public int resumeKind() {
        return 2;
    }

    /** Told once the position is stored. */
    public StoreListener savedCallback() {
        return new MoviePlayerCallback(this, 0);
    }

    @Override
    public IndexSelectListener aspectListener() {
        return new MoviePlayerCallback(this, 1);
    }

    /** Nothing is saved before playback got past the start. */
    @Override
    public void savePosition() {
        long position = player.getCurrentPosition();
        if (position > 0) {
            int progress = (int) AppInitializer.percentOf(position, player.getDuration());
            ChannelRepository.getInstance().updateMovie(movie.getName(), movie.getTmdb_id(), true, position, progress, savedCallback());
        }
    }
}
