/*
 * Shows the movies of one category as a grid, with a sort spinner, a search box and a row of
 * section buttons above it. onCreate reads the "category_pos" extra and the stored "vod_order",
 * queries that category's movies through ChannelRepository, and hands the results to a
 * VodRealmAdapter. On TV devices, dispatchKeyEvent moves focus between the top controls and the
 * grid, and setNavFocusable switches the top controls' focusability on and off to match. The grid
 * has six columns in both layouts, and the key handler's row offsets of 6 and 12 assume that
 * width. onClick reports the chosen section back to the caller through the "is_changed" result
 * extra.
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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import io.realm.RealmResults;

import utils.AppInitializer;

import app.callbacks.SearchTextWatcher;
import app.category.AdultCategoryList;
import app.ui.adapter.SortAdapter;
import app.ui.adapter.VodRealmAdapter;

import iptv.player.smarterse.R;
import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.MovieModel;
import iptv.player.smarterse.models.WordModels;
import iptv.player.smarterse.view.CustomSpinner;
import iptv.player.smarterse.view.LiveVerticalGridView;

import java.util.ArrayList;
import java.util.List;

public class MovieSecondActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView home_text, live_text, backButton, movie_text, series_text, category_text;
    public LiveVerticalGridView recyclerView;
    public EditText search_text;
    public VodRealmAdapter movieAdapter;
    public List<CategoryModel> categoryList;
    /**
     * Raw list that onCreate replaces with AppHelper.buildSortOptions; it also backs the spinner
     * adapter, so its positions are the sort order values.
     */
    public ArrayList sortOptionsList = new ArrayList<>();
    public PreferenceHelper sessionHelper;
    public WordModels wordModels;
    public CustomSpinner spinnerSortOrder;
    public RealmResults<MovieModel> vodList;
    /**
     * Index of the grid item used by the key handler; with six columns, values 0 to 5 are the top
     * row. This class changes it only on rewind or fast forward.
     */
    public int currentPosition = 0;

    /**
     * Linear scan of MyApp.movieCategories matching ids case-insensitively. The first match wins, and
     * an unknown id yields the literal "UnNamed Category". id must not be null.
     */
    public static String getCategoryName(String id) {
        for (CategoryModel cat : MyApp.movieCategories) {
            if (id.equalsIgnoreCase(cat.getId())) {
                return cat.getName();
            }
        }
        return "UnNamed Category";
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left is swallowed on the back button and the spinner, so focus cannot move
                    // left off them.
                    if (backButton.hasFocus() || spinnerSortOrder.hasFocus())
                        return true;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (spinnerSortOrder.hasFocus() || search_text.hasFocus())
                        return true;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:

                    // The top controls are made unfocusable before the grid takes focus, so later
                    // D-pad moves cannot jump out of the grid into them.
                    if (spinnerSortOrder.hasFocus()) {
                        setNavFocusable(false);
                        recyclerView.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up leaves the grid only from its top row (positions 0 to 5); the controls
                    // are made focusable first, because requestFocus fails on a view that is not
                    // focusable.
                    if (recyclerView.hasFocus() && currentPosition < 6) {
                        setNavFocusable(true);
                        spinnerSortOrder.requestFocus();
                        return true;
                    }
                    break;
                // Rewind / fast forward jump two grid rows at a time
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    // Position 20 jumps to 8; at 12 or below nothing moves.
                    if (recyclerView.hasFocus() && currentPosition > 12) {
                        currentPosition = currentPosition - 12;
                        recyclerView.setSelectedPosition(currentPosition);
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    // With 30 movies the jump needs a position below 17, so 16 goes to 28, and the
                    // result never passes the last index.
                    if (recyclerView.hasFocus() && currentPosition < vodList.size() - 13) {
                        currentPosition = currentPosition + 12;
                        recyclerView.setSelectedPosition(currentPosition);
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:
                    // No result is set, so the caller receives RESULT_CANCELED; the event still
                    // reaches super after finish.
                    finish();
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        // Home, live and series return RESULT_OK with their name in "is_changed"; back and movie,
        // the current section, just close without a result.
        if (v.getId() == R.id.txt_back) {
            finish();
        } else if (v.getId() == R.id.txt_home) {
            Intent intent = new Intent();
            intent.putExtra("is_changed", "home");
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (v.getId() == R.id.txt_live) {
            Intent intent = new Intent();
            intent.putExtra("is_changed", "live");
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (v.getId() == R.id.txt_series) {
            Intent intent = new Intent();
            intent.putExtra("is_changed", "series");
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (v.getId() == R.id.txt_movie) {
            finish();
        }
    }

    public int vodOrder;
    public int catPos = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_second);
        AppInitializer.initialize(this);
        sessionHelper = new PreferenceHelper(this);
        wordModels = AppHelper.getWordModels(this);
        home_text = findViewById(R.id.txt_home);
        live_text = findViewById(R.id.txt_live);
        movie_text = findViewById(R.id.txt_movie);
        series_text = findViewById(R.id.txt_series);
        backButton = findViewById(R.id.txt_back);
        category_text = findViewById(R.id.txt_category);
        search_text = findViewById(R.id.et_search);
        recyclerView = findViewById(R.id.recycler_movie);
        spinnerSortOrder = findViewById(R.id.sort_spinner);
        // TV devices use the grid view's own six columns and selection listener, while other
        // devices get a six-column GridLayoutManager instead.
        if (AppHelper.isTvDevice(this)) {
            recyclerView.setNumColumns(6);
            recyclerView.setLoop(false);
            recyclerView.setPreserveFocusAfterLayout(true);
            View[] focusedView = new View[1];
            recyclerView.setOnChildViewHolderSelectedListener(new ChildSelectListener(13, focusedView));
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setHasFixedSize(true);
        }
        home_text.setText(wordModels.getHome());
        live_text.setText(wordModels.getLive_tv());
        movie_text.setText(wordModels.getMovies());
        series_text.setText(wordModels.getSeries());
        backButton.setText(wordModels.getBack());

        backButton.setOnClickListener(this);
        home_text.setOnClickListener(this);
        movie_text.setOnClickListener(this);
        live_text.setOnClickListener(this);
        series_text.setOnClickListener(this);
        sortOptionsList = AppHelper.buildSortOptions(wordModels);
        // Called before MyApp.movieCategories is read on the next lines, with the stored hidden
        // VOD categories.
        AdultCategoryList.apply(sessionHelper.getHiddenVodCategories(), this);
        categoryList = MyApp.movieCategories;
        // Defaults to 0; the value must be a valid index into categoryList, or the get calls below
        // throw.
        catPos = getIntent().getIntExtra("category_pos", 0);
        // Defaults to 1 and serves both as the query's sort order and as the spinner position, so
        // it must index into sortOptionsList.
        vodOrder = sessionHelper.sharedPreferences.getInt("vod_order", 1);
        vodList = ChannelRepository.getInstance().queryVods(categoryList.get(catPos), "", sessionHelper.isM3uPlaylist(), vodOrder);
        // Header reads as the name followed by the count, for example "Action(42)".
        category_text.setText(categoryList.get(catPos).getName() + "(" + vodList.size() + ")");
        movieAdapter = new VodRealmAdapter(this, vodList, true, 1);
        movieAdapter.host = new ScreenHost(6, this);
        recyclerView.setAdapter(movieAdapter);
        SortAdapter spinnerAdapter = new SortAdapter(this, sortOptionsList);
        spinnerSortOrder.setAdapter(spinnerAdapter);

        // The spinner opens on the stored order.
        spinnerSortOrder.setSelection(vodOrder);
        spinnerSortOrder.setOnItemSelectedListener(new SortOrderSelectionListener(1, this));
        search_text.addTextChangedListener(new SearchTextWatcher(6, this));
        // On TV the top controls start unfocusable; the up key from the grid's top row is what
        // makes them reachable.
        if (AppHelper.isTvDevice(this))
            setNavFocusable(false);
    }

    /**
     * Switches all seven top views together, so either the whole top row can take focus or none of
     * it can.
     */
    public final void setNavFocusable(boolean focusable) {
        home_text.setFocusable(focusable);
        live_text.setFocusable(focusable);
        movie_text.setFocusable(focusable);
        series_text.setFocusable(focusable);
        search_text.setFocusable(focusable);
        backButton.setFocusable(focusable);
        spinnerSortOrder.setFocusable(focusable);
    }

    /**
     * The dialog cannot be dismissed by back or outside touch; the positive button passes the
     * tapped position pos on to ExternalPlayerListener.
     */
    public final void showExternalPlayerDialog(final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(wordModels.getInstall_external_player());
        builder.setMessage(wordModels.getWant_external_player());
        builder.setCancelable(false);
        builder.setPositiveButton(wordModels.getOk(), new ExternalPlayerListener(this, pos, 2));
        builder.setNegativeButton(wordModels.getCancel(), new DialogCancelListener(2));
        builder.create().show();
    }

}
