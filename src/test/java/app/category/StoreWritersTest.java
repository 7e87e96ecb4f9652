/*
 * Fills the default Realm with one movie parsed from JSON and then applies resume records with
 * MovieResumeWriter, one transaction each, checking the stored row afterwards.
 */
package app.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;

import iptv.player.smarterse.Fixture;
import iptv.player.smarterse.models.MovieModel;
import iptv.player.smarterse.models.ResumeModel;

import java.util.List;

import org.junit.Test;

import retrofit2.Response;

/** The resume writer of the sync: which kinds carry the tmdb id, and a title the store lacks. */
public class StoreWritersTest extends Fixture {
    /**
     * Shared by every transaction of the test; Fixture's reset empties the store after each test.
     */
    private final Realm realm = Realm.getDefaultInstance();

    private void storeMovies(String json) {
        List<MovieModel> body = new Gson().fromJson(json, new TypeToken<List<MovieModel>>() {}.getType());
        // The parsed list is wrapped in a successful Retrofit response, the way a sync receives
        // it.
        realm.executeTransaction(new ResponseWriter(Response.success(body), 3));
    }

    private static ResumeModel resume(String name, int pro, long position, String tmdb) {
        ResumeModel r = new ResumeModel();
        r.setName(name); r.setPro(pro); r.setLast_position(position); r.setTmdb_id(tmdb);
        return r;
    }

    @Test public void kindZeroKeepsTheStoredTmdbId() {
        storeMovies("[{\"name\":\"Alpha\",\"stream_id\":\"1\",\"category_id\":\"1\"}]");
        realm.executeTransaction(new MovieResumeWriter(resume("Alpha", 10, 100L, "5"), 1));
        // Kind 1 stored tmdb "5"; kind 0 then moves the time to 200 but leaves "5" in place of
        // "6".
        realm.executeTransaction(new MovieResumeWriter(resume("Alpha", 20, 200L, "6"), 0));
        MovieModel alpha = realm.where(MovieModel.class).equalTo("name", "Alpha").findFirst();
        assertEquals("5", alpha.getTmdb_id());
        assertEquals(200L, alpha.getTime());
        // a resume for a title the store doesn't hold changes nothing
        realm.executeTransaction(new MovieResumeWriter(resume("Gone", 1, 1L, "1"), 1));
        // No row named "Gone" existed, and the writer adds none.
        assertFalse(realm.where(MovieModel.class).equalTo("name", "Gone").count() > 0);
    }
}
