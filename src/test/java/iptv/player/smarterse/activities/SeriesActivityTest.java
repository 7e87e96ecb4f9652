/*
 * Drives the TV series screens through Robolectric against the Xtream and M3U fixtures: the
 * category list and sort spinner, a series' details, and its seasons and episodes. Two helpers
 * chain the screens. cityLights opens the details from the Drama Series category, and seasons
 * follows the details' play button; each passes the intent the previous activity started into the
 * next open. Each test first calls start with a source and a device type, then asserts on the
 * activities' public fields and the stored preferences.
 */
package iptv.player.smarterse.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import iptv.player.smarterse.Fixture;
import iptv.player.smarterse.R;
import iptv.player.smarterse.models.EpisodeModel;
import iptv.player.smarterse.models.SeriesModel;

/** The series screens (TV), a series' details, its seasons and episodes. */
public class SeriesActivityTest extends Fixture {
    /** City Lights' details, as the Drama Series category opens them. */
    private static SeriesInfoActivity cityLights() throws Exception {
        // Position 3 in the category list is expected to be Drama Series, which holds a single
        // series, so row 0 of its grid is City Lights.
        SeriesSecondActivity drama = open(SeriesSecondActivity.class, new Intent().putExtra("category_pos", 3));
        assertEquals("Drama Series(1)", drama.categoryText.getText().toString());
        row(drama.seriesGrid, 0).performClick();
        // getNextStartedActivity hands over and removes the intent the click started, so each
        // click is paired with exactly one such call.
        return open(SeriesInfoActivity.class, shadowOf(drama).getNextStartedActivity());
    }

    private static SeasonActivity seasons(SeriesInfoActivity info) {
        info.playButton.performClick();
        return open(SeasonActivity.class, shadowOf(info).getNextStartedActivity());
    }

    @Test public void seriesScreenCountsSortsSearchesAndOpensASeries() throws Exception {
        start(XTREAM, "tv");
        HomeActivity home = open(HomeActivity.class, new Intent());
        home.findViewById(R.id.txt_series).performClick();
        SeriesActivity series = open(SeriesActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals("All(2)", series.categoryTextView.getText().toString());
        assertEquals("City Lights", series.seriesList.get(0).getName());
        series.sortSpinner.setSelection(2);
        // The spinner reports a selection on a posted task, so the main looper is run before the
        // stored order is read.
        ShadowLooper.idleMainLooper();
        // The default 1 only shows if nothing was saved. Position 2 puts Office Days ahead of City
        // Lights, the reverse of the list's first order; VodRulesTest calls this order Z-A.
        assertEquals(2, prefs().sharedPreferences.getInt("series_order", 1));
        assertEquals("Office Days", ((SeriesModel) series.seriesAdapter.data.get(0)).getName());
        // The lowercase "city" still matches City Lights, so the filter ignores case and leaves
        // one of the two series.
        series.searchEditText.setText("city");
        assertEquals(1, series.seriesAdapter.getItemCount());

        // Row 4 of the category grid is Comedy Series: its badge counts the one series in it, and
        // a click narrows the grid to that category.
        assertEquals("1", ((TextView) row(series.categoryGrid, 4).findViewById(R.id.txt_count)).getText().toString());
        row(series.categoryGrid, 4).performClick();
        assertEquals("Comedy Series(1)", series.categoryTextView.getText().toString());
        row(series.seriesGrid, 0).performClick();
        Intent info = shadowOf(series).getNextStartedActivity();
        assertEquals(SeriesInfoActivity.class.getName(), info.getComponent().getClassName());
        // Office Days carries id 302, and the chosen category's name travels with it to the
        // details screen.
        assertEquals("302", info.getStringExtra("series_id"));
        assertEquals("Comedy Series", info.getStringExtra("category_name"));
        series.movieButton.performClick();
        assertEquals(MovieActivity.class.getName(), shadowOf(series).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void seriesDetailsBackdropFavouriteAndSeasons() throws Exception {
        start(XTREAM, "tv");
        SeriesInfoActivity info = cityLights();
        assertEquals("Drama \u2022 2022-01-10 \u2022 \u2605 8.1", info.infoText.getText().toString());
        assertEquals("Director: Cara Diaz", info.directorText.getText().toString());
        // The backdrop URL is only set some time after the screen opens, so the test waits on its
        // suffix rather than asserting at once.
        waitFor(() -> info.backdropUrl.endsWith("/images/city-lights-backdrop.png"));
        // opened again, its request goes through the app's one queue: no more request threads
        long threads = requestThreads();
        cityLights();
        assertEquals(threads, requestThreads());
        info.favoriteButton.performClick();
        waitFor(() -> prefs().getFavoriteSeries().contains("City Lights"));
        // Once the series is stored, the button's label flips to the words' remove-favourites
        // text.
        assertEquals(info.words.getRemove_favorites(), info.favoriteButton.getText().toString());
        info.playButton.performClick();
        Intent seasons = shadowOf(info).getNextStartedActivity();
        assertEquals("301", seasons.getStringExtra("series_id"));
        // The seasons screen is handed the backdrop the details screen loaded, as image_url.
        assertEquals(info.backdropUrl, seasons.getStringExtra("image_url"));
    }

    @Test public void seasonsFromThePortalOpenWhereTheSeriesWasLeftWithEpisodeProgress() throws Exception {
        // kept from an earlier session: the sync sets the series' place again
        prefs().sharedPreferences.edit()
                .putString("resume_series", "[{\"name\":\"City Lights\",\"season_pos\":1,\"episode_pos\":1}]")
                .putString("resume_episodes", "[{\"name\":\"City LightsSeason 2City Lights S02 E02 - Blackout\",\"pro\":60}]").apply();
        start(XTREAM, "tv");
        SeasonActivity season = seasons(cityLights());
        waitFor(() -> season.seasonList.size() == 2);
        // season_pos is zero-based: the stored 1 selects the second of the two seasons.
        assertEquals(1, season.seasonSelectedIndex);
        assertEquals("City Lights S02 E02 - Blackout", ((EpisodeModel) season.episodeList.get(1)).getTitle());
        // Row 1 matches the resume_episodes key, which is the series name, season label and
        // episode title run together, so its bar shows pro 60. Row 0 has no entry and its bar
        // stays hidden.
        ProgressBar progress = row(season.episodesRecycler, 1).findViewById(R.id.seekbar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(60, progress.getProgress());
        assertEquals(View.GONE, row(season.episodesRecycler, 0).findViewById(R.id.seekbar).getVisibility());
    }

    @Test public void seasonsOfAnM3uPlaylistComeFromTheStore() throws Exception {
        start(M3U, "tv");
        SeriesInfoActivity info = cityLights();
        SeasonActivity season = seasons(info);
        // No waitFor is needed here: the M3U seasons, and the two episodes of the selected season,
        // are in place as soon as the screen opens.
        assertEquals(2, season.seasonList.size());
        assertEquals(2, season.episodeList.size());
        assertTrue(prefs().isM3uPlaylist());
    }
}
