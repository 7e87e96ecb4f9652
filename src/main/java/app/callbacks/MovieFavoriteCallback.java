/*
 * After a store operation completes, copies the repository's current movie lists back into the
 * player's preferences. Kinds 0 and 1 both save resume movies. Kind 2 saves favorites and shows
 * the removed-from-favorites toast; any other kind saves favorites and shows the added toast.
 */
package app.callbacks;

import android.widget.Toast;

import iptv.player.smarterse.activities.ChannelRepository;
import iptv.player.smarterse.activities.mobile.MovieMobilePlayer;
import iptv.player.smarterse.helper.StoreListener;

public final class MovieFavoriteCallback implements StoreListener
{
    public final int kind;
    public final MovieMobilePlayer player;

    public MovieFavoriteCallback(MovieMobilePlayer movieMobilePlayer, int kind) {
        this.kind = kind;
        this.player = movieMobilePlayer;
    }

    @Override
    public final void onComplete() {
        switch (this.kind) {
            case 0:
                this.player.preferences.setResumeMovies(ChannelRepository.getInstance().getMovieList());
                break;
            case 1:
                this.player.preferences.setResumeMovies(ChannelRepository.getInstance().getMovieList());
                break;
            // The favorites are re-read from the repository, so the saved list reflects the change
            // just stored.
            case 2:
                player.preferences.setFavoriteMovies(ChannelRepository.getInstance().getFavoriteMovies());
                Toast.makeText(player, player.labels.getMovie_is_removed_from_fav(), Toast.LENGTH_SHORT).show();
                break;
            default:
                player.preferences.setFavoriteMovies(ChannelRepository.getInstance().getFavoriteMovies());
                Toast.makeText(player, player.labels.getMovie_is_added_to_fav(), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
