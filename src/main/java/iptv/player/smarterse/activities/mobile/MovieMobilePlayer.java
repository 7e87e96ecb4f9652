package iptv.player.smarterse.activities.mobile;

import android.os.Bundle;
import android.view.View;

import app.callbacks.MovieFavoriteCallback;
import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.ChannelRepository;
import iptv.player.smarterse.activities.MoviePlayerActivity;
import iptv.player.smarterse.helper.StoreListener;

/**
 * The movie player on phones: the TV player driven by taps (a tap on the video brings the controls
 * up, one on their panel hides them), with a favourite button.
 */
public class MovieMobilePlayer extends MoviePlayerActivity {
    public boolean isFavorite;

    {
        eventKind = 2;
        progressKind = 13;
        resolutionKind = 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFavorite = movie.isIs_favorite();
        favoriteButton.setVisibility(View.VISIBLE);
        favoriteButton.setText(isFavorite ? labels.getRemove_favorites() : labels.getAdd_to_favorite());
    }

    @Override
    public int resumeKind() {
        return 3;
    }

    @Override
    public StoreListener savedCallback() {
        return new MovieFavoriteCallback(this, 0);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.btn_favorite) {
            super.onClick(view);
            return;
        }
        scheduleHideControls();
        // The callback saves the favourite list to the preferences and says which way it went.
        isFavorite = !isFavorite;
        ChannelRepository.getInstance().setMovieFavorite(movie.getName(), isFavorite, new MovieFavoriteCallback(this, isFavorite ? 3 : 2));
        favoriteButton.setText(isFavorite ? labels.getRemove_favorites() : labels.getAdd_to_favorite());
    }
}
