/*
 * Checks that favourites, a movie's resume progress and the stored sort orders survive a sync from
 * the Xtream fixture. Favourites are set through the info screens' buttons, while resume data and
 * orders are written to the preferences directly. After each sync, the repository's fav_id
 * category, the movie info screen and the list screens are checked. A favourite taken off before a
 * second sync is left out of the category.
 */
package iptv.player.smarterse.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import iptv.player.smarterse.Fixture;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.CategoryModel;

/** On the movie and series screens, favourites, resume and sort orders outlive a sync. */
public class VodRulesTest extends Fixture {
    /**
     * Counts the items the repository returns for the fav_id category, either movies or series.
     */
    private static int favourites(boolean movies) {
        CategoryModel fav = new CategoryModel("fav_id", "Favourites");
        return movies ? ChannelRepository.getInstance().getMoviesByCategory(fav, "", false, 0).size()
                : ChannelRepository.getInstance().getSeriesByCategory(fav, "", false, 0).size();
    }

    @Test public void favouritesResumeAndSortOrdersComeBackAfterASync() throws Exception {
        start(XTREAM, "tv");
        PreferenceHelper prefs = prefs();
        MovieInfoActivity movie = open(MovieInfoActivity.class, new Intent()
                .putExtra("name", "Quiet Harbor").putExtra("stream_id", "204").putExtra("category_name", "Drama"));
        movie.favoriteButton.performClick();
        SeriesInfoActivity series = open(SeriesInfoActivity.class, new Intent()
                .putExtra("name", "Office Days").putExtra("series_id", "302"));
        series.favoriteButton.performClick();
        // Both favourites are waited for in the preferences before the sync runs.
        waitFor(() -> prefs.getFavoriteMovies().contains("Quiet Harbor") && prefs.getFavoriteSeries().contains("Office Days"));
        // a player left the movie at 30 %
        prefs.sharedPreferences.edit().putInt("vod_order", 2).putInt("series_order", 2)
                .putString("resume_movies", "[{\"name\":\"Quiet Harbor\",\"pro\":30,\"last_position\":60000}]").apply();

        // In the stored resume entry, pro 30 is the percent the resume bar shows, and
        // last_position 60000 is one minute in milliseconds.
        sync(XTREAM);
        assertEquals(1, favourites(true));
        assertEquals(1, favourites(false));
        MovieInfoActivity again = open(MovieInfoActivity.class, new Intent()
                .putExtra("name", "Quiet Harbor").putExtra("stream_id", "204"));
        assertEquals(again.words.getRemove_favorites(), again.favoriteButton.getText().toString());
        // With a resume entry present, the play button reads Continue and the bar shows 30.
        assertEquals(again.words.getStr_continue(), again.playButton.getText().toString());
        assertEquals(View.VISIBLE, again.resumeBar.getVisibility());
        assertEquals(30, again.resumeBar.getProgress());
        // taken off again: the next sync leaves it out
        again.favoriteButton.performClick();
        waitFor(() -> !prefs.getFavoriteMovies().contains("Quiet Harbor"));
        sync(XTREAM);
        assertEquals(0, favourites(true));

        // the saved orders: Z-A
        MovieActivity movies = open(MovieActivity.class, new Intent());
        // The movie screen opens on Recently viewed, which counts the one resumed movie.
        assertEquals("Recently viewed(1)", movies.txt_category.getText().toString());
        assertEquals(2, movies.sortSpinner.getSelectedItemPosition());
        SeriesActivity seriesScreen = open(SeriesActivity.class, new Intent());
        assertEquals("Office Days", seriesScreen.seriesList.get(0).getName());
        assertEquals(2, seriesScreen.sortSpinner.getSelectedItemPosition());
    }
}
