package iptv.player.smarterse.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.SearchTextWatcher;
import app.category.AdultCategoryList;
import app.ui.adapter.SearchResultAdapter;

import io.realm.RealmResults;

import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.mobile.LiveMobileActivity;
import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.EPGChannel;
import iptv.player.smarterse.models.MovieModel;
import iptv.player.smarterse.models.SeriesModel;
import iptv.player.smarterse.models.WordModels;

import java.util.List;
import java.util.Locale;

/**
 * Global search: a box, and the channels, movies and series whose names hold the text, each in a
 * section of its own (SearchTextWatcher kind 7 queries the store and fills them; an empty section
 * is hidden). A result opens as its own screen opens it (ResultClickListener), after the PIN for a
 * locked or adult channel and an adult movie. Extra "is_live": a live screen opened it for a
 * result; a channel then goes back there as "from_search" with its position saved, and any other
 * way back lets it replay the channel it stopped.
 */
public class SearchActivity extends AppCompatActivity {

    public PreferenceHelper settings;
    public WordModels words = new WordModels();
    public boolean isLive;
    public EditText searchInput;
    public RealmResults channelResults, movieResults, seriesResults;
    public TextView channelTitle, movieTitle, seriesTitle;
    public RecyclerView channelList, movieList, seriesList;
    public SearchResultAdapter channelAdapter, movieAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        settings = new PreferenceHelper(this);
        words = AppHelper.getWordModels(this);
        isLive = getIntent().getBooleanExtra("is_live", false);
        // The category lists and adult ids as the browse screens load them: the queries leave out
        // the adult ids, and opening a result looks up its category.
        AdultCategoryList.load(this, settings.getHiddenLiveCategories());
        AdultCategoryList.applyMovieFilter(settings.getHiddenVodCategories(), this);
        AdultCategoryList.applySeriesFilter(settings.getHiddenSeriesCategories(), this);
        // A live caller replays its channel on an OK result other than "from_search" (back).
        setResult(RESULT_OK, new Intent().putExtra("is_changed", ""));

        searchInput = findViewById(R.id.et_search);
        channelTitle = findViewById(R.id.txt_channels);
        movieTitle = findViewById(R.id.txt_movies);
        seriesTitle = findViewById(R.id.txt_series);
        channelList = findViewById(R.id.recycler_channel);
        movieList = findViewById(R.id.recycler_movie);
        seriesList = findViewById(R.id.recycler_series);
        searchInput.setHint(words.getSearch());
        channelTitle.setText(words.getLive_tv());
        movieTitle.setText(words.getMovies());
        seriesTitle.setText(words.getSeries());
        int columns = AppHelper.isTvDevice(this) ? 6 : 3;
        for (RecyclerView list : new RecyclerView[]{channelList, movieList, seriesList}) {
            list.setLayoutManager(new GridLayoutManager(this, columns));
            // The page scrolls as one; the grids show all their rows.
            list.setNestedScrollingEnabled(false);
        }
        searchInput.addTextChangedListener(new SearchTextWatcher(7, this));
        searchInput.requestFocus();
    }

    /** Locked or adult channels and adult movies ask for the PIN, as on their own screens; series have none. */
    public boolean needsPin(Object item) {
        if (item instanceof EPGChannel) {
            EPGChannel channel = (EPGChannel) item;
            return channel.is_locked() || isAdult(channel.getCategory_id(), channel.getCategory_name(), AdultCategoryList.liveIds);
        }
        if (item instanceof MovieModel) {
            MovieModel movie = (MovieModel) item;
            return isAdult(movie.getCategory_id(), movie.getCategory_name(), AdultCategoryList.movieIds);
        }
        return false;
    }

    /** M3U items are adult by their category's name, Xtream items by the adult category ids. */
    private boolean isAdult(String categoryId, String categoryName, List ids) {
        if (settings.isM3uPlaylist()) {
            String name = categoryName == null ? "" : categoryName.toLowerCase(Locale.ROOT);
            return name.contains("xxx") || name.contains("porn") || name.contains("adult");
        }
        return ids.contains(categoryId);
    }

    /**
     * Saves the channel's place in "All" as the live screens' category and channel positions, then
     * returns to the live caller ("from_search") or opens the live screen, which starts there.
     */
    public void openChannel(EPGChannel channel) {
        int categoryIndex = 2;
        for (int i = 0; i < MyApp.liveCategories.size(); i++) {
            if ("all_id".equalsIgnoreCase(MyApp.liveCategories.get(i).getId())) {
                categoryIndex = i;
            }
        }
        List<EPGChannel> all = ChannelRepository.getInstance().getChannels(new CategoryModel("all_id", ""), "", settings.isM3uPlaylist(), settings.getLiveOrder());
        int channelIndex = 0;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getName().equalsIgnoreCase(channel.getName())) {
                channelIndex = i;
                break;
            }
        }
        settings.setCategoryPosition(categoryIndex);
        settings.setChannelPosition(channelIndex);
        if (isLive) {
            setResult(RESULT_OK, new Intent().putExtra("is_changed", "from_search"));
            finish();
            return;
        }
        Intent intent = new Intent(this, AppHelper.isTvDevice(this) ? LiveActivity.class : LiveMobileActivity.class);
        intent.putExtra("is_full", true);
        startActivity(intent);
    }

    /** As the movie grids open a movie: its info screen. */
    public void openMovie(MovieModel movie) {
        Intent intent = new Intent(this, MovieInfoActivity.class);
        intent.putExtra("name", movie.getName());
        intent.putExtra("stream_id", movie.getStream_id());
        intent.putExtra("category_name", settings.isM3uPlaylist() ? movie.getCategory_name() : MovieActivity.getCategoryName(movie.getCategory_id()));
        startActivity(intent);
    }

    /** As the series grids open a series: its info screen. */
    public void openSeries(SeriesModel series) {
        String categoryName = "UnNamed Category";
        if (settings.isM3uPlaylist()) {
            categoryName = series.getCategory_name();
        } else {
            for (CategoryModel category : MyApp.seriesCategories) {
                if (category.getId().equalsIgnoreCase(series.getCategory_id())) {
                    categoryName = category.getName();
                    break;
                }
            }
        }
        Intent intent = new Intent(this, SeriesInfoActivity.class);
        intent.putExtra("series_id", series.getSeries_id());
        intent.putExtra("name", series.getName());
        intent.putExtra("category_name", categoryName);
        startActivity(intent);
    }
}
