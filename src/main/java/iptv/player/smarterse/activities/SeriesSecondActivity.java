/*
 * Shows the series of one category in a six-column grid with a sort spinner and a search box, and
 * reports navigation back to the caller through activity results. onCreate reads the category
 * position from the launching intent and the stored sort order, then queries ChannelRepository for
 * that category's series and binds the results to a VodRealmAdapter. The sort listener, the search
 * watcher and the adapter host all receive this activity. On TV devices the top controls start
 * unfocusable. dispatchKeyEvent moves focus between the grid and those controls by toggling their
 * focusability, and fast forward and rewind shift the grid selection by twelve items.
 */
package iptv.player.smarterse.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.adapter.SortAdapter;
import app.ui.adapter.VodRealmAdapter;
import app.callbacks.SearchTextWatcher;
import app.category.AdultCategoryList;
import io.realm.RealmResults;
import utils.AppInitializer;

import iptv.player.smarterse.R;
import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.WordModels;
import iptv.player.smarterse.models.SeriesModel;
import iptv.player.smarterse.view.CustomSpinner;
import iptv.player.smarterse.view.LiveVerticalGridView;

import java.util.ArrayList;
import java.util.List;

public class SeriesSecondActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Index into categories, taken from the category_pos intent extra. It picks both the queried
     * category and the header text.
     */
    public int categoryPos = 0;

    public TextView homeButton;
    public TextView liveButton;
    public TextView movieButton;
    public TextView seriesButton;
    public TextView backButton;
    public TextView categoryText;
    public EditText searchField;

    public LiveVerticalGridView seriesGrid;
    public CustomSpinner sortSpinner;
    /**
     * Grid position read by dispatchKeyEvent. In this class only fast forward and rewind change
     * it.
     */
    public int selectedIndex = DEFAULT_INDEX;

    public PreferenceHelper preferences;

    public List<CategoryModel> categories;
    /**
     * Replaced in onCreate by the list built from the word models.
     */
    public ArrayList sortOptions = new ArrayList();

    public RealmResults<SeriesModel> seriesList;

    public VodRealmAdapter seriesAdapter;
    /**
     * Sort order index read from the series_order preference, default 1. It is passed to the query
     * and also used as the spinner's initial selection.
     */
    public int seriesOrder = 0;
    public WordModels words;

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // With six columns, positions 0 to 5 form the first row. Pressing up there
                    // unlocks the top controls and sends focus to the spinner.
                    if (seriesGrid.hasFocus() && selectedIndex < 6) {
                        setControlsFocusable(true);
                        sortSpinner.requestFocus();

                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Down from the spinner locks the controls again, so focus stays inside the
                    // grid until the next up from the first row.
                    if (sortSpinner.hasFocus()) {
                        setControlsFocusable(false);
                        seriesGrid.requestFocus();
                        return true;
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left on back or the spinner, and right on the spinner or search, are
                    // consumed, so those keys do nothing there.
                    if (backButton.hasFocus() || sortSpinner.hasFocus()) {
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (sortSpinner.hasFocus() || searchField.hasFocus()) {
                        return true;
                    }
                    break;

                // Fast forward / rewind jump two grid rows at a time
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    // Twelve is two rows of six. The bound keeps the jump inside the list: with 40
                    // series, only indexes below 27 may advance, so 26 becomes 38, within the last
                    // position 39.
                    if (seriesGrid.hasFocus() && selectedIndex < seriesList.size() - 13) {
                        selectedIndex += 12;
                        seriesGrid.setSelectedPosition(selectedIndex);
                    }
                    break;

                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    // Rewind needs an index above 12, so 13 goes to 1 while 12 or less stays put.
                    if (seriesGrid.hasFocus() && selectedIndex > 12) {
                        selectedIndex -= 12;
                        seriesGrid.setSelectedPosition(selectedIndex);
                    }
                    break;

                case KeyEvent.KEYCODE_BACK:
                    // Back finishes without setting a result, and the event still goes on to
                    // super.dispatchKeyEvent.
                    finish();
                    break;
            }
        }
        // Keys not consumed above, including fast forward and rewind, still reach normal dispatch.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_home) {
            // The is_changed extra names the section the caller should switch to. Series and back
            // finish with no result.
            Intent resultIntent = new Intent();
            resultIntent.putExtra("is_changed", "home");
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        } else if (v.getId() == R.id.txt_series || v.getId() == R.id.txt_back) {
            finish();
        } else if (v.getId() == R.id.txt_live) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("is_changed", "live");
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        } else if (v.getId() == R.id.txt_movie) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("is_changed", "movie");
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_series_second);

        AppInitializer.initialize(this);

        preferences = new PreferenceHelper(this);
        words = AppHelper.getWordModels(this);

        homeButton = findViewById(R.id.txt_home);
        liveButton = findViewById(R.id.txt_live);
        movieButton = findViewById(R.id.txt_movie);
        seriesButton = findViewById(R.id.txt_series);
        categoryText = findViewById(R.id.txt_category);
        backButton = findViewById(R.id.txt_back);
        searchField = findViewById(R.id.et_search);
        seriesGrid = findViewById(R.id.recycler_series);
        sortSpinner = findViewById(R.id.sort_spinner);

        if (AppHelper.isTvDevice(this)) {
            // On TV the grid gets six columns with looping off and focus preserved across layouts.
            // Otherwise a six-column GridLayoutManager is used.
            seriesGrid.setNumColumns(6);
            seriesGrid.setLoop(false);
            seriesGrid.setPreserveFocusAfterLayout(true);
            // The one-element array gives the listener a holder it can update with the previously
            // selected view.
            View[] previousSelectedView = {null};

            seriesGrid.setOnChildViewHolderSelectedListener(new ChildSelectListener(21, previousSelectedView));
        } else {
            seriesGrid.setLayoutManager(new GridLayoutManager(this, 6));
            seriesGrid.setHasFixedSize(true);
        }

        homeButton.setText(words.getHome());
        backButton.setText(words.getBack());
        liveButton.setText(words.getLive_tv());
        movieButton.setText(words.getMovies());
        seriesButton.setText(words.getSeries());

        homeButton.setOnClickListener(this);
        liveButton.setOnClickListener(this);
        movieButton.setOnClickListener(this);
        seriesButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        sortOptions = AppHelper.buildSortOptions(words);

        // Hidden series categories are loaded before categories is read from
        // MyApp.seriesCategories.
        AdultCategoryList.loadAdultCategory(preferences.getHiddenSeriesCategories(), this);
        categories = MyApp.seriesCategories;

        Intent intent = getIntent();
        categoryPos = intent.getIntExtra("category_pos", 0);
        seriesOrder = preferences.sharedPreferences.getInt("series_order", 1);
        // The query uses an empty search string and the stored order. categoryPos must be a valid
        // index into categories.
        seriesList = ChannelRepository.getInstance().queryByCategory(categories.get(categoryPos), "", preferences.isM3uPlaylist(), seriesOrder);

        // The header shows the name followed by the count, e.g. Drama(42).
        categoryText.setText(categories.get(categoryPos).getName() + "(" + seriesList.size() + ")");

        seriesAdapter = new VodRealmAdapter(this, seriesList, true, 0);
        seriesAdapter.host = new ScreenHost(9, this);
        seriesGrid.setAdapter(seriesAdapter);

        SortAdapter sortAdapter = new SortAdapter(this, sortOptions);
        sortSpinner.setAdapter(sortAdapter);
        // The spinner is set to the stored order before its listener is attached.
        sortSpinner.setSelection(seriesOrder);
        sortSpinner.setOnItemSelectedListener(new SortOrderSelectionListener(3, this));

        searchField.addTextChangedListener(new SearchTextWatcher(9, this));

        if (AppHelper.isTvDevice(this)) {
            // The top controls start unfocusable, so D-pad focus begins in the grid.
            // dispatchKeyEvent unlocks them when up is pressed in the first row.
            setControlsFocusable(false);
        }
    }

    /**
     * Sets the focusability of the seven top controls together. The grid is left untouched.
     */
    public final void setControlsFocusable(boolean focusable) {
        homeButton.setFocusable(focusable);
        liveButton.setFocusable(focusable);
        movieButton.setFocusable(focusable);
        seriesButton.setFocusable(focusable);
        backButton.setFocusable(focusable);
        searchField.setFocusable(focusable);
        sortSpinner.setFocusable(focusable);
    }

}
