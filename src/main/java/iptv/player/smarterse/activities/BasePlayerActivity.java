package iptv.player.smarterse.activities;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.CaptionStyleCompat;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.TrackSelectionDialogBuilder;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.PlayerEventHandler;
import app.callbacks.ResolutionListener;
import app.player.TrackSelectListener;
import app.screens.ExitCallback;
import app.screens.ExitFragment;
import app.screens.IndexSelectListener;
import app.screens.SubtitleTrackFragment;
import app.tasks.DispatchRunnable;
import iptv.player.smarterse.R;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.WordModels;
import utils.AppInitializer;
import utils.PlayerUtils;

/**
 * What the movie, series and catch-up players share (layout activity_player, TV and phone): one
 * ExoPlayer for streamUrl, overlay controls that hide by themselves, the progress loop, the aspect
 * menu, subtitle and audio tracks, the resume prompt. Each screen names the kinds of the shared
 * callback classes that serve it (PlayerEventHandler, DispatchRunnable, ResolutionListener) and
 * what it plays. Keys drive it on TV, taps on phones.
 */
public abstract class BasePlayerActivity extends AppCompatActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, TrackSelectListener {
    /** Seconds the controls stay up after the last key or tap. */
    public static final int HIDE_SECONDS = 5;
    public static final long SEEK_MS = 10000L;

    /** The preferences; the movie players save the resume list through them. */
    public PreferenceHelper preferences;
    public WordModels labels;
    public ExoPlayer player;
    public PlayerView playerView;
    /** The PlayerView's content frame, which the aspect menu shapes. */
    public AspectRatioFrameLayout aspectRatioFrame;
    public View controlsLayout, errorLayout, episodeListLayout;
    public TextView titleText, resolutionText, infoText, errorText, timerText, currentTimeText, totalTimeText;
    public SeekBar progressBar;
    public ImageButton playButton;
    public Button episodesButton, aspectButton, subtitleButton, audioButton, favoriteButton;
    public RecyclerView episodeRecycler;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Handler progressHandler = new Handler(Looper.getMainLooper());
    public Runnable hideControlsTask, infoHideTask, progressRunnable;
    public String streamUrl, resolution = "";
    /** Where playback starts (ms): the saved position, or where the screen was left. */
    public long resumePosition;
    public int retryCount, controlsCountdown, infoCountdown, aspectIndex = 1;
    public ExitFragment resumeDialog;
    /** The screen's kinds of PlayerEventHandler and DispatchRunnable; ResolutionListener's, -1: none. */
    public int eventKind, progressKind, resolutionKind = -1;
    /** The text tracks of the subtitle dialog, after its "no subtitles" row. */
    public final List<Tracks.Group> textTracks = new ArrayList<>();
    /** The player was released because the screen went to the background. */
    public boolean stopped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        AppInitializer.initialize(this);
        preferences = new PreferenceHelper(this);
        labels = AppHelper.getWordModels(this);
        playerView = findViewById(R.id.player_view);
        aspectRatioFrame = playerView.findViewById(androidx.media3.ui.R.id.exo_content_frame);
        controlsLayout = findViewById(R.id.ly_control);
        errorLayout = findViewById(R.id.ly_error);
        episodeListLayout = findViewById(R.id.ly_episodes);
        titleText = findViewById(R.id.txt_title);
        resolutionText = findViewById(R.id.txt_resolution);
        infoText = findViewById(R.id.txt_info);
        errorText = findViewById(R.id.txt_error);
        timerText = findViewById(R.id.txt_timer);
        currentTimeText = findViewById(R.id.txt_current);
        totalTimeText = findViewById(R.id.txt_total);
        progressBar = findViewById(R.id.seek_progress);
        playButton = findViewById(R.id.btn_play);
        episodesButton = findViewById(R.id.btn_episodes);
        aspectButton = findViewById(R.id.btn_aspect);
        subtitleButton = findViewById(R.id.btn_subtitle);
        audioButton = findViewById(R.id.btn_audio);
        favoriteButton = findViewById(R.id.btn_favorite);
        episodeRecycler = findViewById(R.id.recycler_episodes);
        // The subtitle settings: colours and size; embedded styles would override them.
        playerView.getSubtitleView().setApplyEmbeddedStyles(false);
        playerView.getSubtitleView().setFixedTextSize(TypedValue.COMPLEX_UNIT_PT, preferences.getSubtitleSize());
        playerView.getSubtitleView().setStyle(new CaptionStyleCompat(Color.parseColor(preferences.getSubtitleTextColor()),
                Color.parseColor(preferences.getSubtitleBackgroundColor()), Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_NONE, Color.WHITE, null));
        hideControlsTask = this::tickControls;
        progressRunnable = new DispatchRunnable(progressKind, this);
        for (View view : new View[]{findViewById(R.id.ly_player), controlsLayout, playButton, episodesButton, aspectButton, subtitleButton, audioButton, favoriteButton}) {
            view.setOnClickListener(this);
        }
        progressBar.setOnSeekBarChangeListener(this);
        episodesButton.setText(labels.getStr_more_episodes());
        aspectButton.setText(AppInitializer.getAspectLabels().get(aspectIndex));
        subtitleButton.setText(labels.getSubtitle());
        audioButton.setText(labels.getAudio_track());
        episodesButton.setVisibility(View.GONE);
        favoriteButton.setVisibility(View.GONE);
        aspectButton.setVisibility(aspectListener() == null ? View.GONE : View.VISIBLE);
    }

    // ---- Playback.

    /** Plays url from position (ms) in a new player. */
    public void startPlayback(long position, String url) {
        releasePlayer();
        streamUrl = url;
        DefaultMediaSourceFactory sources = new DefaultMediaSourceFactory(this);
        sources.setDataSourceFactory(PlayerUtils.createDataSourceFactory(this, preferences.usesSecondPlayer()));
        player = new ExoPlayer.Builder(this).setMediaSourceFactory(sources)
                .setRenderersFactory(PlayerUtils.createRenderersFactory(this, true)).build();
        player.addListener(new PlayerEventHandler(this, eventKind));
        if (resolutionKind >= 0) {
            player.addAnalyticsListener(new ResolutionListener(this, resolutionKind));
        }
        player.setAudioAttributes(AudioAttributes.DEFAULT, true);
        // Subtitles off in the settings: no text track is chosen.
        player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !preferences.isSubtitleEnabled()).build());
        playerView.setPlayer(player);
        String mimeType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(Uri.parse(url)));
        player.setMediaItem(new MediaItem.Builder().setUri(url).setMimeType(mimeType).build(), position);
        player.setPlayWhenReady(true);
        player.prepare();
        playButton.setImageResource(R.drawable.ic_pause);
        progressHandler.removeCallbacks(progressRunnable);
        progressHandler.post(progressRunnable);
    }

    public void playFrom(long position, String url) {
        startPlayback(position, url);
    }

    public void releasePlayer() {
        progressHandler.removeCallbacks(progressRunnable);
        if (player == null) {
            return;
        }
        player.release();
        player = null;
        playerView.setPlayer(null);
    }

    /** Saves where the screen was left; player is set. Screens that keep no position do nothing. */
    public void savePosition() {
    }

    public void togglePlay() {
        if (player != null) {
            player.setPlayWhenReady(!player.getPlayWhenReady());
            playButton.setImageResource(player.getPlayWhenReady() ? R.drawable.ic_pause : R.drawable.ic_play);
        }
    }

    public void seekBy(long ms) {
        if (player != null) {
            player.seekTo(Math.max(0L, player.getCurrentPosition() + ms));
        }
    }

    /** The resume prompt: Continue (onExit) plays from resumePosition, Start over (onPlayNext) from 0. */
    public void showResumeDialog(String title, ExitCallback callback) {
        resumeDialog = ExitFragment.newInstance(title, getString(R.string.player_resume, AppInitializer.formatTime(resumePosition)),
                labels.getStr_continue(), getString(R.string.player_start_over));
        resumeDialog.callback = callback;
        resumeDialog.show(getSupportFragmentManager(), "fragment_resume");
    }

    // ---- The overlay controls.

    public void showControls(boolean show) {
        controlsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        // With the controls hidden the video holds the focus, so no hidden button takes the keys.
        playerView.setFocusable(!show);
        (show ? playButton : playerView).requestFocus();
    }

    public void hideControls() {
        showControls(false);
    }

    /** Shows the controls with the current state and starts their countdown. */
    public void updateControls() {
        showControls(true);
        if (player != null) {
            playButton.setImageResource(player.getPlayWhenReady() ? R.drawable.ic_pause : R.drawable.ic_play);
        }
        resolutionText.setText(resolution);
        scheduleHideControls();
    }

    /** hideControlsTask counts controlsCountdown down once a second, then hides the controls. */
    public void scheduleHideControls() {
        handler.removeCallbacks(hideControlsTask);
        controlsCountdown = HIDE_SECONDS;
        handler.postAtTime(hideControlsTask, SystemClock.uptimeMillis() + 1000);
    }

    public void restartHideTimer() {
        scheduleHideControls();
    }

    /** The countdown of the screens without a timer class of their own. */
    public void tickControls() {
        if (controlsCountdown < 1) {
            hideControls();
        } else {
            controlsCountdown--;
            handler.postAtTime(hideControlsTask, SystemClock.uptimeMillis() + 1000);
        }
    }

    /** The aspect menu's callback (IndexSelectListener) of the screen; null: no aspect menu. */
    public IndexSelectListener aspectListener() {
        return null;
    }

    public void showAspectMenu() {
        List<String> aspects = AppInitializer.getAspectLabels();
        new AlertDialog.Builder(this).setSingleChoiceItems(aspects.toArray(new String[0]), aspectIndex, (dialog, which) -> {
            aspectListener().onIndexSelected(which);
            aspectButton.setText(aspects.get(which));
            dialog.dismiss();
        }).show();
    }

    /** The stream's text tracks, after "no subtitles" (SubtitleTrackFragment; onTrackSelected). */
    public void showSubtitleTracks() {
        textTracks.clear();
        ArrayList<String> names = new ArrayList<>();
        names.add(labels.getNo_subtitle());
        int selected = 0;
        for (Tracks.Group group : player == null ? new ArrayList<Tracks.Group>() : player.getCurrentTracks().getGroups()) {
            if (group.getType() == C.TRACK_TYPE_TEXT) {
                textTracks.add(group);
                Format format = group.getTrackFormat(0);
                names.add(format.label != null ? format.label : format.language != null ? format.language : String.valueOf(textTracks.size()));
                selected = group.isSelected() ? textTracks.size() : selected;
            }
        }
        if (textTracks.isEmpty()) {
            Toast.makeText(this, labels.getNo_subtitle(), Toast.LENGTH_SHORT).show();
            return;
        }
        SubtitleTrackFragment.newInstance(this, names, selected, this).show(getSupportFragmentManager(), "fragment_subtitle_track");
    }

    @Override
    public void onTrackSelected(int position) {
        if (player == null) {
            return;
        }
        TrackSelectionParameters.Builder builder = player.getTrackSelectionParameters().buildUpon()
                .clearOverridesOfType(C.TRACK_TYPE_TEXT).setTrackTypeDisabled(C.TRACK_TYPE_TEXT, position == 0);
        if (position > 0) {
            builder.setOverrideForType(new TrackSelectionOverride(textTracks.get(position - 1).getMediaTrackGroup(), 0));
        }
        player.setTrackSelectionParameters(builder.build());
    }

    public void showAudioTracks() {
        if (player == null || !player.getCurrentTracks().containsType(C.TRACK_TYPE_AUDIO)) {
            Toast.makeText(this, labels.getNo_audio(), Toast.LENGTH_SHORT).show();
            return;
        }
        new TrackSelectionDialogBuilder(this, labels.getAudio_track(), player, C.TRACK_TYPE_AUDIO).build().show();
    }

    // ---- Taps, keys and the progress bar.

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ly_player) {
            updateControls();
            return;
        }
        if (id == R.id.ly_control) {
            handler.removeCallbacks(hideControlsTask);
            hideControls();
            return;
        }
        scheduleHideControls();
        if (id == R.id.btn_play) {
            togglePlay();
        } else if (id == R.id.btn_aspect) {
            showAspectMenu();
        } else if (id == R.id.btn_subtitle) {
            showSubtitleTracks();
        } else if (id == R.id.btn_audio) {
            showAudioTracks();
        }
    }

    /** BACK with the controls hidden; true when the screen handled it, else the screen closes. */
    public boolean onBackKey() {
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean controlsShown = controlsLayout.getVisibility() == View.VISIBLE;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    if (controlsShown) {
                        handler.removeCallbacks(hideControlsTask);
                        hideControls();
                        return true;
                    }
                    if (onBackKey()) {
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    togglePlay();
                    return true;
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    seekBy(SEEK_MS);
                    return true;
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    seekBy(-SEEK_MS);
                    return true;
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // The first key only brings the controls up; with them up a key keeps them up.
                    if (controlsShown) {
                        scheduleHideControls();
                    } else if (episodeListLayout.getVisibility() != View.VISIBLE) {
                        updateControls();
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && player != null && player.getDuration() > 0) {
            player.seekTo(player.getDuration() * progress / 100);
            scheduleHideControls();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    // ---- Leaving and coming back: the position is saved, and playback goes on from there.

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            resumePosition = player.getCurrentPosition();
            savePosition();
            releasePlayer();
            stopped = true;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (stopped) {
            stopped = false;
            startPlayback(resumePosition, streamUrl);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        releasePlayer();
        super.onDestroy();
    }
}
