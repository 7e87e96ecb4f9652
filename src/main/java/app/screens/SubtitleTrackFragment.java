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
 * v() is set first.
 */
public class SubtitleTrackFragment extends androidx.fragment.app.m_2 {
    public ArrayList tracks;
    public app.player.TrackSelectListener trackSelectedListener;
    public TextView headerText;
    public RecyclerView trackRecycler;
    public app.base.AppContext hostContext;
    public OptionListAdapter trackAdapter;

    /**
     * Fields are assigned directly, not through a Bundle, so they are not restored if the fragment
     * is recreated by the system.
     */
    public static SubtitleTrackFragment newInstance(app.base.AppContext hostContext, ArrayList tracks, int selectedIndex, app.player.TrackSelectListener listener) {
        SubtitleTrackFragment fragment = new SubtitleTrackFragment();
        fragment.hostContext = hostContext;
        fragment.tracks = tracks;
        fragment.selectedTrack = selectedIndex;
        fragment.trackSelectedListener = listener;
        return fragment;
    }

    public int selectedTrack = 0;
    public WordModels words = new WordModels();


    @Override
    public final void u(Bundle savedInstanceState) {
        super.u(savedInstanceState);
        K();
    }

    @Override
    public final View v(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_subtitle_track, container, false);
        // Words come from hostContext, so it must be set before the view is built.
        this.words = iptv.player.smarterse.helper.AppHelper.loadWords(hostContext);

        this.headerText = (TextView) view.findViewById(R.id.txt_header);
        this.trackRecycler = (RecyclerView) view.findViewById(R.id.recyclerGroups);

        this.headerText.setText(words.getSubtitle());

        // selectedTrack is used both to mark the current track and as the scroll target below. It
        // should be a valid index into tracks.
        this.trackAdapter = new OptionListAdapter(tracks, selectedTrack, new DispatchAdapter(8, this));
        this.trackRecycler.setLayoutManager(new LinearLayoutManager(1));
        this.trackRecycler.setAdapter(this.trackAdapter);
        this.trackRecycler.e0(selectedTrack);
        this.trackRecycler.requestFocus();
        return view;
    }
}
