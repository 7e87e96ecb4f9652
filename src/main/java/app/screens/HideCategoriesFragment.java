/*
 * Lets the user pick categories to hide for live, VOD or series content, chosen by categoryType 0,
 * 1 or 2. onCreateView copies the selectable categories from PreferenceHelper, skipping the fixed
 * leading entries. It builds parallel name, id and checked arrays for a SearchResultAdapter and
 * seeds selected with the stored hidden ids. onClick either toggles select-all, or on OK passes
 * selected to AdultCategoryList and saves it as JSON under a type-specific key, or dismisses on
 * cancel. The activity field must be set before onCreateView, because preferences and strings are
 * built from it.
 */
package app.screens;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.category.AdultCategoryList;
import app.handlers.SwitchHandler;
import app.ui.adapter.SearchResultAdapter;
import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.SettingActivity;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.WordModels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HideCategoriesFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {
    public boolean[] checked;
    public RecyclerView recyclerView;
    public String[] names;
    public SettingActivity activity;
    public Button cancelButton;
    public TextView headerView;
    public String[] categoryIds;
    public Button allButton;
    public Button okButton;
    /**
     * This must be 0, 1 or 2. Any other value leaves categories unset, and onCreateView then
     * throws a NullPointerException at categories.size().
     */
    public int categoryType;

    public PreferenceHelper settings;
    public ArrayList categories;
    public SearchResultAdapter categoryAdapter;
    /**
     * This is the number of leading fixed entries skipped in the source list: the custom group
     * count plus 5 for live, and 3 for VOD and series.
     */
    public int offset = 0;
    /**
     * Holds the ids to hide, seeded from the stored list. The select-all button replaces it with a
     * new list instead of editing it.
     */
    public List selected = new ArrayList();
    public WordModels strings = new WordModels();
    public SwitchHandler host;

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btn_all) {
            // When fewer ids are selected than are listed, the button selects all. For example,
            // with 3 of 10 selected it checks all 10 and selected becomes a new list of the 10
            // ids. A full selection is cleared instead.
            if (this.selected.size() < this.categoryIds.length) {
                this.categoryAdapter.setAllChecked(true);
                // Arrays.asList is fixed-size, so it is wrapped in an ArrayList to keep selected
                // resizable for later toggles.
                this.selected = new ArrayList(Arrays.asList(this.categoryIds));
                return;
            }
            this.categoryAdapter.setAllChecked(false);
            this.selected = new ArrayList();
        } else if (view.getId() == R.id.btn_ok) {
            // Each type is saved under its own key plus getKeySuffix(), as a Gson JSON array of
            // ids. apply() writes to disk asynchronously, so dismissing right after does not wait
            // for the write.
            if (this.categoryType == 0) {
                AdultCategoryList.updateLive(this.activity, this.selected);
                PreferenceHelper prefs = this.settings;
                List hidden = this.selected;
                SharedPreferences.Editor editor = prefs.sharedPreferences.edit();
                editor.putString("invisible_live_categories" + prefs.getKeySuffix(), prefs.gson.toJson(hidden));
                editor.apply();
            } else if (this.categoryType == 1) {
                AdultCategoryList.updateVod(this.selected, this.activity);
                PreferenceHelper prefs = this.settings;
                List hidden = this.selected;
                SharedPreferences.Editor editor = prefs.sharedPreferences.edit();
                editor.putString("invisible_vod_categories" + prefs.getKeySuffix(), prefs.gson.toJson(hidden));
                editor.apply();
            } else if (this.categoryType == 2) {
                AdultCategoryList.updateSeries(this.selected, this.activity);
                PreferenceHelper prefs = this.settings;
                List hidden = this.selected;
                SharedPreferences.Editor editor = prefs.sharedPreferences.edit();
                editor.putString("invisible_series_categories" + prefs.getKeySuffix(), prefs.gson.toJson(hidden));
                editor.apply();
            }
            this.host.getClass();
            dismiss();
        } else if (view.getId() == R.id.btn_cancel) {
            dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hide_categories, container, false);
        this.headerView = view.findViewById(R.id.txt_header);
        this.recyclerView = view.findViewById(R.id.recyclerGroupsNew);
        this.okButton = view.findViewById(R.id.btn_ok);
        this.cancelButton = view.findViewById(R.id.btn_cancel);
        this.allButton = view.findViewById(R.id.btn_all);
        this.okButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.allButton.setOnClickListener(this);
        // Preferences and strings are built from activity rather than getContext(), so activity
        // must be assigned before the dialog is shown.
        this.settings = new PreferenceHelper(this.activity);
        this.strings = AppHelper.getWordModels(this.activity);
        this.headerView.setText(this.strings.getSelect_categories_you_want_to_hide());
        this.okButton.setText(this.strings.getOk());
        this.allButton.setText(this.strings.getSelect_all());
        this.cancelButton.setText(this.strings.getCancel());
        // The leading entries of each category list are fixed ones and cannot be hidden
        if (this.categoryType == 0) {
            this.categories = new ArrayList();
            // Live lists start with the custom groups plus five fixed entries. With 2 custom
            // groups, offset is 7, so a list of 20 yields 13 selectable categories starting at
            // index 7. A list shorter than the offset yields none, because the loop bound is then
            // negative.
            this.offset = this.settings.getCustomGroupNames().size() + 5;
            for (int i = 0; i < this.settings.getLiveCategories().size() - this.offset; i++) {
                this.categories.add(this.settings.getLiveCategories().get(this.offset + i));
            }
            this.selected = this.settings.getHiddenLiveCategories();
        } else if (this.categoryType == 1) {
            this.categories = new ArrayList();
            // VOD lists skip their first three entries, and the series branch below does the same.
            this.offset = 3;
            for (int i = 0; i < this.settings.getVodCategories().size() - this.offset; i++) {
                this.categories.add(this.settings.getVodCategories().get(this.offset + i));
            }
            this.selected = this.settings.getHiddenVodCategories();
        } else if (this.categoryType == 2) {
            this.categories = new ArrayList();
            this.offset = 3;
            for (int i = 0; i < this.settings.getSeriesCategories().size() - this.offset; i++) {
                this.categories.add(this.settings.getSeriesCategories().get(this.offset + i));
            }
            this.selected = this.settings.getHiddenSeriesCategories();
        }
        // names, categoryIds and checked are parallel arrays: index i in each describes the same
        // category.
        this.names = new String[this.categories.size()];
        this.categoryIds = new String[this.categories.size()];
        this.checked = new boolean[this.names.length];
        for (int i = 0; i < this.categories.size(); i++) {
            CategoryModel category = (CategoryModel) this.categories.get(i);
            this.names[i] = category.getName();
            this.categoryIds[i] = category.getId();
            // A row starts checked when its id is in the stored hidden list. Stored ids that match
            // no listed category stay in selected and are saved again on OK.
            this.checked[i] = this.selected.contains(category.getId());
        }
        // The adapter gets the same checked array built above, so its initial states match
        // selected.
        this.categoryAdapter = new SearchResultAdapter(this.names, this.checked, new CallbackAdapter(4, this));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.categoryAdapter);
        // The key listener is set on the dialog, not on a view, so it sees key events before the
        // focused row does.
        this.requireDialog().setOnKeyListener(new KeyHandler(this, 4));
        return view;
    }
}
