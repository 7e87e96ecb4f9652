/*
 * Plays live TV channels on a remote-driven screen. It shows either a category list, a channel
 * list, a player and a programme guide, or the player alone in full screen. onCreate builds the
 * views and then runs setUpCategories, loadChannels, setUpChannelAdapter and startChannels in that
 * order, because each step reads the indices and lists the one before it set. Playback starts in
 * selectChannel, which saves categoryIndex and channelIndex to preferences, builds the stream URL
 * and replaces the ExoPlayer through releasePlayer and startPlayback. dispatchKeyEvent and onClick
 * turn remote keys and clicks into zapping, favourite and lock writes, PIN and search dialogs, and
 * screen changes. handler carries the tasks that hide the controls, commit typed channel numbers
 * and load the short EPG that setEpgList displays.
 */
package iptv.player.smarterse.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.ContentAdapter;
import app.ui.adapter.LiveCategoryAdapter;
import app.ui.adapter.MixedListAdapter;
import app.callbacks.PlayerEventHandler;
import app.callbacks.ResolutionListener;
import app.callbacks.SearchTextWatcher;
import app.callbacks.TimedRingBuffer;
import app.category.AdultCategoryList;
import app.screens.LockFragment;
import app.screens.ChannelSelectListener;
import app.screens.PasswordCallback;
import app.screens.SearchFragment;
import iptv.player.smarterse.R;
import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.StoreListener;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.CatchUpEpg;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.EPGChannel;
import iptv.player.smarterse.models.WordModels;
import iptv.player.smarterse.view.LiveVerticalGridView;
import locks.LockResultCallback;
import app.network.ApiFactory;
import util.Ordinals;
import tasks.EpgLoadTask;
import views.FragmentTransactions;
import utils.AppInitializer;
import utils.PlayerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.exoplayer.ExoPlayer;

import androidx.appcompat.app.AppCompatActivity;
import android.util.TypedValue;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;
import androidx.media3.exoplayer.util.EventLogger;
import androidx.media3.ui.CaptionStyleCompat;
import androidx.media3.ui.TrackSelectionDialogBuilder;
import com.bumptech.glide.Glide;
import io.realm.RealmResults;
import responses.EpgResponseCallback;

public class LiveActivity extends AppCompatActivity implements View.OnFocusChangeListener, View.OnClickListener {


    /**
     * Built once in onCreate, with text tracks disabled when subtitles are off in preferences.
     * startPlayback hands it to every new track selector and player, so the subtitle setting
     * carries over across channel changes.
     */
    public TrackSelectionParameters trackParameters;
    /**
     * Replaced by a new DefaultTrackSelector on each startPlayback, so it always belongs to the
     * latest player. It is null until the first playback, which the subtitle and audio buttons
     * check before reading its mapped track info.
     */
    public DefaultTrackSelector trackSelector;
    /**
     * Created once in onCreate from the second-player preference and shared by the media source
     * factory of every player that startPlayback builds.
     */
    public DataSource.Factory dataSourceFactory;
    /**
     * Created with the no-argument constructor, so it uses the Looper of the thread that
     * constructs the activity. hideControlsTask, numberCommitTask and epgLoadTask are removed
     * through it before each is replaced.
     */
    public final Handler handler;
    /**
     * Index into categories of the category whose channel is playing. selectChannel saves it to
     * preferences, and the favourite and lock writes check its id against the adult id list.
     */
    public int categoryIndex = 0;
    /**
     * Index into channels of the playing channel. loadChannels sets it to -1 when the category is
     * empty, and nextChannel and previousChannel wrap it around the list.
     */
    public int channelIndex = 0;
    /**
     * Grid positions, as opposed to the playing indices above. Rewind and fast forward move them
     * in steps of 10, and in split mode the favourite key and button act on the channel at
     * channelPosition.
     */
    public int categoryPosition = 0;
    public int channelPosition = 0;
    /**
     * Numeric value of typedDigits, which commitTypedNumber compares with the stored channel
     * count. When the value is too large, both are reset to 0 and "".
     */
    public int typedNumber = 0;
    public int streamRetryCount = 0;
    /**
     * Stream id of the playing channel. It is used to build the stream URL for non-M3U sources and
     * to request that channel's short EPG.
     */
    public String streamId = "";
    public String channelName;
    public String typedDigits = "";
    /**
     * True while only the player is shown. onCreate reads it from the "is_full" intent extra, and
     * every change to it in this class is followed by applyFullScreen.
     */
    public boolean fullScreen = false;
    /**
     * Countdown that scheduleControlsHide resets to 10 before it starts the mode 1 ticker.
     */
    public int hideDelay;
    /**
     * The live categories shared through MyApp.liveCategories; categoryIndex indexes into this
     * list.
     */
    public List<CategoryModel> categories;
    public String groupName = "";
    /**
     * The playing channel, null until selectChannel first runs. Back, home and the screen switches
     * save positions only when it is set.
     */
    public EPGChannel currentChannel;
    public EPGChannel typedChannel;
    /**
     * Key state for full screen. It is 2 while actionsLayout is shown and left and right zap
     * channels, and 3 once the button panel is shown. dispatchKeyEvent maps it through
     * Ordinals.ordinal before switching on it.
     */
    public int focusState = 2;
    public ExoPlayer player;
    /**
     * URL of the playing channel, rebuilt by selectChannel from the server login or taken from the
     * M3U channel.
     */
    public String streamUrl;
    /**
     * The most recent EPG load; scheduleEpgLoad replaces it on every call.
     */
    public EpgLoadTask epgLoadTask;
    /**
     * Set to 1 by scheduleEpgLoad just before each load starts.
     */
    public int loadState;
    /**
     * Pending commit of a typed channel number, a mode 0 ticker. It is replaced on every accepted
     * digit after the old one is removed from handler.
     */
    public Runnable numberCommitTask;
    /**
     * Set to 2 each time a digit is accepted, just before the mode 0 ticker starts.
     */
    public int commitCountdown;
    /**
     * The mode 1 ticker from scheduleControlsHide. Callers remove it from handler before a new one
     * replaces it, because the old reference is lost after the replacement.
     */
    public Runnable hideControlsTask;
    /**
     * Channels of the shown category, or of a custom group for category indices from 5 on.
     * startChannels may replace it with the channels of category 2.
     */
    public RealmResults<EPGChannel> channels;


    public PreferenceHelper prefs;
    /**
     * Localised strings; every label and toast text on this screen comes from here.
     */
    public WordModels words;

    public LiveVerticalGridView categoryGrid;
    public LiveVerticalGridView channelGrid;
    public LiveCategoryAdapter categoryAdapter;
    public ContentAdapter channelAdapter;
    public TextView numberTextView;
    public ImageButton vodImageButton;
    public ImageButton favImageButton;
    public ImageButton seriesImageButton;
    public ImageButton searchImageButton;
    public ImageButton subtitleImageButton;
    public ImageButton audioImageButton;
    public ImageButton epgImageButton;
    public ImageButton lockImageButton;
    public TextView epgTextView;
    public TextView vodTextView;
    public TextView searchTextView;
    public TextView bottomSeriesTextView;
    public TextView favTextView;
    public TextView subtitleTextView;
    public TextView audioTextView;
    public TextView lockTextView;
    public ImageButton homeButton;
    public TextView liveTextView;
    public TextView movieTextView;
    public TextView seriesTextView;
    public EditText searchEditText;
    /**
     * Overlay with the channel details. Full screen shows it with a hide countdown, and Back or
     * the D-pad hides it.
     */
    public ConstraintLayout controlLayout;
    public ConstraintLayout buttonsLayout;

    public ConstraintLayout actionsLayout;
    public TextView nameTextView;
    public ConstraintLayout surfaceLayout;
    public RecyclerView epgRecycler;
    public MixedListAdapter epgAdapter;
    public Button favButton;
    public Button catchUpButton;
    public Button searchButton;
    public SeekBar progressSeekBar;
    public TextView currentTimeTextView;
    public TextView currentProgramTextView;
    public TextView nextTimeTextView;
    public TextView nextProgramTextView;
    public TextView leftTextView;
    public TextView rightTextView;
    public TextView groupTextView;
    public TextView channelTitleTextView;
    public TextView resolutionTextView;
    public ImageView channelImage;
    public ImageView defaultImage;
    public View errorView;
    public PlayerView playerView;
    /**
     * Registered in the constructor, because an activity result launcher must be registered before
     * the activity reaches STARTED. Results from the search and catch-up screens go to the
     * callbacks() object.
     */
    public final ActivityResultLauncher<Intent> resultLauncher;
    public ConstraintLayout fullContainerLayout;

    public LiveActivity() {
        this.handler = new Handler();
        this.resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), callbacks());
    }



    /**
     * Requests the short EPG for streamId with the stored server URL and login and enqueues it, so
     * the answer arrives later at EpgResponseCallback kind 1 with this activity. If building or
     * enqueuing the call throws, setEpgList(null) clears the guide, which then shows the
     * no-information texts.
     */
    public final void loadEpg(String streamId) {
        try {
            ApiFactory.createApi(prefs.getServerUrl()).getShortEpg(prefs.getUsername(), prefs.getPassword(), streamId).enqueue(new EpgResponseCallback(1, this));
        } catch (Exception e) {
            setEpgList(null);
        }
    }


    /**
     * Releases the player before starting the series screen so the stream stops at once. In the
     * resume category, saveChannelPosition then overwrites the resume-list positions that
     * selectChannel stored with the channel's real category, so the live screen reopens there.
     * finish() closes this screen last.
     */
    public final void openSeriesScreen() {
        releasePlayer();
        Intent intent = new Intent(this, SeriesActivity.class);
        startActivity(intent);

        if (categories.get(categoryIndex).getId().equalsIgnoreCase("resume_id") && currentChannel != null) {
            saveChannelPosition();
        }
        finish();
    }

    /**
     * Same sequence as openSeriesScreen, with the movie screen as the target.
     */
    public final void openMovieScreen() {
        releasePlayer();
        Intent intent = new Intent(this, MovieActivity.class);
        startActivity(intent);

        if (categories.get(categoryIndex).getId().equalsIgnoreCase("resume_id") && currentChannel!=null ){
            saveChannelPosition();
        }
        finish();
    }

    /**
     * For M3U sources the check is a plain substring test on the category name, in any letter
     * case. Other sources are checked by category id against the loaded adult id list.
     */
    public final boolean isAdultChannel(String categoryId, String categoryName) {
        if (prefs.isM3uPlaylist()) {
            return CategoryActivity.isAdult(categoryName.toLowerCase(Locale.ROOT));
        }
        else {
            return AdultCategoryList.liveIds.contains(categoryId);
        }
    }


    /**
     * Restarts the hide countdown at 10 and runs the mode 1 ticker at once. Every caller first
     * removes the old hideControlsTask from handler, because this method replaces the field and
     * the old task could not be cancelled afterwards.
     */
    public final void scheduleControlsHide() {
        hideDelay = 10;
        hideControlsTask = ticker(1);
        hideControlsTask.run();
    }




    /**
     * Advances to the next channel, wrapping from the last to the first: with 5 channels, index 4
     * becomes 0. A PIN dialog with action 1 comes first for an adult channel reached in the
     * all-channels category. channelIndex has already moved when the dialog shows. Otherwise the
     * channel plays, its EPG loads (or clears for M3U), and the details overlay shows with a fresh
     * hide countdown.
     */
    public final void nextChannel() {
        if (channelIndex < channels.size() - 1) {
            channelIndex++;
        }else {
            channelIndex = 0;
        }

        if (categories.get(categoryIndex).getId().equalsIgnoreCase("all_id") && isAdultChannel(channels.get(channelIndex).getCategory_id(), channels.get(channelIndex).getCategory_name())) {
            showChannelLockDialog(channels.get(channelIndex), channelIndex, 1);
        } else if (!AdultCategoryList.liveIds.contains(categories.get(categoryIndex).getId()) && !categories.get(categoryIndex).getId().equalsIgnoreCase("lock_id") && channels.get(channelIndex).is_locked()) {
            showChannelLockDialog(channels.get(channelIndex), channelIndex, 1);
        } else {
            selectChannel(channels.get(channelIndex));
            if (!prefs.isM3uPlaylist()) {
                // Cancel any earlier pending EPG load before starting one for the new channel.
                // Otherwise an older load could run after this one.
                handler.removeCallbacks(epgLoadTask);
                scheduleEpgLoad(streamId);
            }else {
                setEpgList(null);
            }

            updateChannelInfo(channelIndex);
            if (controlLayout.getVisibility() == View.GONE) {
                controlLayout.setVisibility(View.VISIBLE);
            }
            handler.removeCallbacks(hideControlsTask);
            scheduleControlsHide();
            nameTextView.setText(channelName);
            channelGrid.setSelectedPosition(channelIndex);
        }
    }

    /**
     * Mirror of nextChannel, wrapping from the first to the last: with 5 channels, index 0 becomes
     * 4.
     */
    public final void previousChannel() {
        if (channelIndex > 0) {
            channelIndex--;
        }else {
            channelIndex = channels.size() - 1;
        }

        if (categories.get(categoryIndex).getId().equalsIgnoreCase("all_id") && isAdultChannel(channels.get(channelIndex).getCategory_id(), channels.get(channelIndex).getCategory_name())) {
            showChannelLockDialog(channels.get(channelIndex), channelIndex, 1);
        } else if (!AdultCategoryList.liveIds.contains(categories.get(categoryIndex).getId()) && !categories.get(categoryIndex).getId().equalsIgnoreCase("lock_id") && channels.get(channelIndex).is_locked()) {
            showChannelLockDialog(channels.get(channelIndex), channelIndex, 1);
        } else {
            selectChannel(channels.get(channelIndex));
            if (!prefs.isM3uPlaylist()) {
                handler.removeCallbacks(epgLoadTask);
                scheduleEpgLoad(streamId);
            }else {
                setEpgList(null);
            }

            updateChannelInfo(channelIndex);
            nameTextView.setText(channelName);
            if (controlLayout.getVisibility() == View.GONE) {
                controlLayout.setVisibility(View.VISIBLE);
            }
            handler.removeCallbacks(hideControlsTask);
            scheduleControlsHide();
            channelGrid.setSelectedPosition(channelIndex);
        }
    }

    /**
     * A null channel is ignored. The indices are written to preferences before playback starts, so
     * a restart returns to this channel even when the stream fails. Non-M3U URLs are built from
     * server URL, username, password, stream id and format; M3U channels carry their own URL. The
     * favourite label and lock icon follow the channel's flags. The old player is released before
     * startPlayback builds a new one.
     */
    public final void selectChannel(EPGChannel selectedChannel) {
        if (selectedChannel != null) {
            prefs.setCategoryPosition(categoryIndex);
            prefs.setChannelPosition(channelIndex);

            currentChannel = selectedChannel;
            streamId = selectedChannel.getStream_id();
            channelName = currentChannel.getName();

            updateFavoriteLabel(currentChannel.is_favorite());
            updateLockIcon(selectedChannel.is_locked());

            if (!prefs.isM3uPlaylist()) {
                streamUrl = AppHelper.buildStreamUrl(prefs.getServerUrl(), prefs.getUsername(), prefs.getPassword(), streamId, prefs.getStreamFormat());
            } else {
                streamUrl = currentChannel.getUrl();
            }

            // Adult channels always show the locked icon. Other channels are marked recently
            // watched; once stored, the callback refreshes the resume list.
            if (AdultCategoryList.liveIds.contains(categories.get(categoryIndex).getId()) || isAdultChannel(currentChannel.getCategory_id(), currentChannel.getCategory_name())) {
                updateLockIcon(true);
            }
            else {
                ChannelRepository.getInstance().setRecent(currentChannel.getName(), true, callbacks());
            }

            categoryAdapter.notifyItemChanged(1);
            releasePlayer();
            startPlayback(streamUrl);
        }
    }

    /**
     * Builds a fresh player for each URL instead of reusing one. Util.inferContentType maps a path
     * such as one ending in ".m3u8" to HLS, and getAdaptiveMimeTypeForContentType turns that into
     * the HLS MIME type. Other URLs give null and leave format detection to ExoPlayer.
     */
    public final void startPlayback(String url) {
        if (player != null) {
            player.release();
        }

        if (defaultImage.getVisibility() == View.VISIBLE) {
            defaultImage.setVisibility(View.GONE);
        }

        String mimeType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(Uri.parse(url)));
        MediaItem mediaItem = new MediaItem.Builder().setUri(url).setMimeType(mimeType).setMediaMetadata(new MediaMetadata.Builder().setTitle("title").build()).build();

        // The new track selector takes the shared trackParameters, so the subtitle setting applies
        // to each channel.
        trackSelector = new DefaultTrackSelector(this);
        trackSelector.setParameters(trackParameters);

        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this);

        DefaultDrmSessionManagerProvider drmSessionManagerProvider = new DefaultDrmSessionManagerProvider();
        // Licence requests use the same kind of HTTP data source as playback, chosen by the
        // second-player preference.
        drmSessionManagerProvider.setDrmHttpDataSourceFactory(PlayerUtils.createHttpDataSourceFactory(this, prefs.usesSecondPlayer()));

        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(this);
        mediaSourceFactory.setDataSourceFactory(dataSourceFactory);
        mediaSourceFactory.setDrmSessionManagerProvider(drmSessionManagerProvider);
        playerBuilder.setMediaSourceFactory(mediaSourceFactory);

        playerBuilder.setTrackSelector(trackSelector);
        playerBuilder.setRenderersFactory(PlayerUtils.createRenderersFactory(this, true));
        player = playerBuilder.build();
        player.setTrackSelectionParameters(trackParameters);

        // ResolutionListener receives analytics events and PlayerEventHandler receives player
        // events, both with this activity. EventLogger only writes debug logs.
        player.addAnalyticsListener(new ResolutionListener(this, kind(3)));
        player.addListener(new PlayerEventHandler(this, kind(5)));
        player.addAnalyticsListener(new EventLogger());

        // Passing true lets ExoPlayer manage audio focus, so playback pauses when another app
        // takes the focus.
        player.setAudioAttributes(AudioAttributes.DEFAULT, true);

        // Setting play-when-ready before prepare makes playback begin once enough data is
        // buffered; play() sets the same flag again.
        player.setPlayWhenReady(true);
        playerView.setPlayer(player);
        player.setMediaItem(mediaItem);
        player.prepare();
        player.play();
    }

    /**
     * Does nothing when no player exists, so it can be called before startPlayback, before finish,
     * and from onPause or onStop alike. Setting player to null makes later calls skip it, and the
     * view is detached so it no longer holds the released instance.
     */
    public final void releasePlayer() {
        if (player == null) return;
        player.stop();
        player.release();
        player = null;
        playerView.setPlayer(null);
    }

    /**
     * The locals shadow the fields of the same names, so only preferences change. Non-M3U sources
     * match the category by id without stopping, so the last match wins; M3U sources match by name
     * and stop at the first. Either index stays 0 when nothing matches. The channel is then found
     * by its first case-insensitive name match in that category's unfiltered list, in live order.
     * A channel third in the category at index 7 saves 7 and 2.
     */
    public final void saveChannelPosition() {
        int categoryPosition = 0;

        int channelPosition = 0;

        if (!prefs.isM3uPlaylist()) {
            String currentCategoryId = currentChannel.getCategory_id();
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).getId().equalsIgnoreCase(currentCategoryId)) {
                    categoryPosition = i;
                }
            }
        }
        else {
            String currentCategoryName = currentChannel.getCategory_name();
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).getName().equalsIgnoreCase(currentCategoryName)) {
                    categoryPosition = i;
                    break;
                }
            }
        }

        ChannelRepository repository = ChannelRepository.getInstance();
        CategoryModel selectedCategory = categories.get(categoryPosition);
        RealmResults<EPGChannel> channelResults = repository.getChannels(selectedCategory, "", prefs.isM3uPlaylist(), prefs.getLiveOrder());

        for (int i = 0; i < channelResults.size(); i++) {
            if (currentChannel.getName().equalsIgnoreCase(channelResults.get(i).getName())) {
                channelPosition = i;
                break;
            }
        }

        prefs.setCategoryPosition(categoryPosition);
        prefs.setChannelPosition(channelPosition);
    }

    /**
     * The first entry fills the running-programme line and the second the next-programme line.
     * Titles pass through AppInitializer.decode, and progress goes straight to the seek bar. With
     * one entry, the next line shows no information. With none, every line is cleared and progress
     * is 0.
     */
    public final void showCatchUpEpg(List epgList) {
        if (epgList != null && epgList.size() > 0) {
            currentProgramTextView.setText(AppInitializer.decode(((CatchUpEpg) epgList.get(0)).getTitle()));
            // MyApp.timeOffset is added to the parsed start time in milliseconds, the unit of
            // Date.getTime(). A value of 3,600,000 shows a 20:00 start as 21:00.
            currentTimeTextView.setText(AppInitializer.formatTime(AppInitializer.parseDate(((CatchUpEpg) epgList.get(0)).getStart()).getTime() + MyApp.timeOffset, AppHelper.getTimeFormat(this)));
            progressSeekBar.setProgress(((CatchUpEpg) epgList.get(0)).getProgress());
            if (epgList.size() > 1) {
                nextProgramTextView.setText(AppInitializer.decode(((CatchUpEpg) epgList.get(1)).getTitle()));
                nextTimeTextView.setText(AppInitializer.formatTime(AppInitializer.parseDate(((CatchUpEpg) epgList.get(1)).getStart()).getTime() + MyApp.timeOffset, AppHelper.getTimeFormat(this)));
            } else {
                nextTimeTextView.setText("");
                nextProgramTextView.setText(words.getNo_information());
            }
        } else {
            currentTimeTextView.setText(words.getNo_information());
            currentProgramTextView.setText("");
            progressSeekBar.setProgress(0);
            nextTimeTextView.setText("");
            nextProgramTextView.setText(words.getNo_information());
        }
    }

    /**
     * The three buttons beside the channel grid are focusable only after D-pad right has moved
     * focus to them. startChannels turns them off, and so does D-pad left from the catch-up
     * button, which keeps them out of focus search while the grids are used.
     */
    public final void setActionButtonsFocusable(boolean isFocusable) {
        catchUpButton.setFocusable(isFocusable);
        favButton.setFocusable(isFocusable);
        searchButton.setFocusable(isFocusable);
    }

    /**
     * The top bar becomes focusable only after D-pad up at the first row of a grid. D-pad down
     * from it turns it off again and returns focus to a grid.
     */
    public final void setControlsFocusable(boolean isFocusable) {
        homeButton.setFocusable(isFocusable);
        liveTextView.setFocusable(isFocusable);
        movieTextView.setFocusable(isFocusable);
        seriesTextView.setFocusable(isFocusable);
        searchEditText.setFocusable(isFocusable);
    }

    /**
     * Full screen hides the grids and the three buttons, removes the surface margins, and shows
     * the controls with a fresh hide countdown. Split mode shows the grids and buttons again,
     * hides the controls and the button panel, resets focusState to 2, and focuses the channel
     * grid at the playing channel.
     */
    public final void applyFullScreen() {
        if (fullScreen) {
            catchUpButton.setVisibility(View.GONE);
            favButton.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
            channelGrid.setVisibility(View.GONE);
            categoryGrid.setVisibility(View.GONE);

            if (surfaceLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) surfaceLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
                surfaceLayout.requestLayout();
            }

            if (controlLayout.getVisibility() == View.GONE) {
                controlLayout.setVisibility(View.VISIBLE);
            }

            handler.removeCallbacks(hideControlsTask);
            scheduleControlsHide();
        } else {
            if (surfaceLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) surfaceLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
                surfaceLayout.requestLayout();
            }

            catchUpButton.setVisibility(View.VISIBLE);
            favButton.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
            handler.removeCallbacks(hideControlsTask);
            controlLayout.setVisibility(View.GONE);
            setButtonPanelVisible(false);
            focusState = 2;
            channelGrid.setVisibility(View.VISIBLE);
            categoryGrid.setVisibility(View.VISIBLE);
            channelAdapter.setSelectedPosition(channelIndex);
            channelGrid.requestFocus();
        }

        // Guideline percentages switch between the full screen and the split layout
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(fullContainerLayout);

        if (fullScreen) {
            // The full-screen values move the left guideline outside the container and set the
            // horizontal ones to its edges. In split mode, a 1920-pixel-wide container puts
            // vertical_line1 at about 442 pixels and vertical_line2 at 960.
            constraintSet.setGuidelinePercent(R.id.vertical_line1, -0.23F);
            constraintSet.setGuidelinePercent(R.id.vertical_line2, 0.0F);
            constraintSet.setGuidelinePercent(R.id.horizontal_line1, 0.0F);
            constraintSet.setGuidelinePercent(R.id.horizontal_line2, 1.0F);
        } else {
            constraintSet.setGuidelinePercent(R.id.vertical_line1, 0.23F);
            constraintSet.setGuidelinePercent(R.id.vertical_line2, 0.5F);
            constraintSet.setGuidelinePercent(R.id.horizontal_line1, 0.12F);
            constraintSet.setGuidelinePercent(R.id.horizontal_line2, 0.6F);
        }

        constraintSet.applyTo(fullContainerLayout);
    }

    /**
     * Shows either the button panel or actionsLayout, never both at once. Showing the panel moves
     * focus to the EPG button. dispatchKeyEvent treats that button as the panel's left end and the
     * audio button as its right end.
     */
    public final void setButtonPanelVisible(boolean isVisible) {
        if (isVisible) {
            buttonsLayout.setVisibility(View.VISIBLE);
            actionsLayout.setVisibility(View.GONE);
            epgImageButton.requestFocus();
        } else {
            buttonsLayout.setVisibility(View.GONE);
            actionsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works as a toggle: if a dialog with this tag exists, it is removed and no new one is shown.
     * Otherwise a LockFragment checks the parental PIN and hands channel, position and the action
     * code from to the channelPin callback. Callers here use 1 for zapping, 3 at startup and 4
     * from the lock button.
     */
    public final void showChannelLockDialog(EPGChannel channel, int position, int from) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String tag = "fragment_channel_lock";
        Fragment existingFragment = fragmentManager.findFragmentByTag(tag);
        if (existingFragment != null) {
            FragmentTransactions.removeFragment(transaction, existingFragment, false);
        } else {
            LockFragment lockFragment = LockFragment.newInstance(prefs.getParentalPin());
            lockFragment.callback = channelPin(channel, position, from);
            lockFragment.show(fragmentManager, tag);
        }
    }

    /**
     * Null and empty both show an empty guide, so the adapter never receives null; the same list
     * also feeds the summary lines.
     */
    public final void setEpgList(List epgList) {
        if (epgList != null && epgList.size() != 0) {
            epgAdapter.setItems(epgList);
            showCatchUpEpg(epgList);
        } else {
            epgAdapter.setItems(new ArrayList<>());
            showCatchUpEpg(new ArrayList<>());
        }
    }

    /**
     * The label names what the button will do next. Callers pass the negated flag right after
     * toggleFavorite and choose their toast from the flag as it was, so they treat the write as
     * not yet applied.
     */
    public final void updateFavoriteLabel(boolean isFav) {
        if (isFav) {
            favButton.setText(words.getRemove_favorites());
        } else {
            favButton.setText(words.getAdd_to_favorite());
        }
    }

    /**
     * The same tag toggle as showChannelLockDialog, under its own tag. The PIN result goes to
     * LockResultCallback with the given position and 8.
     */
    public final void showLockDialog(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String tag = "fragment_lock";
        Fragment existingFragment = fragmentManager.findFragmentByTag(tag);
        if (existingFragment != null) {
            FragmentTransactions.removeFragment(transaction, existingFragment, false);
        } else {
            LockFragment lockFragment = LockFragment.newInstance(prefs.getParentalPin());
            lockFragment.callback = new LockResultCallback(this, position, 8);
            lockFragment.show(fragmentManager, tag);
        }
    }

    public final void updateLockIcon(boolean isLocked) {
        if (isLocked) {
            lockImageButton.setImageResource(R.drawable.ic_locked);
        } else {
            lockImageButton.setImageResource(R.drawable.ic_lock);
        }
    }

    /**
     * The same tag toggle: a second request while the search dialog is open closes it. The dialog
     * receives the current category, its index and the source type, and its pick returns through
     * the callbacks() object set as its listener.
     */
    public final void showSearchDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        String tag = "fragment_search";
        Fragment existingFragment = fragmentManager.findFragmentByTag(tag);

        if (existingFragment != null) {
            FragmentTransactions.removeFragment(transaction, existingFragment, false);
        } else {
            SearchFragment searchFragment = SearchFragment.newInstance(this, categories.get(categoryIndex), categoryIndex, prefs.isM3uPlaylist());
            searchFragment.listener = callbacks();
            searchFragment.show(fragmentManager, tag);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled here. Key-up and repeats always go to super.
        // A case that breaks instead of returning true also passes the key on to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                // Back unwinds in three steps. It first hides the controls and the button panel,
                // then leaves full screen. Only after that does it release the player, save the
                // playing channel's category position and close the screen. Only this last step
                // lets the event reach super.
                case KeyEvent.KEYCODE_BACK:
                    if (controlLayout.getVisibility() == View.VISIBLE) {
                        controlLayout.setVisibility(View.GONE);
                        setButtonPanelVisible(false);
                        focusState = 2;
                        return true;
                    }

                    if (fullScreen) {
                        fullScreen = false;
                        applyFullScreen();
                        return true;
                    }

                    releasePlayer();
                    if (currentChannel != null) {
                        saveChannelPosition();
                    }
                    finish();
                    break;
                // Jumps 10 rows up in the focused grid, and only from positions above 10: 15 goes
                // to 5, while 10 or less stays put. Full screen ignores it.
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    if (!fullScreen) {
                        if (categoryGrid.hasFocus()) {
                            if (categoryPosition > 10) {
                                categoryPosition -= 10;
                                categoryGrid.setSelectedPosition(categoryPosition);
                            }
                        } else if (channelGrid.hasFocus() && channelPosition > 10) {
                            channelPosition -= 10;
                            channelGrid.setSelectedPosition(channelPosition);
                        }
                    }
                    break;
                // Jumps 10 rows down while the position is below the size minus 11: with 30
                // channels, 18 goes to 28, but 19 stays.
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    if (!fullScreen) {
                        if (categoryGrid.hasFocus()) {
                            if (categoryPosition < this.categories.size() - 10 - 1) {
                                categoryPosition += 10;
                                categoryGrid.setSelectedPosition(categoryPosition);
                            }
                        } else if (channelGrid.hasFocus() && channelPosition < channels.size() - 10 - 1) {
                            channelPosition += 10;
                            channelGrid.setSelectedPosition(channelPosition);
                        }
                    }
                    break;
                // Yellow or F5 flips the favourite flag, for the playing channel in full screen
                // and for the channel at channelPosition in split mode. The toast is chosen from
                // the flag before the write, so a channel that is not yet a favourite shows the
                // added message.
                case KeyEvent.KEYCODE_F5:
                case KeyEvent.KEYCODE_PROG_YELLOW:
                    if (fullScreen) {
                        if (currentChannel != null) {
                            toggleFavorite(currentChannel, channelIndex);
                            updateFavoriteLabel(!currentChannel.is_favorite());

                            if (!currentChannel.is_favorite()) {
                                Toast.makeText(this, words.getChannel_added_to_fav(), Toast.LENGTH_SHORT).show();
                            }
                            else {
                                Toast.makeText(this, words.getChannel_removed_from_fav(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        EPGChannel selectedChannel = channels.get(channelPosition);
                        if (selectedChannel != null) {
                            toggleFavorite(selectedChannel, channelPosition);
                            updateFavoriteLabel(!selectedChannel.is_favorite());
                            if (!selectedChannel.is_favorite()) {
                                Toast.makeText(this, words.getChannel_added_to_fav(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(this, words.getChannel_removed_from_fav(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                // Opens the search dialog, or closes it if it is already open.
                case KeyEvent.KEYCODE_F6:
                case KeyEvent.KEYCODE_PROG_BLUE:
                    showSearchDialog();
                    break;
                // Channel keys zap only in full screen; in split mode the key goes on to super.
                case KeyEvent.KEYCODE_CHANNEL_UP:
                    if (fullScreen) {
                        nextChannel();
                    }
                    break;
                case KeyEvent.KEYCODE_CHANNEL_DOWN:
                    if (fullScreen) {
                        previousChannel();
                    }
                    break;
                // Red opens the movie screen and green the series screen; each releases the player
                // and closes this one.
                case KeyEvent.KEYCODE_PROG_RED:
                    openMovieScreen();
                    break;
                case KeyEvent.KEYCODE_PROG_GREEN:
                    openSeriesScreen();
                    break;
                // Digit keys build a channel number. Each digit shows the number view, is appended
                // to typedDigits, is parsed into typedNumber and is checked by commitTypedNumber,
                // which restarts the commit timer.
                case KeyEvent.KEYCODE_0:
                    if (numberTextView.getVisibility() == View.GONE) {
                        numberTextView.setVisibility(View.VISIBLE);
                    }

                    // A zero is only taken once other digits have been typed
                    if (!typedDigits.isEmpty()) {
                        // Pressing 1 then 0 gives "10" and typedNumber 10. A 0 pressed first is
                        // dropped, so 0 then 7 gives 7.
                        typedDigits += "0";
                        typedNumber = Integer.parseInt(typedDigits);
                        commitTypedNumber();
                    }
                    break;
                case KeyEvent.KEYCODE_1:
                    if (numberTextView.getVisibility() == View.GONE) {
                        numberTextView.setVisibility(View.VISIBLE);
                    }

                    // Pressing 4 then 2 gives "42", parsed as 42. Any value above the stored
                    // channel count clears the digits, which keeps typedDigits short enough for
                    // parseInt.
                    typedDigits += "1";
                    typedNumber = Integer.parseInt(typedDigits);
                    commitTypedNumber();
                    break;
                case KeyEvent.KEYCODE_2:
                    if (numberTextView.getVisibility() == View.GONE) {
                        numberTextView.setVisibility(View.VISIBLE);
                    }

                    typedDigits += "2";
                    typedNumber = Integer.parseInt(typedDigits);
                    commitTypedNumber();
                    break;
                case KeyEvent.KEYCODE_3:
                    if (numberTextView.getVisibility() == View.GONE) {
                        numberTextView.setVisibility(View.VISIBLE);
                    }

                    typedDigits += "3";
                    typedNumber = Integer.parseInt(typedDigits);
                    commitTypedNumber();
                    break;
                case KeyEvent.KEYCODE_4:
                    if (numberTextView.getVisibility() == View.GONE) {
                        numberTextView.setVisibility(View.VISIBLE);
                    }

                    typedDigits += "4";
                    typedNumber = Integer.parseInt(typedDigits);
                    commitTypedNumber();
                    break;
                case KeyEvent.KEYCODE_5:
                    if (numberTextView.getVisibility() == View.GONE) {
                        numberTextView.setVisibility(View.VISIBLE);
                    }

                    typedDigits += "5";
                    typedNumber = Integer.parseInt(typedDigits);
                    commitTypedNumber();
                    break;
                case KeyEvent.KEYCODE_6:
                    if (numberTextView.getVisibility() == View.GONE) {
                        numberTextView.setVisibility(View.VISIBLE);
                    }

                    typedDigits += "6";
                    typedNumber = Integer.parseInt(typedDigits);
                    commitTypedNumber();
                    break;
                case KeyEvent.KEYCODE_7:
                    if (numberTextView.getVisibility() == View.GONE) {
                        numberTextView.setVisibility(View.VISIBLE);
                    }

                    typedDigits += "7";
                    typedNumber = Integer.parseInt(typedDigits);
                    commitTypedNumber();
                    break;
                case KeyEvent.KEYCODE_8:
                    if (numberTextView.getVisibility() == View.GONE) {
                        numberTextView.setVisibility(View.VISIBLE);
                    }

                    typedDigits += "8";
                    typedNumber = Integer.parseInt(typedDigits);
                    commitTypedNumber();
                    break;
                case KeyEvent.KEYCODE_9:
                    if (numberTextView.getVisibility() == View.GONE) {
                        numberTextView.setVisibility(View.VISIBLE);
                    }

                    typedDigits += "9";
                    typedNumber = Integer.parseInt(typedDigits);
                    commitTypedNumber();
                    break;
                // In full screen the result depends on focusState. Ordinals 0 and 1 hide the
                // controls and consume the key; ordinal 2 hides the button panel and lets the key
                // go on. In split mode, up from row 0 of the category grid goes to the home
                // button, and from row 0 of the channel grid to the series label, after the top
                // bar is made focusable. The three action buttons swallow the key.
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (fullScreen) {
                        switch (Ordinals.ordinal(focusState)) {
                            case 0:
                            case 1:
                                controlLayout.setVisibility(View.GONE);
                                return true;
                            case 2:
                                focusState = 2;
                                setButtonPanelVisible(false);
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    if (categoryGrid.hasFocus() && categoryPosition == 0) {
                        setControlsFocusable(true);
                        homeButton.requestFocus();
                        return true;
                    }
                    if (channelGrid.hasFocus() && channelPosition == 0) {
                        setControlsFocusable(true);
                        seriesTextView.requestFocus();
                        return true;
                    }
                    if (catchUpButton.hasFocus() || favButton.hasFocus() || searchButton.hasFocus()) {
                        return true;
                    }
                    break;
                // In full screen, the first press only shows hidden controls and restarts their
                // countdown. After that, ordinal 0 sets focusState to 2, ordinal 1 sets it to 3
                // and shows the button panel, and ordinal 2 just consumes the key. In split mode,
                // down from home, live or movies returns to the category grid, and from series or
                // the search field to the channel grid, turning the top bar's focus off.
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (fullScreen) {
                        if (controlLayout.getVisibility() == View.GONE) {
                            controlLayout.setVisibility(View.VISIBLE);
                            handler.removeCallbacks(hideControlsTask);
                            scheduleControlsHide();
                            break;
                        }

                        switch (Ordinals.ordinal(focusState)) {
                            case 0:
                                focusState = 2;
                                return true;
                            case 1:
                                focusState = 3;
                                setButtonPanelVisible(true);
                                return true;
                            case 2:
                                return true;
                            default:
                                break;
                        }
                        break;
                    }

                    if (homeButton.hasFocus() || liveTextView.hasFocus() || movieTextView.hasFocus()) {
                        setControlsFocusable(false);
                        categoryGrid.requestFocus();
                        return true;
                    }

                    if (seriesTextView.hasFocus() || searchEditText.hasFocus()) {
                        setControlsFocusable(false);
                        channelGrid.requestFocus();
                        return true;
                    }
                    break;
                // In split mode, left matters only on the catch-up button, where it sends focus
                // back to the channel grid. In full screen with focusState 2, it zaps to the
                // previous channel and still reaches super. On the EPG button, the panel's left
                // end, it is consumed.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (!fullScreen) {
                        if (catchUpButton.hasFocus()) {
                            setActionButtonsFocusable(false);
                            channelGrid.requestFocus();
                            return true;
                        }
                        break;
                    }

                    if (focusState == 2) {
                        previousChannel();
                        break;
                    }

                    if (epgImageButton.hasFocus()) {
                        return true;
                    }
                    break;
                // Mirror of left. In split mode, right from the channel grid enables and focuses
                // the action buttons. In full screen it zaps forward, and the audio button, the
                // panel's right end, consumes it.
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (!fullScreen) {
                        if (channelGrid.hasFocus()) {
                            setActionButtonsFocusable(true);
                            catchUpButton.requestFocus();
                            return true;
                        }
                        break;
                    }

                    if (focusState == 2) {
                        nextChannel();
                        break;
                    }

                    if (audioImageButton.hasFocus()) {
                        return true;
                    }
                    break;
                // Center leaves full screen only while the controls are hidden; otherwise it
                // reaches the focused view through super.
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    if (fullScreen && controlLayout.getVisibility() == View.GONE) {
                        fullScreen = false;
                        applyFullScreen();
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Dispatches by view id, mostly through negated checks. Home closes the screen, catch-up and
     * EPG lead to the catch-up screen, movie and VOD to movies, series to series, and the
     * remaining ids are matched in the inner chain. In the resume category, home first saves the
     * playing channel's real category position.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txt_home) {
            releasePlayer();
            if (categories.get(categoryIndex).getId().equalsIgnoreCase("resume_id") && currentChannel != null) {
                saveChannelPosition();
            }
            finish();
        }
        else if (view.getId() != R.id.btn_catch_up && view.getId() != R.id.image_epg) {
            if (view.getId() != R.id.txt_movie && view.getId() != R.id.image_vod) {
                if (view.getId() != R.id.txt_series && view.getId() != R.id.image_series) {
                    if (view.getId() == R.id.image_search) {
                        controlLayout.setVisibility(View.GONE);
                        focusState = 2;
                        setButtonPanelVisible(false);
                        showSearchDialog();
                    }
                    else if (view.getId() == R.id.btn_search) {
                        // The player is released before the search screen starts, and the
                        // launcher's result returns to the callbacks() object.
                        releasePlayer();
                        Intent intent = new Intent(this, SearchActivity.class);
                        intent.putExtra("is_live", true);
                        resultLauncher.launch(intent);
                    }
                    else if (view.getId() == R.id.btn_fav) {
                        // Acts on the channel at channelPosition, not the playing one, and only
                        // when the list has channels.
                        if (channels.size() > 0) {
                            EPGChannel selectedChannel = channels.get(channelPosition);
                            if (selectedChannel != null) {
                                toggleFavorite(selectedChannel, channelPosition);
                                updateFavoriteLabel(!selectedChannel.is_favorite());
                                if (selectedChannel.is_favorite()) {
                                    Toast.makeText(this, words.getChannel_removed_from_fav(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(this, words.getChannel_added_to_fav(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                    else if (view.getId() == R.id.image_fav) {
                        // Acts on the playing channel at channelIndex. The toast follows the flag
                        // before the write, as in the key handler.
                        if (currentChannel != null) {
                            toggleFavorite(currentChannel, channelIndex);
                            updateFavoriteLabel(!currentChannel.is_favorite());
                            if (currentChannel.is_favorite()) {
                                Toast.makeText(this, words.getChannel_removed_from_fav(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(this, words.getChannel_added_to_fav(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    else if (view.getId() == R.id.image_subtitle) {
                        // When trackSelector.getCurrentMappedTrackInfo() is null no dialog is built and a toast is shown
                        // instead.
                        if (trackSelector != null) {
                            if (trackSelector.getCurrentMappedTrackInfo() != null) {
                                String dialogTitle = words.getSubtitle();
                                // The renderer index read from trackSelector.getCurrentMappedTrackInfo() (3 here, 1 for
                                // audio) equals the track type passed to the dialog, so the flag and the dialog refer to
                                // the same renderer.
                                boolean allowAdaptive = trackSelector.getCurrentMappedTrackInfo().getRendererType(3) == C.TRACK_TYPE_VIDEO || trackSelector.getCurrentMappedTrackInfo().getRendererType(3) == C.TRACK_TYPE_TEXT && trackSelector.getCurrentMappedTrackInfo().getTypeSupport(C.TRACK_TYPE_VIDEO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_NO_TRACKS;
                                TrackSelectionDialogBuilder trackDialog = new TrackSelectionDialogBuilder(this, dialogTitle, player, C.TRACK_TYPE_TEXT);
                                trackDialog.setAllowAdaptiveSelections(allowAdaptive);
                                trackDialog.build().show();
                            } else {
                                Toast.makeText(getApplicationContext(), words.getNo_subtitle(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    else if (view.getId() == R.id.image_audio) {
                        if (trackSelector != null) {
                            if (trackSelector.getCurrentMappedTrackInfo() != null) {
                                String dialogTitle = words.getAudio_track();
                                boolean allowAdaptive = trackSelector.getCurrentMappedTrackInfo().getRendererType(1) == C.TRACK_TYPE_VIDEO || trackSelector.getCurrentMappedTrackInfo().getRendererType(1) == C.TRACK_TYPE_AUDIO && trackSelector.getCurrentMappedTrackInfo().getTypeSupport(C.TRACK_TYPE_VIDEO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_NO_TRACKS;
                                TrackSelectionDialogBuilder trackDialog = new TrackSelectionDialogBuilder(this, dialogTitle, player, C.TRACK_TYPE_AUDIO);
                                trackDialog.setAllowAdaptiveSelections(allowAdaptive);
                                trackDialog.build().show();
                            } else {
                                Toast.makeText(getApplicationContext(), words.getNo_audio(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    else if (view.getId() == R.id.image_lock && currentChannel != null) {
                        if (isAdultChannel(currentChannel.getCategory_id(), currentChannel.getCategory_name())) {
                            Toast.makeText(this, this.words.getChannel_locked_default(), Toast.LENGTH_SHORT).show();
                        } else if (currentChannel.is_locked()) {
                            showChannelLockDialog(currentChannel, channelIndex, 4);
                        } else {
                            toggleLock(currentChannel, channelIndex);
                            updateLockIcon(!currentChannel.is_locked());
                            if (currentChannel.is_locked()) {
                                Toast.makeText(this, this.words.getChannel_unlocked(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(this, this.words.getChannel_locked(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    openSeriesScreen();
                }
            } else {
                openMovieScreen();
            }
        } else if (prefs.isM3uPlaylist()) {
            Toast.makeText(this, words.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
        } else if (currentChannel != null) {
            releasePlayer();
            MyApp.catchUpChannelName = currentChannel.getName();
            Intent intent = new Intent(this, CatchUpActivity.class);
            resultLauncher.launch(intent);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_live);
        AppInitializer.initialize(this);
        this.prefs = new PreferenceHelper(this);
        this.words = AppHelper.getWordModels(this);
        fullContainerLayout = findViewById(R.id.fullContainer);
        this.playerView = findViewById(R.id.player_view);
        // RESIZE_MODE_FILL stretches the video to the view's bounds and ignores its aspect ratio.
        this.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        // Ignoring styles embedded in the stream lets the colours and size from preferences apply
        // to every caption.
        this.playerView.getSubtitleView().setApplyEmbeddedStyles(false);
        // A stored colour string that Color.parseColor cannot read throws IllegalArgumentException
        // here, before any view below is wired.
        CaptionStyleCompat subtitleStyle = new CaptionStyleCompat(Color.parseColor(this.prefs.getSubtitleTextColor()),
                Color.parseColor(this.prefs.getSubtitleBackgroundColor()),
                Color.TRANSPARENT,
                CaptionStyleCompat.EDGE_TYPE_NONE,
                Color.TRANSPARENT,
                null);

        // COMPLEX_UNIT_PT makes the size a physical one: a preference of 10 gives 10-point text on
        // any screen density.
        this.playerView.getSubtitleView().setFixedTextSize(TypedValue.COMPLEX_UNIT_PT, this.prefs.getSubtitleSize());
        this.playerView.getSubtitleView().setStyle(subtitleStyle);
        this.numberTextView = findViewById(R.id.txt_num);
        this.homeButton = findViewById(R.id.txt_home);
        this.liveTextView = findViewById(R.id.txt_live);
        this.movieTextView = findViewById(R.id.txt_movie);
        this.seriesTextView = findViewById(R.id.txt_series);
        this.nameTextView = findViewById(R.id.txt_name);
        this.searchEditText = findViewById(R.id.et_search);
        this.categoryGrid = findViewById(R.id.recycler_category);
        this.channelGrid = findViewById(R.id.recycler_channel);
        this.surfaceLayout = findViewById(R.id.ly_surface);
        this.epgRecycler = findViewById(R.id.recycler_epg);
        this.favButton = findViewById(R.id.btn_fav);
        this.catchUpButton = findViewById(R.id.btn_catch_up);
        this.searchButton = findViewById(R.id.btn_search);
        this.leftTextView = findViewById(R.id.txt_left);
        this.rightTextView = findViewById(R.id.txt_right);
        this.audioTextView = findViewById(R.id.txt_audio);
        this.epgTextView = findViewById(R.id.txt_epg);
        this.vodTextView = findViewById(R.id.txt_vod);
        this.searchTextView = findViewById(R.id.txt_search);
        this.bottomSeriesTextView = findViewById(R.id.txt_bottom_series);
        this.favTextView = findViewById(R.id.txt_fav);
        this.subtitleTextView = findViewById(R.id.txt_subtitle);
        this.lockTextView = findViewById(R.id.txt_lock);
        this.leftTextView.setText(this.words.getPrevious_channel());
        this.rightTextView.setText(this.words.getNext_channel());
        this.liveTextView.setText(this.words.getLive_tv());
        this.movieTextView.setText(this.words.getMovies());
        this.seriesTextView.setText(this.words.getSeries());
        this.audioTextView.setText(this.words.getAudio_track());
        this.catchUpButton.setText(this.words.getCatch_up());
        this.searchButton.setText(this.words.getSearch());
        this.favButton.setText(this.words.getAdd_to_favorite());
        this.epgTextView.setText(this.words.getEpg());
        this.vodTextView.setText(this.words.getMovies());
        this.searchTextView.setText(this.words.getSearch());
        this.bottomSeriesTextView.setText(this.words.getSeries());
        this.favTextView.setText(this.words.getFavorite());
        this.subtitleTextView.setText(this.words.getSubtitle());
        this.lockTextView.setText(this.words.getLock());
        // Single-column, non-looping grids have fixed first and last rows, which the rewind,
        // fast-forward and D-pad-up checks rely on.
        this.categoryGrid.setNumColumns(1);
        this.categoryGrid.setLoop(false);
        this.categoryGrid.setPreserveFocusAfterLayout(true);
        // A one-element array passed to the listener so it can keep the last selected view between
        // selections; each grid gets its own holder.
        final View[] selectedCategoryView = {null};
        this.categoryGrid.setOnChildViewHolderSelectedListener(new ChildSelectListener(6, selectedCategoryView));

        this.channelGrid.setNumColumns(1);
        this.channelGrid.setLoop(false);
        this.channelGrid.setPreserveFocusAfterLayout(true);
        final View[] selectedChannelView = {null};
        this.channelGrid.setOnChildViewHolderSelectedListener(new ChildSelectListener(7, selectedChannelView));
        this.controlLayout = findViewById(R.id.ly_control);
        this.buttonsLayout = findViewById(R.id.ly_buttons);
        this.actionsLayout = findViewById(R.id.ly_actions);
        LinearLayout epgNav = findViewById(R.id.ly_epg);
        LinearLayout lockNav = findViewById(R.id.ly_lock);
        LinearLayout vodNav = findViewById(R.id.ly_vod);
        LinearLayout seriesNav = findViewById(R.id.ly_series);
        LinearLayout favNav = findViewById(R.id.ly_fav);
        LinearLayout searchNav = findViewById(R.id.ly_search);
        LinearLayout subtitleNav = findViewById(R.id.ly_subtitle);
        LinearLayout audioNav = findViewById(R.id.ly_audio);
        this.epgImageButton = findViewById(R.id.image_epg);
        this.lockImageButton = findViewById(R.id.image_lock);
        this.vodImageButton = findViewById(R.id.image_vod);
        this.seriesImageButton = findViewById(R.id.image_series);
        this.subtitleImageButton = findViewById(R.id.image_subtitle);
        this.audioImageButton = findViewById(R.id.image_audio);
        this.favImageButton = findViewById(R.id.image_fav);
        this.searchImageButton = findViewById(R.id.image_search);
        this.progressSeekBar = findViewById(R.id.seekBar);
        this.currentTimeTextView = findViewById(R.id.txt_current_time);
        this.currentProgramTextView = findViewById(R.id.txt_current_program);
        this.nextTimeTextView = findViewById(R.id.txt_next_time);
        this.nextProgramTextView = findViewById(R.id.txt_next_program);
        this.groupTextView = findViewById(R.id.txt_group);
        this.channelTitleTextView = findViewById(R.id.txt_channel_name);
        this.resolutionTextView = findViewById(R.id.txt_resolution);
        this.channelImage = findViewById(R.id.channel_image);
        this.defaultImage = findViewById(R.id.image_def);
        // PlayerEventHandler shows errorView once the retries run out; the next channel hides it
        // again, as it does the default image.
        this.errorView = this.defaultImage;
        // Focus on any of the eight panel buttons restarts the hide countdown through
        // onFocusChange, so moving within the panel keeps the controls up.
        this.epgImageButton.setOnFocusChangeListener(this);
        this.vodImageButton.setOnFocusChangeListener(this);
        this.seriesImageButton.setOnFocusChangeListener(this);
        this.favImageButton.setOnFocusChangeListener(this);
        this.searchImageButton.setOnFocusChangeListener(this);
        this.subtitleImageButton.setOnFocusChangeListener(this);
        this.audioImageButton.setOnFocusChangeListener(this);
        this.lockImageButton.setOnFocusChangeListener(this);
        // All clickable views share onClick, which tells them apart by id.
        this.epgImageButton.setOnClickListener(this);
        this.vodImageButton.setOnClickListener(this);
        this.seriesImageButton.setOnClickListener(this);
        this.favImageButton.setOnClickListener(this);
        this.searchImageButton.setOnClickListener(this);
        this.subtitleImageButton.setOnClickListener(this);
        this.audioImageButton.setOnClickListener(this);
        this.lockImageButton.setOnClickListener(this);
        this.liveTextView.setOnClickListener(this);
        this.homeButton.setOnClickListener(this);
        this.seriesTextView.setOnClickListener(this);
        this.movieTextView.setOnClickListener(this);
        this.favButton.setOnClickListener(this);
        this.catchUpButton.setOnClickListener(this);
        this.searchButton.setOnClickListener(this);
        this.searchEditText.addTextChangedListener(new SearchTextWatcher(kind(3), this));
        // Shared by every player that startPlayback builds.
        this.dataSourceFactory = PlayerUtils.createDataSourceFactory(this, this.prefs.usesSecondPlayer());
        TrackSelectionParameters.Builder parametersBuilder = new TrackSelectionParameters.Builder();
        // With the text track type disabled, no subtitle track is selected unless subtitles are on
        // in preferences.
        parametersBuilder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !this.prefs.isSubtitleEnabled());
        this.trackParameters = parametersBuilder.build();
        this.fullScreen = getIntent().getBooleanExtra("is_full", false);
        // These four steps must stay in this order. setUpCategories fixes categoryIndex for
        // loadChannels, and the channel adapter and startChannels need channels and channelIndex.
        setUpCategories();
        loadChannels();
        setUpChannelAdapter();
        startChannels();
    }

    // onCreate's steps after the views, apart so that LiveChannelActivity (one category, no
    // category list) can take other ones for the category and the channel grid's events.

    /** The saved category (past the end or adult: 1) and the category grid. */
    public void setUpCategories() {
        // The hidden category ids must be loaded before isAdultChannel checks the saved category
        // below.
        AdultCategoryList.load(this, this.prefs.getHiddenLiveCategories());
        this.categories = MyApp.liveCategories;
        this.categoryIndex = this.prefs.getCategoryPosition();
        // A saved position of 9 with 6 categories is past the end and becomes 1.
        if (this.categoryIndex > this.categories.size() - 1) {
            this.categoryIndex = 1;
        }
        if (isAdultChannel(this.categories.get(this.categoryIndex).getId(), this.categories.get(this.categoryIndex).getName())) {
            this.categoryIndex = 1;
        }
        // SelectionHandler(this, 2) receives the category adapter's events.
        this.categoryAdapter = new LiveCategoryAdapter(this, this.categories, this.prefs.isM3uPlaylist(), false, this.categoryIndex, new SelectionHandler(this, 2));
        this.categoryGrid.setAdapter(this.categoryAdapter);
        this.categoryGrid.setSelectedPosition(this.categoryIndex);
    }

    /** The channels of categoryIndex and the saved channel among them. */
    public void loadChannels() {
        // Categories from index 5 on are the user's own groups
        if (this.categoryIndex > 4 && this.categoryIndex < this.prefs.getCustomGroupNames().size() + 5) {
            if (this.prefs.getCustomGroupNames().size() > 0) {
                String groupKey = (String) this.prefs.getCustomGroupNames().get(this.categoryIndex - 5);
                List groupChannels = this.prefs.getGroupChannels(groupKey);
                this.channels = ChannelRepository.getInstance().getChannelsFromList("", groupChannels);
            }
        } else {
            this.channels = ChannelRepository.getInstance().getChannels(this.categories.get(this.categoryIndex), "", this.prefs.isM3uPlaylist(), this.prefs.getLiveOrder());
        }
        // A saved channel past the end becomes 0: 40 with 30 channels gives 0. An empty list gives
        // -1, which startChannels never uses as an index because it checks the size first.
        this.channelIndex = this.prefs.getChannelPosition();
        if (this.channels.size() > 0) {
            if (this.channelIndex > this.channels.size() - 1) {
                this.channelIndex = 0;
            }
        } else {
            this.channelIndex = -1;
        }
    }

    public void setUpChannelAdapter() {
        // Must follow loadChannels, because the adapter takes channels and channelIndex.
        // ActivityEventHandler(this, 1) receives the channel grid's events.
        this.channelAdapter = new ContentAdapter(this, this.channels, this.channelIndex, new ActivityEventHandler(this, 1));
        this.channelGrid.setAdapter(this.channelAdapter);
    }

    /** Split or full screen, then plays the channel (a locked one after its PIN). */
    public void startChannels() {
        // Both button groups start unfocusable, so the first D-pad moves stay inside the grids.
        setControlsFocusable(false);
        setActionButtonsFocusable(false);
        this.epgAdapter = new MixedListAdapter(this, new ArrayList());
        this.epgRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.epgRecycler.setAdapter(this.epgAdapter);
        this.epgRecycler.setFocusable(false);
        if (this.channels.size() > 0) {
            applyFullScreen();
            // A saved adult channel is replaced by the first channel before the lock check below.
            if (isAdultChannel(this.channels.get(this.channelIndex).getCategory_id(), this.channels.get(this.channelIndex).getCategory_name())) {
                this.channelIndex = 0;
            }
            // A locked channel waits for the PIN dialog with action 3, and playback is left to its
            // callback, so nothing below runs.
            if (this.channels.get(this.channelIndex).is_locked()) {
                showChannelLockDialog(this.channels.get(this.channelIndex), this.channelIndex, 3);
                return;
            }
            selectChannel(this.channels.get(this.channelIndex));
            this.streamId = this.channels.get(this.channelIndex).getStream_id();
            if (!this.prefs.isM3uPlaylist()) {
                this.handler.removeCallbacks(this.epgLoadTask);
                scheduleEpgLoad(this.streamId);
            } else {
                setEpgList(null);
            }
            this.nameTextView.setText(this.channelName);
            updateChannelInfo(this.channelIndex);
            this.channelGrid.requestFocus();
            this.channelGrid.setSelectedPosition(this.channelIndex);
            this.channelGrid.scrollToPosition(this.channelIndex);
            return;
        }
        // An empty category falls back to category 2 at its first channel. The adapter's list is
        // swapped for that category's channels before anything plays.
        this.categoryIndex = 2;
        this.channelIndex = 0;
        applyFullScreen();
        this.channels = ChannelRepository.getInstance().getChannels(this.categories.get(this.categoryIndex), "", this.prefs.isM3uPlaylist(), this.prefs.getLiveOrder());
        this.channelAdapter.setItems(0, this.channels);
        // With no channels there either, or if that fallback channel is adult, nothing plays and
        // focus goes to the category list.
        if (this.channels.isEmpty()) {
            this.categoryGrid.requestFocus();
            return;
        }
        if (isAdultChannel(this.channels.get(this.channelIndex).getCategory_id(), this.channels.get(this.channelIndex).getCategory_name())) {
            this.categoryGrid.requestFocus();
            return;
        }
        selectChannel(this.channels.get(this.channelIndex));
        this.streamId = this.channels.get(this.channelIndex).getStream_id();
        if (!this.prefs.isM3uPlaylist()) {
            this.handler.removeCallbacks(this.epgLoadTask);
            scheduleEpgLoad(this.streamId);
        } else {
            setEpgList(null);
        }
        this.nameTextView.setText(this.channelName);
        updateChannelInfo(this.channelIndex);
        this.channelGrid.requestFocus();
        this.channelGrid.setSelectedPosition(this.channelIndex);
        this.channelGrid.scrollToPosition(this.channelIndex);
    }

    // The parts this screen creates, apart so that LiveChannelActivity creates its own: the
    // kind-switch classes have a case for it, the one after this screen's (SearchTextWatcher 4,
    // PlayerEventHandler 6, ResolutionListener 4), and its own callback classes.

    public int kind(int kind) {
        return kind;
    }

    /** Activity results, the search dialog's pick and the recent-channel refresh. */
    @SuppressWarnings("unchecked")
    public <T extends ActivityResultCallback & ChannelSelectListener & StoreListener> T callbacks() {
        return (T) new LiveActivityCallbacks(this);
    }

    /** Mode 0 commits the typed number, 1 hides the controls. */
    public Runnable ticker(int mode) {
        return new LiveActivityTicker(this, mode);
    }

    /** After a lock (mode 0) or favourite (1) write. */
    public StoreListener toggled(int position, int mode) {
        return new LiveCategoryAction(this, position, mode);
    }

    /** The channel PIN's actions: 0 click, 1 zap, 2 typed number, 3 startup, 4 the lock button. */
    public PasswordCallback channelPin(EPGChannel channel, int position, int action) {
        return new TimedRingBuffer(this, action, position, channel, 2);
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.handler.removeCallbacks(this.hideControlsTask);
            this.scheduleControlsHide();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Before API 24 there is no multi-window mode, so the player is released as soon as the
        // activity pauses.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            if (this.playerView != null) {
                this.playerView.onPause();
            }
            this.releasePlayer();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // From API 24, a paused activity can still be visible, so release waits for onStop. The
        // two SDK checks are complementary, so each device releases in exactly one of the two
        // callbacks.
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            if (this.playerView != null) {
                this.playerView.onPause();
            }
            this.releasePlayer();
        }
    }

    /**
     * Shows groupName, the channel as number and name (for example "12 News"), and its logo. A
     * null or empty icon URL, or a failed load, shows the home logo.
     */
    public final void updateChannelInfo(int index) {
        this.groupTextView.setText(this.groupName);
        this.channelTitleTextView.setText(this.channels.get(index).getNum() + " " + this.channels.get(index).getName());
        String streamIcon = this.channels.get(index).getStream_icon();
        if (streamIcon != null && !streamIcon.isEmpty()) {
            Glide.with(this)
                    .load(streamIcon)
                    .error(R.drawable.home_logo)
                    .into(this.channelImage);
        } else {
            Glide.with(this)
                    .load(R.drawable.home_logo)
                    .error(R.drawable.home_logo)
                    .into(this.channelImage);
        }
    }

    /**
     * No write happens while the current category is an adult one. The requested value is the
     * negated flag, and toggled(position, 1) receives the store's result.
     */
    public final void toggleFavorite(EPGChannel channel, int position) {
        if (channel != null) {
            String categoryId = this.categories.get(this.categoryIndex).getId();
            if (!AdultCategoryList.liveIds.contains(categoryId)) {
                boolean isFav = !channel.is_favorite();
                ChannelRepository repository = ChannelRepository.getInstance();
                StoreListener callback = toggled(position, 1);
                repository.setFavorite(channel.getName(), isFav, callback);
            }
        }
    }

    /**
     * Same rule as toggleFavorite, for the lock flag, with toggled(position, 0).
     */
    public final void toggleLock(EPGChannel channel, int position) {
        if (channel != null) {
            String categoryId = this.categories.get(this.categoryIndex).getId();
            if (!AdultCategoryList.liveIds.contains(categoryId)) {
                boolean isLock = !channel.is_locked();
                ChannelRepository repository = ChannelRepository.getInstance();
                StoreListener callback = toggled(position, 0);
                repository.setLocked(channel.getName(), isLock, callback);
            }
        }
    }

    /**
     * Each call replaces epgLoadTask, so removeCallbacks always targets the most recent load.
     */
    public final void scheduleEpgLoad(String streamId) {
        // loadState is set before the new task runs, and the task runs at once on the calling
        // thread.
        this.loadState = 1;
        this.epgLoadTask = new EpgLoadTask(this, 13, streamId);
        this.epgLoadTask.run();
    }

    /**
     * Checks a typed channel number against a repository count and arms the commit timer. maxIndex
     * is that count, as numbers start at 1: with 120 channels the limit is 120. Typing 1, 2, 5 gives 125,
     * which clears the digits and cancels any pending commit. A number within range is shown and
     * waits for the timer.
     */
    public final void commitTypedNumber() {
        // The limit counts every stored EPGChannel row in Realm, not only the channels of the
        // shown category.
        int maxIndex = ChannelRepository.getInstance().realm.where(EPGChannel.class).findAll().size();
        if (typedNumber > maxIndex) {
            numberTextView.setText("");
            typedDigits = "";
            typedNumber = 0;
            handler.removeCallbacks(numberCommitTask);
        }
        else {
            numberTextView.setText(typedDigits);
            // The pending commit is removed before the new ticker replaces it, so only one commit
            // is pending per typed number.
            handler.removeCallbacks(numberCommitTask);
            commitCountdown = 2;
            numberCommitTask = ticker(0);
            numberCommitTask.run();
        }
    }
}
