/*
 * Shows subtitle tracks as a single-choice list in a dialog, with the current track highlighted
 * and scrolled into view. Choices go through a CallbackAdapter bound to this fragment, and
 * trackSelectedListener holds the listener the opener supplied.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.OptionListAdapter;
import iptv.player.smarterse.R;
import iptv.player.smarterse.models.WordModels;

import java.util.ArrayList;

/**
 * Single-choice list of subtitle tracks. It is built through newInstance so every field read in
 * onCreateView() is set first.
 */
public class SubtitleTrackFragment extends androidx.fragment.app.DialogFragment {
    public ArrayList tracks;
    public app.player.TrackSelectListener trackSelectedListener;
    public TextView headerText;
    public RecyclerView trackRecycler;
    public androidx.appcompat.app.AppCompatActivity hostContext;
    public OptionListAdapter trackAdapter;

    /**
     * Stores the arguments in fields; hostContext supplies the localized words, while the list's
     * layout manager uses getContext().
     */
    public static SubtitleTrackFragment newInstance(androidx.appcompat.app.AppCompatActivity hostContext, ArrayList tracks, int selectedIndex, app.player.TrackSelectListener listener) {
        SubtitleTrackFragment fragment = new SubtitleTrackFragment();
        fragment.hostContext = hostContext;
        fragment.tracks = tracks;
        fragment.selectedTrack = selectedIndex;
        fragment.trackSelectedListener = listener;
        return fragment;
    }

    /**
     * The initializer runs during construction, before newInstance assigns selectedIndex, so
     * placing it below the method does not reset the passed value.
     */
    public int selectedTrack = 0;
    public WordModels words = new WordModels();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subtitle_track, container, false);
        this.words = iptv.player.smarterse.helper.AppHelper.getWordModels(hostContext);

        this.headerText = view.findViewById(R.id.txt_header);
        this.trackRecycler = view.findViewById(R.id.recyclerGroups);

        this.headerText.setText(words.getSubtitle());

        // selectedTrack serves both as the highlighted row and as the scroll target below.
        this.trackAdapter = new OptionListAdapter(tracks, selectedTrack, new CallbackAdapter(8, this));
        this.trackRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        this.trackRecycler.setAdapter(this.trackAdapter);
        // Scrolls so the highlighted track is visible, then focuses the list for key navigation.
        this.trackRecycler.scrollToPosition(selectedTrack);
        this.trackRecycler.requestFocus();
        return view;
    }
}
