/*
 * Shows a grid of categories for live TV, movies or series, chosen by the shared
 * MyApp.contentType, with a top row of tabs, a home button and a search box. Clicking a tab
 * changes contentType, recolours the tabs, clears the search text and rebuilds the grid from
 * position 0 through loadCategoryList. On TV devices, dispatchKeyEvent moves D-pad focus between
 * the top row and the grid. setNavFocusable switches the top row between focusable and
 * unfocusable, so only one of the two areas takes focus. A locked category opens a PIN prompt
 * whose callback gets the chosen model.
 */
package iptv.player.smarterse.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.adapter.CategoryCountAdapter;
import app.ui.adapter.LiveCategoryAdapter;
import app.callbacks.SearchTextWatcher;
import app.category.AdultCategoryList;
import views.FragmentTransactions;
import app.handlers.ActionHandler;
import utils.AppInitializer;
import app.screens.LockFragment;
import util.Ordinals;

import iptv.player.smarterse.R;
import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.WordModels;
import iptv.player.smarterse.view.LiveVerticalGridView;

import java.util.List;

public class CategoryActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageButton homeButton;
    public TextView liveTab, movieTab, seriesTab;
    public EditText searchBox;
    /**
     * Bound by loadCategoryList to the shared MyApp list for the current content type;
     * findPosition searches this list.
     */
    public List<CategoryModel> categories;
    public LiveVerticalGridView categoryList;
    public WordModels words = new WordModels();
    public PreferenceHelper settings;
    /**
     * Passed to loadCategoryList by onCreate as the first position to load and select.
     */
    public int startPosition = 0;
    /**
     * Read only by the D-pad up handler: values below 2 send focus to the live tab, and 2 sends it
     * to the search box.
     */
    public int selectedColumn = 0;
    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * activity is started, as registerForActivityResult requires.
     */
    public final ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 0)
            );

    /**
     * returns the index of the category with the same name, or 0 if there is none
     */
    public static int findPosition(CategoryActivity activity, CategoryModel model) {
        if (activity.categories.size() > 0) {
            // The first name that matches without regard to case wins. A match at index 0 and no
            // match at all both return 0.
            for (int i = 0; i < activity.categories.size(); i++) {
                CategoryModel m = activity.categories.get(i);
                if (model.getName().equalsIgnoreCase(m.getName())) {
                    return i;
                }
            }
        }
        return 0;
    }

    public static boolean isAdult(String name) {
        // The test is case sensitive: "Adult Movies" does not match, because "Adult" starts with a
        // capital letter.
        return name.contains("xxx") || name.contains("porn") || name.contains("adult");
    }

    public final void showLockPrompt(CategoryModel model) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment existing = fragmentManager.findFragmentByTag("fragment_lock");
        // If a lock prompt with this tag already exists, it is passed to removeFragment with
        // false and no second prompt is added.
        if (existing != null) {
            FragmentTransactions.removeFragment(transaction, existing, false);
            return;
        }
        // The prompt gets the stored parental PIN. The handler receives this activity and the
        // model, so the handler deals with the outcome.
        LockFragment fragment = LockFragment.newInstance(settings.getParentalPin());
        fragment.callback = new ActionHandler(this, 16, model);
        // The tag lets a later call find this prompt while it is still showing.
        fragment.show(fragmentManager, "fragment_lock");
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key presses are handled here. Key releases and any other keys go straight to the
        // default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // There is no return after finish, so the back press still reaches
                    // super.dispatchKeyEvent.
                    finish();
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (categoryList.hasFocus() && selectedColumn < 2) {
                        //switch focus to menu
                        setNavFocusable(true);
                        liveTab.requestFocus();
                        // Returning true consumes the event, so the default focus search does not
                        // move focus a second time.
                        return true;
                    } else if (categoryList.hasFocus() && selectedColumn == 2) {
                        //switch focus to menu
                        setNavFocusable(true);
                        searchBox.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (homeButton.hasFocus() || liveTab.hasFocus() || movieTab.hasFocus()
                            || seriesTab.hasFocus() || searchBox.hasFocus()) {
                        //switch focus to the category grid
                        setNavFocusable(false);
                        categoryList.requestFocus();
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.txt_home) {
            finish();
            return;
        }

        if (id == R.id.txt_live) {
            MyApp.contentType = 1;
            highlightTab();
            // Clearing the text runs any registered text watcher, including the SearchTextWatcher
            // added in onCreate.
            searchBox.setText("");
            loadCategoryList(0);
            return;
        }

        if (id == R.id.txt_movie) {
            MyApp.contentType = 2;
            highlightTab();
            searchBox.setText("");
            loadCategoryList(0);
            return;
        }

        if (id == R.id.txt_series) {
            MyApp.contentType = 3;
            highlightTab();
            searchBox.setText("");
            loadCategoryList(0);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // setContentView runs before any findViewById, and the word models load before the tab
        // labels are set from them.
        AppInitializer.initialize(this);
        settings = new PreferenceHelper(this);
        words = AppHelper.getWordModels(this);
        homeButton = findViewById(R.id.txt_home);
        liveTab = findViewById(R.id.txt_live);
        movieTab = findViewById(R.id.txt_movie);
        seriesTab = findViewById(R.id.txt_series);

        searchBox = findViewById(R.id.et_search);

        liveTab.setText(words.getLive_tv());
        movieTab.setText(words.getMovies());
        seriesTab.setText(words.getSeries());

        homeButton.setOnClickListener(this);
        liveTab.setOnClickListener(this);
        movieTab.setOnClickListener(this);
        seriesTab.setOnClickListener(this);
        categoryList = findViewById(R.id.recycler_category);
        if (AppHelper.isTvDevice(this)) {
            // A grid of three columns without wrap-around, so focus stops at the first and last
            // cells.
            categoryList.setNumColumns(3);
            categoryList.setLoop(false);
            categoryList.setPreserveFocusAfterLayout(true);
            View[] focusView = new View[1];
            categoryList.setOnChildViewHolderSelectedListener(new ChildSelectListener(4, focusView));
        } else {
            // On other devices a plain three-column GridLayoutManager is used, and the D-pad focus
            // handling set up for TV is skipped.
            categoryList.setLayoutManager(new GridLayoutManager(this, 3));
            categoryList.setHasFixedSize(true);
        }

        searchBox.addTextChangedListener(new SearchTextWatcher(2, this));
        if (AppHelper.isTvDevice(this)) {
            // On TV the top row starts out unfocusable, so it cannot take focus until a D-pad up
            // press from the grid.
            setNavFocusable(false);
        }
        highlightTab();
        loadCategoryList(startPosition);
    }

    public final void loadCategoryList(int pos) {
        // Any ordinal other than 1 or 2 takes the live TV branch, so live TV is also the fallback.
        switch (Ordinals.ordinal(MyApp.contentType)) {
            default: // live TV
                // The hidden-category filter runs before the shared list is read, so categories is
                // set only after filtering.
                AdultCategoryList.applyLiveFilter(this, settings.getHiddenLiveCategories());
                categories = MyApp.liveCategories;
                LiveCategoryAdapter liveAdapter = new LiveCategoryAdapter(this, categories,
                        settings.isM3uPlaylist(), true, pos, new CategoryClickListener(this, 2));
                categoryList.setAdapter(liveAdapter);
                // Only the live branch sets the grid's selected position directly. The movie and
                // series branches pass pos to their adapters only.
                categoryList.setSelectedPosition(pos);
                break;
            case 1: // movies
                AdultCategoryList.applyMovieFilter(settings.getHiddenVodCategories(), this);
                categories = MyApp.movieCategories;
                // The movie and series adapters differ only in the fifth boolean argument and in
                // the click listener code (0 for movies, 1 for series).
                CategoryCountAdapter moviesAdapter = new CategoryCountAdapter(this, categories,
                        pos, true, settings.isM3uPlaylist(), true,
                        new CategoryClickListener(this, 0));
                categoryList.setAdapter(moviesAdapter);
                break;
            case 2: // series
                AdultCategoryList.applySeriesFilter(settings.getHiddenSeriesCategories(), this);
                categories = MyApp.seriesCategories;
                CategoryCountAdapter seriesAdapter = new CategoryCountAdapter(this, categories,
                        pos, true, settings.isM3uPlaylist(), false,
                        new CategoryClickListener(this, 1));
                categoryList.setAdapter(seriesAdapter);
                break;
        }
    }


    /**
     * sets the top navigation menu to be focusable or not
     *
     * @param state true if they are to be focusable
     */
    public final void setNavFocusable(boolean state) {
        // The search box is part of the top row here, so it loses focusability together with the
        // tabs.
        homeButton.setFocusable(state);
        liveTab.setFocusable(state);
        movieTab.setFocusable(state);
        seriesTab.setFocusable(state);
        searchBox.setFocusable(state);
    }

    public final void highlightTab() {
        // There is no default case, so an ordinal outside 0 to 2 leaves all three tab colours as
        // they were. Yellow marks the current type and white marks the other two.
        switch (Ordinals.ordinal(MyApp.contentType)) {
            case 0: // live TV
                liveTab.setTextColor(getResources().getColor(R.color.yellow));
                movieTab.setTextColor(getResources().getColor(R.color.white));
                seriesTab.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1: // movies
                liveTab.setTextColor(getResources().getColor(R.color.white));
                movieTab.setTextColor(getResources().getColor(R.color.yellow));
                seriesTab.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2: // series
                liveTab.setTextColor(getResources().getColor(R.color.white));
                movieTab.setTextColor(getResources().getColor(R.color.white));
                seriesTab.setTextColor(getResources().getColor(R.color.yellow));
                break;
        }
    }


}
