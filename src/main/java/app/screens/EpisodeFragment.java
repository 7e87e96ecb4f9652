/*
 * Shows a list of episodes side by side in a dialog. The caller sets episodes, selectedIndex and
 * initialPosition before the view is built; onCreateView copies them into a new EpisodeAdapter,
 * scrolls to initialPosition and focuses the list. Item events from the adapter go to a
 * CallbackAdapter bound to this fragment, close and see-all use touch listeners, and dialog keys
 * go to the shared KeyHandler.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.SeriesPlayerDialogCallback;
import app.ui.adapter.EpisodeAdapter;
import iptv.player.smarterse.R;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.models.WordModels;

import java.util.List;

public class EpisodeFragment extends androidx.fragment.app.DialogFragment {
    public List episodes;
    public SeriesPlayerDialogCallback episodeListener;
    public TextView episodesLabel;
    public TextView seeAllLabel;
    public ImageButton closeButton;
    public RecyclerView episodeRecycler;
    public EpisodeAdapter episodeAdapter;
    /**
     * Passed to the adapter as its seasonNumber, not as a selected row.
     */
    public int selectedIndex;
    /**
     * Serves both as the adapter's selected row and as the first position scrolled to.
     */
    public int initialPosition;

    public WordModels words = new WordModels();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_episode, container, false);
        this.words = AppHelper.getWordModels(getContext());
        this.episodesLabel = view.findViewById(R.id.str_episodes);
        this.seeAllLabel = view.findViewById(R.id.txt_see_all);
        this.closeButton = view.findViewById(R.id.btn_close);
        this.episodeRecycler = view.findViewById(R.id.recycler_episodes);

        this.episodesLabel.setText(this.words.getStr_more_episodes());
        this.seeAllLabel.setText(this.words.getSee_all());

        this.closeButton.setOnTouchListener(new TouchListener(0, this));
        this.seeAllLabel.setOnTouchListener(new TouchListener(1, this));

        CallbackAdapter episodeCallback = new CallbackAdapter(2, this);
        EpisodeAdapter episodeAdapter = new EpisodeAdapter(1);
        episodeAdapter.context = getContext();
        // The adapter holds this same list reference, so episodes must be set before the view is
        // created.
        episodeAdapter.episodes = this.episodes;
        episodeAdapter.seasonNumber = this.selectedIndex;
        episodeAdapter.selectedIndex = this.initialPosition;
        episodeAdapter.callback = episodeCallback;
        this.episodeAdapter = episodeAdapter;


        // Horizontal and not reversed; fixed size tells the list its bounds do not change with the
        // adapter contents.
        this.episodeRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        this.episodeRecycler.setHasFixedSize(true);

        this.episodeRecycler.setAdapter(this.episodeAdapter);
        this.episodeRecycler.scrollToPosition(this.initialPosition);
        // Focus goes to the list so key navigation starts among the episodes.
        this.episodeRecycler.requestFocus();
        requireDialog().setOnKeyListener(new KeyHandler(this, 2));

        return view;
    }
}
