package iptv.player.smarterse.activities.mobile;

import android.os.Bundle;
import android.view.View;

import app.callbacks.SeriesControlsToggle;
import app.callbacks.SeriesPlayerCallback;
import app.callbacks.SeriesPlayerDialogCallback;
import app.screens.EpisodeFragment;
import app.screens.ExitCallback;
import app.screens.ExitFragment;
import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.SeriesPlayerActivity;

/**
 * The series player on phones: the TV player driven by taps (SeriesControlsToggle shows the
 * controls on a tap on the video and hides them on one on their panel); the season's episodes open
 * in a dialog (EpisodeFragment), and Back asks before leaving (SeriesPlayerDialogCallback).
 */
public class SeriesMobilePlayer extends SeriesPlayerActivity {
    public ExitFragment exitDialog;

    {
        eventKind = 3;
        progressKind = 14;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.ly_player).setOnClickListener(new SeriesControlsToggle(this, 1));
        controlsLayout.setOnClickListener(new SeriesControlsToggle(this, 0));
    }

    @Override
    public ExitCallback resumeCallback() {
        return new SeriesPlayerCallback(this, 0);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.btn_episodes) {
            super.onClick(view);
            return;
        }
        // Its "see all" and the exit prompt release the player before the screen closes: the
        // position is saved first.
        savePosition();
        EpisodeFragment fragment = new EpisodeFragment();
        fragment.episodes = episodes;
        fragment.selectedIndex = seasonIndex;
        fragment.initialPosition = episodeIndex;
        fragment.episodeListener = new SeriesPlayerDialogCallback(this);
        fragment.show(getSupportFragmentManager(), "fragment_episode");
    }

    @Override
    public boolean onBackKey() {
        savePosition();
        exitDialog = ExitFragment.newInstance(seriesName, getString(R.string.player_exit), labels.getStr_yes(), labels.getNo());
        exitDialog.callback = new SeriesPlayerDialogCallback(this);
        exitDialog.show(getSupportFragmentManager(), "fragment_exit");
        return true;
    }
}
