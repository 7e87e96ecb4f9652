package app.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;
import io.realm.RealmResults;

import iptv.player.smarterse.Fixture;
import iptv.player.smarterse.activities.ChannelRepository;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.MovieModel;
import iptv.player.smarterse.models.ResumeModel;

import java.util.List;

import org.junit.Test;

import retrofit2.Response;

/** The sync's Realm transactions write the store, and the repository's queries read it back. */
public class StoreWritersTest extends Fixture {
    private final Realm realm = Realm.getDefaultInstance();

    private void storeMovies(String json) {
        List<MovieModel> body = new Gson().fromJson(json, new TypeToken<List<MovieModel>>() {}.getType());
        realm.executeTransaction(new ResponseWriter(Response.success(body), 3));
    }

    private static ResumeModel resume(String name, int pro, long position, String tmdb) {
        ResumeModel r = new ResumeModel();
        r.setName(name); r.setPro(pro); r.setLast_position(position); r.setTmdb_id(tmdb);
        return r;
    }

    @Test public void responseReplacesMoviesAndResumeMarksOneRecent() {
        storeMovies("[{\"name\":\"Old\",\"stream_id\":\"9\",\"category_id\":\"1\"}]");
        storeMovies("[{\"name\":\"Alpha\",\"stream_id\":\"1\",\"category_id\":\"1\"},"
                + "{\"name\":\"Beta\",\"stream_id\":\"2\",\"category_id\":\"2\"}]");
        realm.executeTransaction(new MovieResumeWriter(resume("Beta", 40, 5000L, "77"), 1));

        CategoryModel all = new CategoryModel("all_id", "All");
        assertEquals(2, ChannelRepository.getInstance().getMoviesByCategory(all, "", false, 0).size());
        RealmResults<MovieModel> recent = ChannelRepository.getInstance()
                .getMoviesByCategory(new CategoryModel("resume_id", "Recent"), "", false, 0);
        assertEquals(1, recent.size());
        MovieModel beta = recent.get(0);
        assertEquals("Beta", beta.getName());
        assertEquals(40, beta.getPro());
        assertEquals(5000L, beta.getTime());
        assertEquals("77", beta.getTmdb_id());
    }

    @Test public void kindZeroKeepsTheStoredTmdbId() {
        storeMovies("[{\"name\":\"Alpha\",\"stream_id\":\"1\",\"category_id\":\"1\"}]");
        realm.executeTransaction(new MovieResumeWriter(resume("Alpha", 10, 100L, "5"), 1));
        realm.executeTransaction(new MovieResumeWriter(resume("Alpha", 20, 200L, "6"), 0));
        MovieModel alpha = realm.where(MovieModel.class).equalTo("name", "Alpha").findFirst();
        assertEquals("5", alpha.getTmdb_id());
        assertEquals(200L, alpha.getTime());
        // a resume for a title the store doesn't hold changes nothing
        realm.executeTransaction(new MovieResumeWriter(resume("Gone", 1, 1L, "1"), 1));
        assertFalse(realm.where(MovieModel.class).equalTo("name", "Gone").count() > 0);
    }
}
