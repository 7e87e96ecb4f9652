/*
 * Lets the user pick which resume entries of movies (mode 1) or series (mode 2) to clear, then
 * rewrites the stored resume list and the repository's resume flags to match. onCreateView loads
 * the stored list into itemNames, an all-false checked array and a selectedNames list holding
 * every name; CallbackAdapter kind 1 then removes a name when its row is ticked and adds it back
 * when unticked. On OK the names still in selectedNames are saved as the new resume list, every
 * loaded entry is reset in ChannelRepository, and the entries read back from the store are marked
 * resumed again. mode and activity must be set before the view is created.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.SwitchHandler;
import app.ui.adapter.SearchResultAdapter;
import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.ChannelRepository;
import iptv.player.smarterse.activities.SettingActivity;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.ResumeModel;
import iptv.player.smarterse.models.ResumeSeriesModel;
import iptv.player.smarterse.models.WordModels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Dialog for clearing entries from the resumed movies or series lists.
 */
public class ClearRecentFragment extends DialogFragment implements View.OnClickListener {

    // vars
    public int mode; // 0 => channels, 1 => movies, 2 => series
    /**
     * movies and series hold the whole resume list loaded in onCreateView, not only the selection; OK resets
     * every entry in them.
     */
    public List movies = new ArrayList<>();
    public List series = new ArrayList<>();

    /** Empty unless mode 1 or 2 lists the resume entries. */
    public String[] itemNames = new String[0];
    public boolean[] checked = new boolean[0];
    public SearchResultAdapter adapter;

    public Button okButton, cancelButton,selectAllButton;
    public TextView headerView;
    public RecyclerView recyclerView;

    /**
     * Built in onCreateView from activity, so it is null until then.
     */
    public PreferenceHelper store;
    /**
     * Must be set by the opener before onCreateView, which builds the store and the word list from
     * it.
     */
    public SettingActivity activity;

    /**
     * Names whose entries go to setResumeMovies or setResumeSeries on OK. Starts with every loaded
     * name, while checked starts all false.
     */
    public ArrayList selectedNames = new ArrayList();
    public WordModels words = new WordModels();

    /**
     * Mode 0 only sets a header: itemNames stays empty, the list shows no rows and OK just closes
     * the dialog.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hide_categories, container,false);

        // views
        headerView = view.findViewById(R.id.txt_header);
        recyclerView = view.findViewById(R.id.recyclerGroupsNew);
        okButton = view.findViewById(R.id.btn_ok);
        cancelButton = view.findViewById(R.id.btn_cancel);
        selectAllButton = view.findViewById(R.id.btn_all);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);

        // store
        store = new PreferenceHelper(activity);
        words = AppHelper.getWordModels(activity);

        // text
        switch (mode) {
            case 0:
                headerView.setText(words.getClear_channel_header());
                break;
            case 1:
                headerView.setText(words.getClear_movie_header());
                break;
            case 2:
                headerView.setText(words.getClear_series_header());
                break;
        }

        okButton.setText(words.getOk());
        selectAllButton.setText(words.getSelect_all());
        cancelButton.setText(words.getCancel());

        // Both branches replace selectedNames, so a recreated view starts again with every name
        // kept and no row ticked.
        switch (mode) {
            case 1: {
                movies = new ArrayList<>();
                selectedNames = new ArrayList<>();

                movies = store.getResumeMovies();
                itemNames = new String[movies.size()];
                checked = new boolean[movies.size()];

                for (int i = 0; i < movies.size(); i++) {
                    selectedNames.add(((ResumeModel) movies.get(i)).getName());
                    itemNames[i] = ((ResumeModel) movies.get(i)).getName();
                }

                break;
            }
            case 2: {
                series = new ArrayList<>();
                selectedNames = new ArrayList<>();

                series = store.getResumeSeries();
                itemNames = new String[series.size()];
                checked = new boolean[series.size()];

                for (int i = 0; i < series.size(); i++) {
                    selectedNames.add(((ResumeSeriesModel) series.get(i)).getName());
                    itemNames[i] = ((ResumeSeriesModel) series.get(i)).getName();
                }
                break;
            }
        }

        // The adapter gets the same itemNames and checked arrays; each row tick reaches
        // CallbackAdapter kind 1, which edits selectedNames by row position.
        adapter = new SearchResultAdapter(itemNames, checked, new CallbackAdapter(1, this));
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public final void onCreate(Bundle saved) {
        super.onCreate(saved);
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);
    }

    @Override
    public final void onClick(View view) {

        if (view.getId() == R.id.btn_all){
            // Toggle: with any unchecked row held, every row is checked and the held names are
            // dropped; otherwise every row is unchecked and all names are added.
            if (selectedNames.size() > 0){
                // selectedNames is emptied, so OK would save an empty list and clear every entry.
                adapter.setAllChecked(true);
                selectedNames = new ArrayList();
            } else {
                adapter.setAllChecked(false);
                // Names are added in itemNames order, the order the store returned.
                selectedNames.addAll(Arrays.asList(itemNames));
            }
        } else {
            if (view.getId() == R.id.btn_ok) {
                // Called before the writes below, which still read movies, series and
                // selectedNames as loaded in onCreateView.
                dismiss();

                if (mode == 1) {
                    ArrayList<ResumeModel> entries = new ArrayList<>();
                    // The saved list follows selectedNames order, not the store's: with movies A,
                    // B, C, ticking then unticking A leaves [B, C, A], and that is the order
                    // saved. Each name takes the first entry whose name matches it in any case.
                    for (String name : (List<String>) selectedNames) {
                        for (ResumeModel value : (List<ResumeModel>) movies) {
                            if (name.equalsIgnoreCase(value.getName())) {
                                entries.add(value);
                                break;
                            }
                        }
                    }
                    store.setResumeMovies(entries);

                    // Every loaded movie is reset, kept ones included, so a cleared movie loses
                    // its position and progress in the repository; the loop below puts the kept
                    // ones back.
                    for (ResumeModel entry : (List<ResumeModel>) movies){

                        ChannelRepository.getInstance().updateMovie(entry.getName(),
                                entry.getTmdb_id(), false, 0L, 0, new SwitchHandler(21));
                    }

                    // Now restore resumed movie
                    List<ResumeModel> resumed = store.getResumeMovies();
                    // With every movie cleared, the list is empty and no movie is restored.
                    if (resumed.size() > 0){
                        for (ResumeModel value : resumed) {
                            ChannelRepository.getInstance().updateMovie(value.getName(), value.getTmdb_id(), true, value.getLast_position(), value.getPro(), new SwitchHandler(21));
                        }
                    }

                } else if (mode == 2) {
                    ArrayList<ResumeSeriesModel> entries = new ArrayList<>();
                    for (String name : (List<String>) selectedNames) {
                        for (ResumeSeriesModel value : (List<ResumeSeriesModel>) series) {
                            if (name.equalsIgnoreCase(value.getName())) {
                                entries.add(value);
                                break;
                            }
                        }
                    }
                    store.setResumeSeries(entries);

                    // Same reset as for movies: season and episode positions go to 0 for every
                    // loaded series.
                    for (ResumeSeriesModel entry : (List<ResumeSeriesModel>) series){
                        ChannelRepository.getInstance().updateSeries(entry.getName(),
                                false, 0, 0, new SwitchHandler(21));
                    }

                    // Now restore resumed series
                    List<ResumeSeriesModel> resumed = store.getResumeSeries();
                    // Kept series get their saved season and episode positions back.
                    for (ResumeSeriesModel value : resumed) {
                        ChannelRepository.getInstance().updateSeries(value.getName(), true, value.getSeason_pos(), value.getEpisode_pos(), new SwitchHandler(21));
                    }
                }
            } else if (view.getId() == R.id.btn_cancel) {
                // Nothing is written, and the ticks are lost with the dialog.
                dismiss();
            }
        }
    }
}
