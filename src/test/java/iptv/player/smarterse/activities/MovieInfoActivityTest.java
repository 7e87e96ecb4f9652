/*
 * Follows one movie from MovieSecondActivity's Action grid into MovieInfoActivity and on to a cast
 * member's MovieCreditActivity, reading each screen's fields and the intents it starts. The name
 * is shown from the intent at once, while the cast and trailer key arrive later from the stub
 * servers, so the test waits for both before checking the info line. The trailer link needs an app
 * registered for https views before it can start.
 */
package iptv.player.smarterse.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import iptv.player.smarterse.Fixture;
import iptv.player.smarterse.R;

/** A movie's details, trailer, cast and play, then a cast member's filmography. */
public class MovieInfoActivityTest extends Fixture {
    /**
     * Each test here uses the TV layout with the Xtream stub data.
     */
    @Before public void start() throws Exception {
        start(XTREAM, "tv");
    }

    @Test public void detailsTrailerCastAndPlayThenTheCastMembersMovies() throws Exception {
        // category_pos 3 opens Action; in its default order row 1 is The Long Road, stream 201.
        MovieSecondActivity action = open(MovieSecondActivity.class, new Intent().putExtra("category_pos", 3));
        row(action.recyclerView, 1).performClick();
        MovieInfoActivity info = open(MovieInfoActivity.class, shadowOf(action).getNextStartedActivity());
        assertEquals("The Long Road", info.nameText.getText().toString());
        // Cast and trailer key load asynchronously; the test polls for two cast members and a
        // non-null key before checking anything they feed.
        waitFor(() -> info.castList.size() == 2 && info.trailerKey != null);
        // The info line joins category, release date, running time and rating with bullets, the
        // rating behind a star.
        assertEquals("Action \u2022 2021-05-14 \u2022 01:45:00 \u2022 \u2605 7.4", info.infoText.getText().toString());
        assertEquals("Two drivers cross a continent.", info.descriptionText.getText().toString());
        assertEquals(View.VISIBLE, info.trailerButton.getVisibility());

        // Registering an app for https views lets the trailer click resolve; the started URL is
        // the app's video_watch_url string with the key "lr-trailer-1" appended.
        installApp("com.android.browser", Intent.ACTION_VIEW, "https", null);
        info.trailerButton.performClick();
        assertEquals(info.getString(R.string.video_watch_url) + "lr-trailer-1", shadowOf(info).getNextStartedActivity().getDataString());
        info.descriptionText.performClick();
        // The description click adds a fragment whose commit runs on the main looper, so the
        // looper is idled before the lookup.
        ShadowLooper.idleMainLooper();
        assertNotNull(info.getSupportFragmentManager().findFragmentByTag("fragment_movie_info"));
        info.playButton.performClick();
        Intent play = shadowOf(info).getNextStartedActivity();
        assertEquals(MoviePlayerActivity.class.getName(), play.getComponent().getClassName());
        // The play intent carries the stream id, the full description and the category to the
        // player.
        assertEquals("201", play.getStringExtra("stream_id"));
        assertEquals("Two drivers cross a continent.", play.getStringExtra("description"));
        assertEquals("Action", play.getStringExtra("category_name"));

        assertEquals("Mark Stone", ((TextView) row(info.castRecycler, 0).findViewById(R.id.txt_name)).getText().toString());
        // The first cast row, Mark Stone, sends person_id 5001 to the filmography screen.
        row(info.castRecycler, 0).performClick();
        Intent credits = shadowOf(info).getNextStartedActivity();
        assertEquals(5001, credits.getIntExtra("person_id", 0));
        MovieCreditActivity filmography = open(MovieCreditActivity.class, credits);
        // the member's movies that the playlist has; the first is shown
        waitFor(() -> filmography.castList.size() == 2);
        // The header shows the first credit, The Long Road with the character Jack; row 1, Fast
        // Lane, opens its own info with stream id 202.
        assertEquals("The Long Road", filmography.titleText.getText().toString());
        assertEquals("Jack", filmography.characterText.getText().toString());
        row(filmography.creditGrid, 1).performClick();
        Intent other = shadowOf(filmography).getNextStartedActivity();
        assertEquals(MovieInfoActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("Fast Lane", other.getStringExtra("name"));
        assertEquals("202", other.getStringExtra("stream_id"));
    }
}
