/*
 * Builds the series browser and then steers the D-pad over it. onCreate wires the views and picks
 * the first category that has series. It queries that category in the saved sort order, attaches
 * the category, grid, sort and search handlers, and then posts a login whose reply goes to
 * ResultCallback. dispatchKeyEvent moves focus between the top bar, the search button, the sort
 * spinner, the category list and the grid. It reads seriesPosition, which ScreenHost updates from
 * the grid, and categoryScrollPosition. setFocusableViews switches the top bar on only while focus
 * is meant to enter it, so the lists' own focus moves stay out of it.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.callbacks.SearchTextWatcher;
import app.category.AdultCategoryList;
import app.network.ApiPostSender;
import app.ui.adapter.CategoryCountAdapter;
import app.ui.adapter.SortAdapter;
import app.ui.adapter.VodRealmAdapter;

import io.realm.RealmResults;

import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.mobile.LiveMobileActivity;
import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.SeriesModel;
import iptv.player.smarterse.models.WordModels;
import iptv.player.smarterse.view.CustomSpinner;
import iptv.player.smarterse.view.LiveVerticalGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import utils.AppInitializer;

/**
 * The series screen, MovieActivity's twin on the same layout (activity_movie): categories with
 * their counts (SelectionHandler kind 5), the series grid (VodRealmAdapter host ScreenHost kind 7:
 * a series opens its details, or its seasons from the resume category), the sort saved as
 * "series_order" (SortOrderSelectionListener 2), search in the category (SearchTextWatcher 8),
 * the top bar, the D-pad rules and the subtitle-service login of MovieActivity (ResultCallback 3).
 */
public class SeriesActivity extends AppCompatActivity implements View.OnClickListener {
    public PreferenceHelper preferenceHelper;
    public WordModels words;
    public List<CategoryModel> categories;
    /** The category shown, and the one the D-pad is on (UP leaves the list from the first). */
    public int selectedCategoryIndex = 0, categoryScrollPosition = 0;
    /** The grid cell the D-pad is on (ScreenHost kind 7): UP leaves the grid from the first row. */
    public int seriesPosition = 0;
    public int sortOrder = 0;
    public RealmResults<SeriesModel> seriesList;
    public VodRealmAdapter seriesAdapter;
    public LiveVerticalGridView seriesGrid, categoryGrid;
    public TextView categoryTextView, liveButton, movieButton, seriesButton, searchLabel;
    public EditText searchEditText;
    public ImageButton homeButton;
    public LinearLayout searchButton;
    public CustomSpinner sortSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie);
        AppInitializer.initialize(this);
        preferenceHelper = new PreferenceHelper(this);
        words = AppHelper.getWordModels(this);
        searchButton = findViewById(R.id.ly_search);
        homeButton = findViewById(R.id.txt_home);
        liveButton = findViewById(R.id.txt_live);
        movieButton = findViewById(R.id.txt_movie);
        seriesButton = findViewById(R.id.txt_series);
        searchLabel = findViewById(R.id.txt_search);
        categoryTextView = findViewById(R.id.txt_category);
        searchEditText = findViewById(R.id.et_search);
        seriesGrid = findViewById(R.id.recycler_movie);
        categoryGrid = findViewById(R.id.recycler_category);
        sortSpinner = findViewById(R.id.sort_spinner);
        // Only on TV are the grids set up for D-pad selection and the top bar made unfocusable at
        // the start; phones get plain layout managers.
        boolean tv = AppHelper.isTvDevice(this);
        if (tv) {
            categoryGrid.setNumColumns(1);
            categoryGrid.setLoop(false);
            categoryGrid.setPreserveFocusAfterLayout(true);
            categoryGrid.setOnChildViewHolderSelectedListener(new ChildSelectListener(11, new View[1]));
            // seven columns: the first-row test of the D-pad rules
            seriesGrid.setNumColumns(7);
            seriesGrid.setLoop(false);
            seriesGrid.setPreserveFocusAfterLayout(true);
            seriesGrid.setOnChildViewHolderSelectedListener(new ChildSelectListener(12, new View[1]));
        } else {
            categoryGrid.setLayoutManager(new LinearLayoutManager(this));
            categoryGrid.setHasFixedSize(true);
            seriesGrid.setLayoutManager(new GridLayoutManager(this, 7));
            seriesGrid.setHasFixedSize(true);
        }
        liveButton.setText(words.getLive_tv());
        movieButton.setText(words.getMovies());
        seriesButton.setText(words.getSeries());
        searchLabel.setText(words.getSearch());
        // the layout marks Movies as the screen shown
        movieButton.setTextColor(getResources().getColor(R.color.white));
        seriesButton.setTextColor(getResources().getColor(R.color.yellow));
        for (View view : new View[]{searchButton, homeButton, liveButton, movieButton}) {
            view.setOnClickListener(this);
        }

        // The hidden series categories are applied before the category list is read from MyApp.
        AdultCategoryList.applySeriesFilter(preferenceHelper.getHiddenSeriesCategories(), this);
        categories = MyApp.seriesCategories;
        // No categories stored (their sync failed): nothing to list, the screen closes.
        if (categories.isEmpty()) {
            finish();
            return;
        }
        boolean m3u = preferenceHelper.isM3uPlaylist();
        // the first category that has series, or the first one
        for (int pos = 0; pos < categories.size(); pos++) {
            if (ChannelRepository.getInstance().getSeriesByCategory(categories.get(pos), "", m3u, 0).size() > 0) {
                selectedCategoryIndex = pos;
                break;
            }
        }
        // Defaults to 1 when nothing is saved. The value is also the spinner index set below, so
        // it has to stay within the range of the sort options.
        sortOrder = preferenceHelper.sharedPreferences.getInt("series_order", 1);
        CategoryModel category = categories.get(selectedCategoryIndex);
        // Empty search text gives the whole category. seriesList supplies the count in the title
        // and the bound for fast-forward paging.
        seriesList = ChannelRepository.getInstance().querySeries(category, "", m3u, sortOrder);
        // For example, a category named Drama with 42 series reads "Drama(42)".
        categoryTextView.setText(category.getName() + "(" + seriesList.size() + ")");

        categoryGrid.setAdapter(new CategoryCountAdapter(this, categories, selectedCategoryIndex, false, m3u, false, new SelectionHandler(this, 5)));
        categoryGrid.setSelectedPosition(selectedCategoryIndex);
        seriesAdapter = new VodRealmAdapter(this, seriesList, false, 0);
        // The host lets focus changes in the grid update seriesPosition, which the UP and paging
        // rules read.
        seriesAdapter.host = new ScreenHost(7, this);
        seriesGrid.setAdapter(seriesAdapter);

        sortSpinner.setAdapter(new SortAdapter(this, AppHelper.buildSortOptions(words)));
        sortSpinner.setSelection(sortOrder);
        sortSpinner.setOnItemSelectedListener(new SortOrderSelectionListener(2, this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(8, this));
        if (tv) {
            // The top bar starts unfocusable, so the first D-pad moves stay in the lists until a
            // key rule turns it on.
            setFocusableViews(false);
        }
        categoryGrid.requestFocus();

        // The login uses the credentials held in AdultCategoryList, and its reply goes to
        // ResultCallback kind 3.
        ApiPostSender sender = new ApiPostSender(this);
        JSONObject login = new JSONObject();
        try {
            login.put("username", AdultCategoryList.username);
            login.put("password", AdultCategoryList.password);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        sender.callback = new ResultCallback(this, 3);
        sender.sendRequest(login, AdultCategoryList.apiUrl, AdultCategoryList.apiEndpoint);
    }

    @Override
    public void onClick(View v) {
        // Home only closes this screen; Live and Movies replace it; search opens on top of it with
        // is_live false.
        int id = v.getId();
        if (id == R.id.txt_home) {
            finish();
        } else if (id == R.id.txt_live) {
            startActivity(new Intent(this, AppHelper.isTvDevice(this) ? LiveActivity.class : LiveMobileActivity.class));
            finish();
        } else if (id == R.id.txt_movie) {
            startActivity(new Intent(this, MovieActivity.class));
            finish();
        } else if (id == R.id.ly_search) {
            startActivity(new Intent(this, SearchActivity.class).putExtra("is_live", false));
        }
    }

    /** MovieActivity's D-pad rules, with Movies in the place of Series in the top bar. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are steered. A handled case returns true so the system's own focus
        // search does not move focus again.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // Back finishes the screen and still passes the event to super, because it
                    // breaks instead of returning.
                    finish();
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (sortSpinner.hasFocus()) {
                        // The top bar is made focusable before focus goes to the search button,
                        // which is part of it.
                        setFocusableViews(true);
                        searchButton.requestFocus();
                        return true;
                    } else if (categoryGrid.hasFocus() || searchButton.hasFocus() || homeButton.hasFocus()) {
                        // LEFT is consumed at the left edge so focus cannot wander out of the list
                        // or the bar.
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (categoryGrid.hasFocus()) {
                        seriesGrid.requestFocus();
                        return true;
                    } else if (searchButton.hasFocus()) {
                        // The bar is switched off again as focus leaves it for the grid.
                        setFocusableViews(false);
                        seriesGrid.requestFocus();
                        return true;
                    } else if (sortSpinner.hasFocus() || searchEditText.hasFocus()) {
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (homeButton.hasFocus() || liveButton.hasFocus() || movieButton.hasFocus()) {
                        searchButton.requestFocus();
                        return true;
                    } else if (seriesButton.hasFocus() || searchEditText.hasFocus()) {
                        // From Series or the search field, DOWN leads to the sort spinner above
                        // the grid, with the bar switched off.
                        setFocusableViews(false);
                        sortSpinner.requestFocus();
                        return true;
                    } else if (searchButton.hasFocus()) {
                        setFocusableViews(false);
                        categoryGrid.requestFocus();
                        return true;
                    } else if (sortSpinner.hasFocus()) {
                        seriesGrid.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // A categoryScrollPosition of 0 means the first category row, so UP climbs to
                    // the search button.
                    if (categoryGrid.hasFocus() && categoryScrollPosition == 0) {
                        setFocusableViews(true);
                        searchButton.requestFocus();
                        return true;
                    } else if (searchButton.hasFocus()) {
                        homeButton.requestFocus();
                        return true;
                    } else if (seriesGrid.hasFocus() && seriesPosition < 7) {
                        sortSpinner.requestFocus();
                        return true;
                    } else if (sortSpinner.hasFocus()) {
                        // Series is the bar item above the spinner, so the bar must be focusable
                        // first.
                        setFocusableViews(true);
                        seriesButton.requestFocus();
                        return true;
                    }
                    break;
                // fast forward and rewind page the focused list by ten
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    // Forward paging needs at least 11 items after the position, and rewind needs
                    // more than 10 before it. For example, with 30 series, position 18 is the last
                    // that can jump (to 28), and rewind from 10 does nothing.
                    if (categoryGrid.hasFocus() && categoryScrollPosition < categories.size() - 11) {
                        categoryScrollPosition += 10;
                        categoryGrid.setSelectedPosition(categoryScrollPosition);
                    } else if (seriesGrid.hasFocus() && seriesPosition < seriesList.size() - 11) {
                        seriesPosition += 10;
                        seriesGrid.setSelectedPosition(seriesPosition);
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    if (categoryGrid.hasFocus() && categoryScrollPosition > 10) {
                        categoryScrollPosition -= 10;
                        categoryGrid.setSelectedPosition(categoryScrollPosition);
                    } else if (seriesGrid.hasFocus() && seriesPosition > 10) {
                        seriesPosition -= 10;
                        seriesGrid.setSelectedPosition(seriesPosition);
                    }
                    break;
            }
        }
        // Every key event still reaches super, so unhandled keys and Back keep their default
        // handling.
        return super.dispatchKeyEvent(event);
    }

    /** The top bar and the search field; the spinner and the lists keep theirs. */
    public void setFocusableViews(boolean focusable) {
        // seriesButton is included because UP from the spinner lands on it and needs it focusable.
        for (View view : new View[]{homeButton, liveButton, movieButton, seriesButton, searchEditText, searchButton}) {
            view.setFocusable(focusable);
        }
    }
}
