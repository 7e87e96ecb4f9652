/*
 * Runs the movie browsing screen: a category list next to a seven-column movie grid, with a sort
 * spinner, a search entry and top-bar links to the other sections. onCreate binds the views and
 * picks a starting category. It loads that category's movies in the saved sort order, attaches the
 * adapters and helper listeners, and sends a request with the username and password held in
 * AdultCategoryList. dispatchKeyEvent steers D-pad focus between the top bar, search, spinner and
 * the two lists. It relies on setFocusableViews to make the top-bar views focusable before moving
 * focus into them. The position fields categoryPosition and moviePosition feed its first-row and
 * paging checks.
 */
package iptv.player.smarterse.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.adapter.CategoryCountAdapter;
import app.ui.adapter.VodRealmAdapter;
import app.ui.adapter.SortAdapter;

import io.realm.RealmResults;

import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.mobile.LiveMobileActivity;
import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.WordModels;
import iptv.player.smarterse.models.MovieModel;
import iptv.player.smarterse.view.CustomSpinner;
import iptv.player.smarterse.view.LiveVerticalGridView;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.PreferenceHelper;

import app.category.AdultCategoryList;
import app.network.ApiPostSender;
import app.callbacks.SearchTextWatcher;
import utils.AppInitializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import org.json.JSONObject;

public class MovieActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Sort labels built from the translated words in onCreate; the spinner index into this list is
     * the same number stored as "vod_order".
     */
    public ArrayList sortOptions = new ArrayList<>();
    public List<CategoryModel> categories;
    public PreferenceHelper settings;
    public EditText et_search;
    public VodRealmAdapter movieAdapter;
    public LinearLayout ly_search;
    public ImageButton txt_home;
    public TextView txt_live, txt_movie, txt_series, txt_search, txt_category;
    public WordModels words;
    /**
     * selectedCategory indexes categories and decides which movies are loaded; sortOrder is passed
     * both to getVods and to the spinner as its selected position.
     */
    public int selectedCategory = 0, sortOrder = 0;
    public RealmResults<MovieModel> movies;
    public LiveVerticalGridView recycler_movie, recycler_category;

    public CustomSpinner sortSpinner;
    /**
     * List positions read by the key handling: the up-arrow first-row checks and the ten-step
     * paging for fast forward and rewind.
     */
    public int categoryPosition = 0, moviePosition = 0;

    /**
     * categoryId must not be null, since equalsIgnoreCase is called on it. The match ignores case,
     * and an id missing from MyApp.movieCategories gives the fixed fallback name.
     */
    public static String getCategoryName(String categoryId) {
        // The first category whose id matches wins, so duplicate ids resolve to the earlier name.
        for (CategoryModel category : MyApp.movieCategories) {
            if (categoryId.equalsIgnoreCase(category.getId()))
                return category.getName();
        }
        return "UnNamed Category";
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups find
        // nothing.
        setContentView(R.layout.activity_movie);
        AppInitializer.initialize(this);

        settings = new PreferenceHelper(this);
        words = AppHelper.getWordModels(this);

        ly_search = findViewById(R.id.ly_search);
        txt_home = findViewById(R.id.txt_home);
        txt_live = findViewById(R.id.txt_live);
        txt_movie = findViewById(R.id.txt_movie);
        txt_series = findViewById(R.id.txt_series);
        txt_search = findViewById(R.id.txt_search);
        txt_category = findViewById(R.id.txt_category);
        et_search = findViewById(R.id.et_search);

        recycler_movie = findViewById(R.id.recycler_movie);
        recycler_category = findViewById(R.id.recycler_category);
        sortSpinner = findViewById(R.id.sort_spinner);
        // Initialize the category list
        if (AppHelper.isTvDevice(this)) {
            recycler_category.setNumColumns(1);
            recycler_category.setLoop(false);
            recycler_category.setPreserveFocusAfterLayout(true);

            // Each list gets its own one-element array, so the category and movie listeners never
            // share the same slot.
            final View[] oldSelected = {null};
            recycler_category.setOnChildViewHolderSelectedListener(new ChildSelectListener(9, oldSelected));
        } else {
            recycler_category.setLayoutManager(new LinearLayoutManager(this));
            recycler_category.setHasFixedSize(true);
        }

        // Initialize the movie grid
        if (AppHelper.isTvDevice(this)) {
            // Seven columns on both TV and phone, which is what the moviePosition < 7 first-row
            // test in dispatchKeyEvent depends on.
            recycler_movie.setNumColumns(7);
            recycler_movie.setLoop(false);
            recycler_movie.setPreserveFocusAfterLayout(true);
            final View[] oldSelected = {null};
            recycler_movie.setOnChildViewHolderSelectedListener(new ChildSelectListener(10, oldSelected));
        } else {
            recycler_movie.setLayoutManager(new GridLayoutManager(this, 7));
            recycler_movie.setHasFixedSize(true);
        }

        txt_live.setText(words.getLive_tv());
        txt_movie.setText(words.getMovies());
        txt_series.setText(words.getSeries());
        txt_search.setText(words.getSearch());

        ly_search.setOnClickListener(this);
        txt_home.setOnClickListener(this);
        txt_live.setOnClickListener(this);
        txt_series.setOnClickListener(this);

        sortOptions = AppHelper.buildSortOptions(words);
        AdultCategoryList.attach(settings.getHiddenVodCategories(), this);

        categories = MyApp.movieCategories;
        // No categories stored (their sync failed): nothing to list, the screen closes.
        if (categories.isEmpty()) {
            finish();
            return;
        }

        // Start on the first category that has movies, or the first one if none has
        for (int pos = 0; pos < categories.size(); pos++) {
            // Counts use sort order 0 since only the size matters here. With categories [A: 0
            // movies, B: 3 movies], the loop stops at pos 1. If every count is zero,
            // selectedCategory keeps its initial 0.
            if (ChannelRepository.getInstance().getVods(
                    categories.get(pos), "", settings.isM3uPlaylist(), 0
            ).size() > 0) {
                selectedCategory = pos;
                break;
            }
        }

        // Defaults to 1 when nothing was saved; the value doubles as the spinner index set below.
        sortOrder = settings.sharedPreferences.getInt("vod_order", 1);
        movies = ChannelRepository.getInstance().getVods(categories.get(selectedCategory), "", settings.isM3uPlaylist(), sortOrder);

        // Shows the name with the movie count, e.g. a category named Action with 25 movies reads
        // "Action(25)".
        txt_category.setText(categories.get(selectedCategory).getName() + "(" + movies.size() + ")");

        CategoryCountAdapter categoryCountAdapter = new CategoryCountAdapter(this, categories, selectedCategory, false, settings.isM3uPlaylist(), true, new SelectionHandler(this, 3));

        recycler_category.setAdapter(categoryCountAdapter);
        // Highlights the category chosen by the loop above, so the list and the grid show the same
        // category.
        recycler_category.setSelectedPosition(selectedCategory);

        // Gets the same RealmResults that supplied the count in the header.
        movieAdapter = new VodRealmAdapter(this, movies, false, 1);
        movieAdapter.host = new ScreenHost(2, this);
        recycler_movie.setAdapter(movieAdapter);

        SortAdapter sortAdapter = new SortAdapter(this, sortOptions);
        sortSpinner.setAdapter(sortAdapter);
        sortSpinner.setSelection(sortOrder);
        sortSpinner.setOnItemSelectedListener(new SortOrderSelectionListener(0, this));

        et_search.addTextChangedListener(new SearchTextWatcher(5, this));

        // On TV the top bar and search start unfocusable, so the D-pad begins in the lists.
        // The key handling below turns them back on when focus moves up into them.
        if (AppHelper.isTvDevice(this)) {
            setFocusableViews(false);
        }
        // Starting in the category list lets the up-arrow rule for categoryPosition 0 reach the
        // top bar.
        recycler_category.requestFocus();
        ApiPostSender jsonSender = new ApiPostSender(this);
        String username = AdultCategoryList.username;
        String password = AdultCategoryList.password;
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("username", username);
        paramsMap.put("password", password);

        // Sent as a JSON object built from the two-entry map; the reply is handed to
        // ResultCallback.
        JSONObject parameters = new JSONObject(paramsMap);

        jsonSender.callback = new ResultCallback(this, 2);
        jsonSender.sendRequest(parameters, AdultCategoryList.apiUrl, AdultCategoryList.apiEndpoint);

    }

    @Override
    public void onClick(View v) {
        // Home only closes this screen, returning to whatever opened it.
        if (v.getId() == R.id.txt_home) {
            finish();
        } else if (v.getId() == R.id.txt_live) {
            // TV and phones get different live screens.
            if (AppHelper.isTvDevice(this)) {
                startActivity(new Intent(this, LiveActivity.class));
            } else {
                startActivity(new Intent(this, LiveMobileActivity.class));
            }

            // Live and series replace this screen, so Back from them does not come back here;
            // search (below) keeps this screen open.
            finish();
        } else if (v.getId() == R.id.txt_series) {
            startActivity(new Intent(this, SeriesActivity.class));
            finish();
        } else if (v.getId() == R.id.ly_search) {
            Intent intent = new Intent(this, SearchActivity.class);
            // The false flag marks the search as a movie search rather than a live one.
            intent.putExtra("is_live", false);
            startActivity(intent);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are steered; key-up events and unmatched keys go straight to the
        // default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // No return here, so Back also reaches super.dispatchKeyEvent after finish().
                    finish();
                    break;

                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (sortSpinner.hasFocus()) {
                        // The top-bar views may have been made unfocusable, so they are turned
                        // back on before ly_search can take focus.
                        setFocusableViews(true);
                        ly_search.requestFocus();
                        return true;
                    } else if (recycler_category.hasFocus() || ly_search.hasFocus() || txt_home.hasFocus()) {
                        // Returning true swallows left at the left edge, so the default focus
                        // search cannot move focus elsewhere.
                        return true;
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (recycler_category.hasFocus()) {
                        recycler_movie.requestFocus();
                        return true;
                    } else if (ly_search.hasFocus()) {
                        // Leaving the search bar for the grid turns the top bar off again, so
                        // later D-pad moves skip it.
                        setFocusableViews(false);
                        recycler_movie.requestFocus();
                        return true;
                    } else if (sortSpinner.hasFocus() || et_search.hasFocus()) {
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Home and the section links all drop to the search bar; series and the search
                    // text drop to the spinner instead.
                    if (txt_home.hasFocus()) {
                        ly_search.requestFocus();
                        return true;
                    } else if (txt_live.hasFocus() || txt_movie.hasFocus()) {
                        ly_search.requestFocus();
                        return true;
                    } else if (txt_series.hasFocus() || et_search.hasFocus()) {
                        setFocusableViews(false);
                        sortSpinner.requestFocus();
                        return true;
                    } else if (ly_search.hasFocus()) {
                        setFocusableViews(false);
                        recycler_category.requestFocus();
                        return true;
                    } else if (sortSpinner.hasFocus()) {
                        recycler_movie.requestFocus();
                        return true;
                    }

                    break;

                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up leaves the category list only from its first item; from any other item
                    // the list scrolls normally.
                    if (recycler_category.hasFocus() && categoryPosition == 0) {
                        setFocusableViews(true);
                        ly_search.requestFocus();
                        return true;
                    } else if (ly_search.hasFocus()) {
                        txt_home.requestFocus();
                        return true;
                    } else if (recycler_movie.hasFocus() && moviePosition < 7) {
                        sortSpinner.requestFocus();
                        return true;
                    } else if (sortSpinner.hasFocus()) {
                        setFocusableViews(true);
                        txt_series.requestFocus();
                        return true;
                    }
                    break;

                // Fast forward and rewind page the focused list by ten items
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    // Fast forward and rewind fall through to super after paging, so the key is
                    // also dispatched normally.
                    if (recycler_category.hasFocus()) {
                        // With 30 categories the limit is 19: position 18 moves to 28, still
                        // inside the list, while 19 stays put. With 11 or fewer categories the
                        // limit is 0 or below, so it never moves.
                        if (categoryPosition < categories.size() - 11) {
                            categoryPosition += 10;
                            recycler_category.setSelectedPosition(categoryPosition);
                        }
                    } else if (recycler_movie.hasFocus() && moviePosition < movies.size() - 11) {
                        moviePosition += 10;
                        recycler_movie.setSelectedPosition(moviePosition);
                    }
                    break;

                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    if (recycler_category.hasFocus()) {
                        // Rewind only moves from positions above 10, e.g. 15 goes to 5, while 10
                        // or below stays put.
                        if (categoryPosition > 10) {
                            categoryPosition -= 10;
                            recycler_category.setSelectedPosition(categoryPosition);
                        }
                    } else if (recycler_movie.hasFocus() && moviePosition > 10) {
                        moviePosition -= 10;
                        recycler_movie.setSelectedPosition(moviePosition);
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Sets focusability for the top bar and search entry; the spinner and lists are not touched,
     * so they stay reachable whatever is passed.
     */
    public final void setFocusableViews(boolean focusable) {
        txt_home.setFocusable(focusable);
        txt_live.setFocusable(focusable);
        txt_movie.setFocusable(focusable);
        txt_series.setFocusable(focusable);
        et_search.setFocusable(focusable);
        ly_search.setFocusable(focusable);
    }

    /**
     * The dialog cannot be dismissed by Back or an outside tap, so only its two buttons close it.
     * The item position pos is handed to the positive-button listener.
     */
    public final void showExternalPlayerDialog(final int pos) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(words.getInstall_external_player());
        builder.setMessage(words.getWant_external_player())
                .setCancelable(false)
                .setPositiveButton(words.getOk(), new ExternalPlayerListener(this, pos, 0))
                .setNegativeButton(words.getCancel(), new DialogCancelListener(0));
        AlertDialog alert = builder.create();
        alert.show();
    }

}
