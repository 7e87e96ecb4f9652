/*
 * Runs the phone live-TV screen: it shows the channels of one category, plays the chosen channel,
 * and shows that channel's guide and logo. onCreate reads the preferences and loads the restricted
 * category ids. It then picks a category and its channel list, builds both list adapters, and
 * either asks for the PIN or calls playChannel. playChannel works out the stream URL, marks the
 * channel recent or forces the lock icon, and hands the URL to playStream. playStream builds a new
 * ExoPlayer for each stream. The next and previous buttons wrap around the list and run the same
 * PIN checks, then start the guide load, whose result comes back through showEpgList into
 * showCatchUpInfo. The screen shares mutable state across these methods, mainly channels,
 * categoryIndex, channelIndex, currentChannel, player and handler, and a subclass can override the
 * public hook methods.
 */
package iptv.player.smarterse.activities.mobile;

import app.tasks.DelayedRunnable;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tasks.EpgLoadTask;

import com.bumptech.glide.Glide;

import androidx.appcompat.app.AppCompatActivity;

import views.FragmentTransactions;

import app.callbacks.ChannelEventDispatcher;
import app.callbacks.LiveChannelMobileCallbacks;
import app.callbacks.PlayerEventHandler;
import app.callbacks.ResolutionListener;
import app.callbacks.SearchTextWatcher;
import app.callbacks.CategoryRefreshCallback;
import app.callbacks.TimedRingBuffer;

import app.ui.adapter.ContentAdapter;
import app.ui.adapter.MixedListAdapter;

import app.category.AdultCategoryList;

import io.realm.RealmResults;

import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.CatchUpActivity;
import iptv.player.smarterse.activities.CategoryActivity;
import iptv.player.smarterse.activities.ChannelRepository;
import iptv.player.smarterse.activities.SearchActivity;
import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.CatchUpEpg;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.EPGChannel;
import iptv.player.smarterse.models.WordModels;

import app.screens.LockFragment;
import app.screens.SearchFragment;
import app.screens.ChannelSelectListener;
import app.screens.PasswordCallback;
import iptv.player.smarterse.helper.StoreListener;

import app.network.ApiFactory;

import androidx.media3.common.C;
import androidx.media3.common.util.Util;

import utils.AppInitializer;
import utils.PlayerUtils;

import androidx.media3.datasource.DataSource;

import androidx.media3.ui.CaptionStyleCompat;

import androidx.constraintlayout.widget.ConstraintSet;

import androidx.media3.exoplayer.util.EventLogger;

import responses.EpgResponseCallback;

import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.MediaItem;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.AudioAttributes;
import android.util.TypedValue;


import androidx.media3.exoplayer.ExoPlayer;

import app.screens.ScreenClickListener;

/**
 * One onClick handles every button by view id, and one seek-bar listener drives both the volume
 * and the brightness bars.
 */
public class LiveChannelMobileActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Filled by showEpgList, which always passes it a list and never null.
     */
    public MixedListAdapter epgAdapter;
    public ContentAdapter channelAdapter;
    /**
     * Set once in onCreate from the stored category. channelIndex, the next and previous
     * wrap-around and showChannelLogo all index into it.
     */
    public RealmResults<EPGChannel> channels;
    public ImageView channelImage;
    public ImageView defaultImage;
    // Shown by PlayerEventHandler when the retries run out; the next channel hides it again.
    public View errorView;
    public int retryCount;
    public SeekBar progressSeekBar;
    public TextView currentTimeText, nextTimeText, currentProgramText, nextProgramText;
    public TextView groupText;
    public TextView channelNameText;
    public PlayerView playerView;
    public ExoPlayer player;
    /**
     * Built in onCreate, with text tracks disabled when subtitles are off. It is applied to every
     * new player in playStream, so the subtitle choice survives channel changes.
     */
    public TrackSelectionParameters trackSelector;
    /**
     * Created once in onCreate and shared by every player that playStream builds.
     */
    public DataSource.Factory dataSourceFactory;
    public ConstraintLayout controlLayout, surfaceLayout, fullContainer;
    public RecyclerView channelRecycler, epgRecycler;
    public ImageButton previousButton, playButton, nextButton, backButton, lockButton, fullCatchButton, resolutionButton, fullFavButton, fullSearchButton;
    public Button catchUpButton, favButton, searchButton;
    public TextView homeText, liveText, movieText, seriesText, backText, nameText, resultText;
    public EditText searchEdit;
    /**
     * A tap on this view hides the controls, but only while they are visible.
     */
    public View viewClick;
    /**
     * Assigned only in playChannel. It stays null until the first channel plays, which is why
     * several onClick branches check it before use.
     */
    public EPGChannel currentChannel;
    public SeekBar volumeSeekBar, brightSeekBar;
    public PreferenceHelper settings;
    public WordModels words;
    /**
     * Set to 1 each time startEpgLoader runs.
     */
    public int epgLoadState;
    /**
     * Starts empty and is replaced by each played channel's stream id. The guide loaders receive
     * this value.
     */
    public String currentStreamId = "", currentChannelName;
    public String streamUrl;
    /**
     * categoryIndex indexes into categories. Values from 5 up to 4 plus the number of the user's
     * own groups refer to those groups, not a fixed category.
     */
    public int categoryIndex = 0, channelIndex = 0, lastChannelIndex = 0, currentVolume;
    public List<CategoryModel> categories;
    /**
     * Used to clear the guide and logo texts.
     */
    public final String emptyString = "";
    /**
     * Reset to 10 each time startHideControlsTimer runs.
     */
    public int hideDelaySeconds;
    /**
     * Starts from the "is_full" intent extra and is cleared by the back button.
     * updateControlsVisibility reads it to pick the layout.
     */
    public boolean fullscreenMode = false;
    /**
     * Bound to the looper of the thread constructing the activity. Both the hide-controls task and
     * the EPG load task are posted to and removed from this one handler.
     */
    public final Handler handler = new Handler();
    /**
     * Replaced by a new object on each timer start. Callers remove the previous one from handler
     * first, so at most the newest one is still pending.
     */
    public DelayedRunnable hideControlsTask;
    public EpgLoadTask epgLoadTask;
    /**
     * Keeps the write-settings screen from opening more than once per activity instance, however
     * often the brightness bar is dragged.
     */
    public boolean writeSettingsRequested = false;
    public AudioManager audioManager;
    /**
     * Final, so it is registered in the constructor. The activity result API requires registration
     * before the activity reaches the started state.
     */
    public final ActivityResultLauncher<Intent> resultLauncher;

    public LiveChannelMobileActivity() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        // callbacks() runs here, before onCreate, while every view and settings field is still
        // null.
        resultLauncher = registerForActivityResult(contract, callbacks());
    }

    // The parts this screen creates, apart so that LiveMobileActivity creates its own: the
    // kind-switch classes have a case for it, the one after this screen's (ChannelEventDispatcher,
    // PlayerEventHandler, ResolutionListener and SearchTextWatcher 1), and its own callbacks.

    public int kind(int kind) {
        // Returns its argument unchanged. Each call site in this class passes 0, so the
        // dispatcher, player listeners and text watcher all receive 0 unless a subclass overrides
        // this.
        return kind;
    }

    /**
     * Activity results, the search dialog's pick and the recent-channel refresh. Called from the
     * constructor too, so an override must not read fields.
     */
    @SuppressWarnings("unchecked")
    public <T extends ActivityResultCallback & ChannelSelectListener & StoreListener> T callbacks() {
        // Returns a new LiveChannelMobileCallbacks on each call, bound to this activity. The same
        // type serves the result launcher, the search fragment's listener and the recent-channel
        // store call.
        return (T) new LiveChannelMobileCallbacks(this);
    }

    /** The channel PIN's actions: 0 click, 1 zap or startup, 3 the lock button. */
    public PasswordCallback channelPin(EPGChannel channel, int index, int action) {
        // Builds a new callback for each PIN dialog, carrying the channel, index and action that
        // the dialog was opened for. The trailing 0 is passed unchanged.
        return new TimedRingBuffer(this, action, index, channel, 0);
    }

    /** LiveMobileActivity sets its category list beside this screen's layout. */
    public int layoutId() {
        // Read by onCreate's setContentView before any findViewById, so the layout must contain
        // every id looked up there.
        return R.layout.activity_live_channel_mobile;
    }

    /** The category the screen opens in; LiveMobileActivity passes over those that ask for the PIN. */
    public int startCategory(int index) {
        // Returns its argument unchanged here. onCreate calls it after the stored position has
        // been clamped to the category list.
        return index;
    }

    /**
     * The name matches in any letter case. A null categoryName is not handled here.
     */
    public final boolean isChannelRestricted(String categoryId, String categoryName) {
        // For an M3U playlist categories are matched by name keywords, otherwise by the stored id list
        if (settings.isM3uPlaylist()) {
            // Locale.ROOT keeps the lower-casing independent of the device language, so a dotted
            // or dotless i does not change a match.
            return CategoryActivity.isAdult(categoryName.toLowerCase(Locale.ROOT));
        } else {
            // liveIds is filled by AdultCategoryList.load in onCreate. Before that runs, this
            // check sees whatever the list held earlier.
            return AdultCategoryList.liveIds.contains(categoryId);
        }
    }

    /**
     * Callers remove the old hideControlsTask from handler before calling this, then a fresh
     * DelayedRunnable is built and run at once on the calling thread.
     */
    public final void startHideControlsTimer() {
        hideDelaySeconds = 10;
        hideControlsTask = new DelayedRunnable(9, this);
        hideControlsTask.run();
    }

    /**
     * Does nothing for a null channel. Otherwise it updates the screen state, works out the URL,
     * updates the recent list or the lock icon, and only then swaps the player.
     */
    public final void playChannel(EPGChannel channel) {
        if (channel != null) {
            // Both positions are stored before playback begins. onCreate reads the category
            // position back on the next launch.
            settings.setCategoryPosition(categoryIndex);
            settings.setChannelPosition(channelIndex);
            currentChannel = channel;
            // currentStreamId is read by the guide loading that callers start right after this
            // method returns.
            currentStreamId = currentChannel.getStream_id();
            currentChannelName = currentChannel.getName();
            setFavoriteState(currentChannel.is_favorite());
            setLockState(channel.is_locked());
            // For an M3U playlist each channel carries its own URL. Otherwise the URL is assembled from
            // the account host, credentials, stream id and extension.
            if (settings.isM3uPlaylist()) {
                streamUrl = currentChannel.getUrl();
            } else {
                streamUrl = AppHelper.buildStreamUrl(settings.getServerUrl(), settings.getUsername(), settings.getPassword(), currentStreamId, settings.getStreamFormat());
            }
            // The channel is marked recent only when neither the selected category nor the channel's
            // own category is restricted. Otherwise the lock icon is forced on, whatever the
            // channel's stored flag says.
            if (!AdultCategoryList.liveIds.contains(categories.get(categoryIndex).getId()) && !isChannelRestricted(currentChannel.getCategory_id(), currentChannel.getCategory_name())) {
                // Only the channel name is passed, so the recent entry is keyed by name and not by
                // stream id.
                ChannelRepository.getInstance().setRecent(currentChannel.getName(), true, callbacks());
            } else {
                setLockState(true);
            }
            // releasePlayer stops the old player and detaches it from the view before playStream
            // builds the next one.
            releasePlayer();
            playStream(streamUrl);
        }
    }

    /**
     * Builds a new ExoPlayer for each URL instead of reusing one, so the listeners, DRM provider
     * and track parameters are attached again every time.
     */
    public final void playStream(String url) {
        if (this.player != null) {
            this.player.release();
        }
        // errorView is this same view (see onCreate), so starting a stream also clears an earlier
        // error display.
        if (defaultImage.getVisibility() == View.VISIBLE) {
            defaultImage.setVisibility(View.GONE);
        }
        // inferContentType looks mainly at the URL's extension, and the adaptive MIME type is null
        // for anything that is not HLS, DASH or SmoothStreaming. For example, ".../1.m3u8" gives
        // the HLS type. ".../1.ts" gives null, which leaves the media source factory to detect the
        // format itself.
        String mimeType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(Uri.parse(url)));
        // The metadata title is the same fixed string for every channel.
        MediaItem mediaItem = new MediaItem.Builder().setUri(url).setMimeType(mimeType).setMediaMetadata(new MediaMetadata.Builder().setTitle("title").build()).build();
        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this);
        DefaultDrmSessionManagerProvider drmProvider = new DefaultDrmSessionManagerProvider();
        // DRM license requests use an HTTP data source built with the same second-player flag as
        // the media data source.
        drmProvider.setDrmHttpDataSourceFactory(PlayerUtils.createHttpDataSourceFactory(this, settings.usesSecondPlayer()));
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(this);
        mediaSourceFactory.setDataSourceFactory(dataSourceFactory);
        mediaSourceFactory.setDrmSessionManagerProvider(drmProvider);
        playerBuilder.setMediaSourceFactory(mediaSourceFactory);
        // The true flag is passed unchanged to PlayerUtils.
        playerBuilder.setRenderersFactory(PlayerUtils.createRenderersFactory(this, true));
        player = playerBuilder.build();
        player.setTrackSelectionParameters(trackSelector);
        // Both listeners receive this activity and kind(0), so a subclass that overrides kind
        // changes what they get.
        player.addAnalyticsListener(new ResolutionListener(this, kind(0)));
        PlayerEventHandler listener = new PlayerEventHandler(this, kind(0));
        player.addListener(listener);
        player.addAnalyticsListener(new EventLogger());
        // With handleAudioFocus set to true, the player requests audio focus itself and reacts
        // when another app takes it.
        player.setAudioAttributes(AudioAttributes.DEFAULT, true);
        // playWhenReady is set before prepare, so playback begins as soon as enough data is
        // buffered.
        this.player.setPlayWhenReady(true);
        playerView.setPlayer(this.player);
        this.player.setMediaItem(mediaItem);
        this.player.prepare();
        this.player.play();
    }

    /**
     * Returns at once when no player exists, so a second call does nothing. The view is detached
     * after release, so it does not keep a reference to the released player.
     */
    public final void releasePlayer() {
        if (player == null) {
            return;
        }
        player.stop();
        player.release();
        player = null;
        playerView.setPlayer(null);
    }

    /**
     * Requires currentChannel to be non-null, which every caller checks. It queries the current
     * category again with an empty filter and stores the first index whose name matches, ignoring
     * case. For example, with [News, Sports, Movies] and a current channel of "sports", it stores
     * 1. With no match it stores 0.
     */
    public final void saveResumeChannel() {
        int lastIndex = 0;
        RealmResults<EPGChannel> channels = ChannelRepository.getInstance().getChannels(categories.get(categoryIndex), "", settings.isM3uPlaylist(), settings.getLiveOrder());
        for (int j = 0; j < channels.size(); j++) {
            if (currentChannel.getName().equalsIgnoreCase(channels.get(j).getName())) {
                lastIndex = j;
                break;
            }
        }
        settings.setChannelPosition(lastIndex);
    }

    /**
     * Treats item 0 as the current programme and item 1 as the next one, casting both to
     * CatchUpEpg. A list of any other type fails with a ClassCastException. A null or empty list
     * falls through to the "no information" defaults below.
     */
    public final void showCatchUpInfo(List catchUpList) {
        if (catchUpList != null && catchUpList.size() > 0) {
            currentProgramText.setText(AppInitializer.decode(((CatchUpEpg) catchUpList.get(0)).getTitle()));
            // The parsed start time has MyApp.timeOffset added to it before formatting, in the
            // user's chosen time format.
            currentTimeText.setText(AppInitializer.formatTime(AppInitializer.parseDate(((CatchUpEpg) catchUpList.get(0)).getStart()).getTime() + MyApp.timeOffset, AppHelper.getTimeFormat(this)));
            progressSeekBar.setProgress(((CatchUpEpg) catchUpList.get(0)).getProgress());
            if (catchUpList.size() > 1) {
                nextProgramText.setText(AppInitializer.decode(((CatchUpEpg) catchUpList.get(1)).getTitle()));
                nextTimeText.setText(AppInitializer.formatTime(AppInitializer.parseDate(((CatchUpEpg) catchUpList.get(1)).getStart()).getTime() + MyApp.timeOffset, AppHelper.getTimeFormat(this)));
                return;
            } else {
                nextTimeText.setText(emptyString);
                nextProgramText.setText(words.getNo_information());
                return;
            }
        }
        // In the empty case, the no-information text goes into the current time field and the
        // current programme field is cleared.
        currentTimeText.setText(words.getNo_information());
        currentProgramText.setText(emptyString);
        progressSeekBar.setProgress(0);
        nextTimeText.setText(emptyString);
        nextProgramText.setText(words.getNo_information());
    }

    /**
     * Fullscreen hides the side buttons and the channel list, shows the controls and restarts
     * their timer. Windowed mode does the reverse and reselects channelIndex in the list. Either
     * way, the guidelines are then moved.
     */
    public void updateControlsVisibility() {
        if (fullscreenMode) {
            catchUpButton.setVisibility(View.GONE);
            favButton.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
            channelRecycler.setVisibility(View.GONE);
            if (controlLayout.getVisibility() == View.GONE) {
                controlLayout.setVisibility(View.VISIBLE);
            }
            // The old task is removed before a new one starts, so two countdowns never run
            // together.
            handler.removeCallbacks(hideControlsTask);
            startHideControlsTimer();
        } else {
            catchUpButton.setVisibility(View.VISIBLE);
            favButton.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
            handler.removeCallbacks(hideControlsTask);
            controlLayout.setVisibility(View.GONE);
            channelRecycler.setVisibility(View.VISIBLE);
            channelAdapter.setSelectedPosition(channelIndex);
            channelRecycler.requestFocus();
        }
        // clone copies the container's current constraints, so only the three guidelines below
        // change.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(fullContainer);

        // Fullscreen puts the guidelines at 0, 0 and 1 of the container. Windowed mode puts them
        // at 0.5, 0.1 and 0.6.
        if (fullscreenMode) {
            constraintSet.setGuidelinePercent(R.id.vertical_line2, 0.0f);
            constraintSet.setGuidelinePercent(R.id.horizontal_line1, 0.0f);
            constraintSet.setGuidelinePercent(R.id.horizontal_line2, 1.0f);
        } else {
            constraintSet.setGuidelinePercent(R.id.vertical_line2, 0.5f);
            constraintSet.setGuidelinePercent(R.id.horizontal_line1, 0.1f);
            constraintSet.setGuidelinePercent(R.id.horizontal_line2, 0.6f);
        }
        constraintSet.applyTo(fullContainer);
    }

    /**
     * Works as a toggle. If a dialog with this tag already exists, it is removed instead of a
     * second one being stacked. Otherwise a new dialog is shown with the stored parental PIN and a
     * callback for the given channel, index and mode.
     */
    public final void showLockDialog(EPGChannel channel, int index, int mode) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment existing = fragmentManager.findFragmentByTag("fragment_channel_lock");
        if (existing != null) {
            FragmentTransactions.removeFragment(transaction, existing, false);
        } else {
            LockFragment channelLockFragment = LockFragment.newInstance(settings.getParentalPin());
            channelLockFragment.callback = channelPin(channel, index, mode);
            channelLockFragment.show(fragmentManager, "fragment_channel_lock");
        }
    }

    /**
     * Null and empty both become a fresh empty list, so the adapter never holds null and
     * showCatchUpInfo takes its no-information path.
     */
    public final void showEpgList(List epgList) {
        if (epgList == null || epgList.size() == 0) {
            epgAdapter.setItems(new ArrayList());
            showCatchUpInfo(new ArrayList());
        } else {
            epgAdapter.setItems(epgList);
            showCatchUpInfo(epgList);
        }
    }

    /**
     * Changes only the labels and the tint, never the stored favourite flag.
     */
    public final void setFavoriteState(boolean isFavorite) {
        if (isFavorite) {
            favButton.setText(words.getRemove_favorites());
            fullFavButton.setColorFilter(getResources().getColor(R.color.yellow));
        } else {
            favButton.setText(words.getAdd_to_favorite());
            fullFavButton.setColorFilter(getResources().getColor(R.color.white));
        }
    }

    /**
     * Changes only the icon. The stored lock flag is written by toggleLock.
     */
    public final void setLockState(boolean isLocked) {
        if (isLocked) {
            lockButton.setImageResource(R.drawable.ic_locked);
        } else {
            lockButton.setImageResource(R.drawable.ic_lock);
        }
    }

    /**
     * The ids are tested in one else-if chain, so only the first matching branch runs for a click.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txt_live || view.getId() == R.id.txt_back) {
            // When leaving from the "resume_id" category, the current channel's index within that
            // list is stored before finishing.
            if (categories.get(categoryIndex).getId().equalsIgnoreCase("resume_id") && currentChannel != null) {
                saveResumeChannel();
            }
            // No result is set here, so the caller receives the default cancelled result.
            finish();
        } else if (view.getId() == R.id.txt_home) {
            releasePlayer();
            if (categories.get(categoryIndex).getId().equalsIgnoreCase("resume_id") && currentChannel != null) {
                saveResumeChannel();
            }
            Intent intent = new Intent();
            // "home", "movie" and "series" are the values that this screen sends back under this
            // key.
            intent.putExtra("is_changed", "home");
            // The "is_changed" extra tells the caller which section to open next.
            setResult(RESULT_OK, intent);
            finish();
        } else if (view.getId() == R.id.btn_back) {
            // Leaving fullscreen shows the side buttons and the channel list again.
            fullscreenMode = false;
            updateControlsVisibility();
        } else if (view.getId() == R.id.btn_catch_up || view.getId() == R.id.btn_full_catch) {
            // Catch-up is refused for an M3U playlist. Otherwise the stream is stopped before the
            // catch-up screen opens, so the two don't play together.
            if (settings.isM3uPlaylist()) {
                Toast.makeText(this, words.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
            } else if (currentChannel != null) {
                releasePlayer();
                // The channel name is handed over through a static field on MyApp, not through an
                // intent extra.
                MyApp.catchUpChannelName = currentChannel.getName();
                resultLauncher.launch(new Intent(this, CatchUpActivity.class));
            }
        } else if (view.getId() == R.id.txt_movie) {
            if (categories.get(categoryIndex).getId().equalsIgnoreCase("resume_id") && currentChannel != null) {
                saveResumeChannel();
            }
            releasePlayer();
            Intent intent = new Intent();
            intent.putExtra("is_changed", "movie");
            setResult(RESULT_OK, intent);
            finish();
        } else if (view.getId() == R.id.txt_series) {
            if (categories.get(categoryIndex).getId().equalsIgnoreCase("resume_id") && currentChannel != null) {
                saveResumeChannel();
            }
            releasePlayer();
            Intent intent = new Intent();
            intent.putExtra("is_changed", "series");
            setResult(RESULT_OK, intent);
            finish();
        } else if (view.getId() == R.id.btn_full_search) {
            // The controls are hidden first. The search dialog then toggles the same way as the
            // PIN dialog.
            controlLayout.setVisibility(View.GONE);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment existing = fragmentManager.findFragmentByTag("fragment_search");
            if (existing != null) {
                FragmentTransactions.removeFragment(transaction, existing, false);
            } else {
                // The search runs within the current category, with its index and the playlist
                // kind.
                SearchFragment searchFragment = SearchFragment.newInstance(this, categories.get(categoryIndex), categoryIndex, settings.isM3uPlaylist());
                searchFragment.listener = callbacks();
                searchFragment.show(fragmentManager, "fragment_search");
            }
        } else if (view.getId() == R.id.btn_lock) {
            if (currentChannel != null) {
                // Channels in a restricted category can never be locked or unlocked from this
                // button. A channel that is already locked needs the PIN, with action 3.
                if (!isChannelRestricted(currentChannel.getCategory_id(), currentChannel.getCategory_name())) {
                    if (currentChannel.is_locked()) {
                        showLockDialog(currentChannel, channelIndex, 3);
                    } else {
                        toggleLock(currentChannel, channelIndex);
                        // The icon is set from the inverse of the flag, as read straight after
                        // toggleLock.
                        setLockState(!currentChannel.is_locked());
                        if (currentChannel.is_locked()) {
                            Toast.makeText(this, words.getChannel_unlocked(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, words.getChannel_locked(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(this, words.getChannel_locked_default(), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (view.getId() == R.id.btn_search) {
            // The stream stops before the search screen opens, and its answer comes back through
            // resultLauncher.
            releasePlayer();
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("is_live", true);
            resultLauncher.launch(intent);
        } else if (view.getId() == R.id.btn_fav || view.getId() == R.id.btn_full_fav) {
            if (currentChannel != null) {
                // Uses the same pattern as the lock toggle. The label and tint are set from the
                // inverse of the flag as read straight after toggleFavorite.
                toggleFavorite(currentChannel, channelIndex);
                setFavoriteState(!currentChannel.is_favorite());
                if (currentChannel.is_favorite()) {
                    Toast.makeText(this, words.getChannel_removed_from_fav(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, words.getChannel_added_to_fav(), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (view.getId() == R.id.btn_resolution) {
            // Switches between fill and fit only while a player exists and wants to play. A paused
            // or released player ignores the button.
            if (player != null && player.getPlayWhenReady()) {
                if (playerView.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_FILL) {
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                } else {
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                }
            }
        } else if (view.getId() == R.id.btn_next) {
            // Wraps around: with 5 channels, index 4 moves to 0. With an empty list the test is 0
            // < -1, so the index becomes 0, and the size check below stops any playback.
            if (channelIndex < channels.size() - 1) {
                channelIndex++;
            } else {
                channelIndex = 0;
            }
            if (channels.size() > 0 && channelIndex < channels.size()) {
                // In the "all_id" category a channel from a restricted category always asks for
                // the PIN, with action 1 for a zap.
                if (categories.get(categoryIndex).getId().equalsIgnoreCase("all_id") && isChannelRestricted(channels.get(channelIndex).getCategory_id(), channels.get(channelIndex).getCategory_name())) {
                    showLockDialog(channels.get(channelIndex), channelIndex, 1);
                    return;
                }
                // A locked channel asks for the PIN unless its category is restricted or the
                // "lock_id" category is open. Only then is the channel played directly.
                if (!isChannelRestricted(channels.get(channelIndex).getCategory_id(), channels.get(channelIndex).getCategory_name()) && !categories.get(categoryIndex).getId().equalsIgnoreCase("lock_id") && channels.get(channelIndex).is_locked()) {
                    showLockDialog(channels.get(channelIndex), channelIndex, 1);
                    return;
                }
                playChannel(channels.get(channelIndex));
                // EPG is fetched only outside an M3U playlist. The pending load for the previous
                // channel is cancelled so its result cannot overwrite the new one.
                if (!settings.isM3uPlaylist()) {
                    handler.removeCallbacks(epgLoadTask);
                    startEpgLoader(currentStreamId);
                } else {
                    showEpgList(null) ;
                }
                // showChannelLogo reads channels at the same index, which the size check above
                // keeps in range.
                showChannelLogo(channelIndex);
                if (controlLayout.getVisibility() == View.GONE) {
                    controlLayout.setVisibility(View.VISIBLE);
                }
                // Each zap shows the controls and restarts their countdown.
                handler.removeCallbacks(hideControlsTask);
                startHideControlsTimer();
                nameText.setText(currentChannelName);
                channelRecycler.scrollToPosition(channelIndex);
            }
        } else if (view.getId() == R.id.btn_previous) {
            // Wraps the other way: with 5 channels, index 0 moves to 4. With an empty list the
            // index becomes -1, and the size check stops playback.
            if (channelIndex > 0) {
                channelIndex--;
            } else {
                channelIndex = channels.size() - 1;
            }
            if (channels.size() > 0 && channelIndex < channels.size()) {
                if (categories.get(categoryIndex).getId().equalsIgnoreCase("all_id") && isChannelRestricted(channels.get(channelIndex).getCategory_id(), channels.get(channelIndex).getCategory_name())) {
                    showLockDialog(channels.get(channelIndex), channelIndex, 1);
                    return;
                }
                if (!isChannelRestricted(channels.get(channelIndex).getCategory_id(), channels.get(channelIndex).getCategory_name()) && !categories.get(categoryIndex).getId().equalsIgnoreCase("lock_id") && channels.get(channelIndex).is_locked()) {
                    showLockDialog(channels.get(channelIndex), channelIndex, 1);
                    return;
                }
                playChannel(channels.get(channelIndex));
                if (!settings.isM3uPlaylist()) {
                    handler.removeCallbacks(epgLoadTask);
                    startEpgLoader(currentStreamId);
                } else {
                    showEpgList(null) ;
                }
                showChannelLogo(channelIndex);
                nameText.setText(currentChannelName);
                if (controlLayout.getVisibility() == View.GONE) {
                    controlLayout.setVisibility(View.VISIBLE);
                }
                handler.removeCallbacks(hideControlsTask);
                startHideControlsTimer();
                channelRecycler.scrollToPosition(channelIndex);
            }
        } else if (view.getId() == R.id.btn_play) {
            // Toggles playWhenReady and swaps the icon to match. Nothing happens when no player
            // exists.
            if (player != null) {
                if (player.getPlayWhenReady()) {
                    player.setPlayWhenReady(false);
                    playButton.setImageResource(R.drawable.ic_play);
                } else {
                    player.setPlayWhenReady(true);
                    playButton.setImageResource(R.drawable.ic_pause);
                }
            }
        } else if (view.getId() == R.id.view_click && controlLayout.getVisibility() == View.VISIBLE) {
            handler.removeCallbacks(hideControlsTask);
            controlLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters here. The layout must be set before any findViewById, the settings before
     * anything that reads them, and AdultCategoryList.load before the first restriction check.
     * Playback starts only after both adapters exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        AppInitializer.initialize(this);
        this.settings = new PreferenceHelper(this);
        this.words = AppHelper.getWordModels(this);
        this.fullContainer = findViewById(R.id.fullContainer);
        this.playerView = findViewById(R.id.player_view);
        this.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        // Embedded subtitle styles are turned off so that the user's colours and point size apply.
        // Color.parseColor throws IllegalArgumentException for a stored colour string it cannot
        // parse.
        this.playerView.getSubtitleView().setApplyEmbeddedStyles(false);
        CaptionStyleCompat captionStyle = new CaptionStyleCompat(Color.parseColor(this.settings.getSubtitleTextColor()), Color.parseColor(this.settings.getSubtitleBackgroundColor()), Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_NONE, Color.TRANSPARENT, null);
        this.playerView.getSubtitleView().setFixedTextSize(TypedValue.COMPLEX_UNIT_PT, this.settings.getSubtitleSize());
        this.playerView.getSubtitleView().setStyle(captionStyle);
        this.homeText = findViewById(R.id.txt_home);
        this.liveText = findViewById(R.id.txt_live);
        this.movieText = findViewById(R.id.txt_movie);
        this.seriesText = findViewById(R.id.txt_series);
        this.backText = findViewById(R.id.txt_back);
        this.nameText = findViewById(R.id.txt_name);
        this.searchEdit = findViewById(R.id.et_search);
        this.channelRecycler = findViewById(R.id.recycler_channel);
        this.surfaceLayout = findViewById(R.id.ly_surface);
        this.epgRecycler = findViewById(R.id.recycler_epg);
        this.favButton = findViewById(R.id.btn_fav);
        this.catchUpButton = findViewById(R.id.btn_catch_up);
        this.searchButton = findViewById(R.id.btn_search);
        this.homeText.setText(this.words.getHome());
        this.liveText.setText(this.words.getLive_tv());
        this.movieText.setText(this.words.getMovies());
        this.seriesText.setText(this.words.getSeries());
        this.backText.setText(this.words.getBack());
        this.catchUpButton.setText(this.words.getCatch_up());
        this.searchButton.setText(this.words.getSearch());
        this.favButton.setText(this.words.getAdd_to_favorite());
        this.controlLayout = findViewById(R.id.ly_control);
        this.progressSeekBar = findViewById(R.id.seekBar);
        this.progressSeekBar.setMax(100);
        this.currentTimeText = findViewById(R.id.txt_current_time);
        this.currentProgramText = findViewById(R.id.txt_current_program);
        this.nextTimeText = findViewById(R.id.txt_next_time);
        this.nextProgramText = findViewById(R.id.txt_next_program);
        this.groupText = findViewById(R.id.txt_group);
        this.channelNameText = findViewById(R.id.txt_channel_name);
        this.channelImage = findViewById(R.id.channel_image);
        this.defaultImage = findViewById(R.id.image_def);
        // errorView and defaultImage are the same view, so hiding one hides the other.
        this.errorView = this.defaultImage;
        this.fullCatchButton = findViewById(R.id.btn_full_catch);
        this.backButton = findViewById(R.id.btn_back);
        this.fullFavButton = findViewById(R.id.btn_full_fav);
        this.fullSearchButton = findViewById(R.id.btn_full_search);
        this.lockButton = findViewById(R.id.btn_lock);
        this.resolutionButton = findViewById(R.id.btn_resolution);
        this.resultText = findViewById(R.id.txt_resolution);
        ConstraintLayout resultLayout = findViewById(R.id.ly_resolution);
        this.viewClick = findViewById(R.id.view_click);
        this.nextButton = findViewById(R.id.btn_next);
        this.playButton = findViewById(R.id.btn_play);
        this.previousButton = findViewById(R.id.btn_previous);
        this.volumeSeekBar = findViewById(R.id.volume_seekbar);
        this.brightSeekBar = findViewById(R.id.bright_seekbar);
        this.volumeSeekBar.setOnSeekBarChangeListener(this);
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        this.volumeSeekBar.setMax(100);
        // The seek bar shows the music stream's volume as a 0 to 100 percentage. For example,
        // volume 7 of max 15 gives (7 / 15) * 100 = 46.67, truncated to 46.
        this.currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        this.volumeSeekBar.setProgress((int) ((((float) this.currentVolume) / ((float) maxVolume)) * 100.0f));
        this.brightSeekBar.setOnSeekBarChangeListener(this);
        // System brightness uses a 0 to 255 scale. A device with no stored value starts the bar at
        // 0.
        this.brightSeekBar.setMax(255);
        int currentBrightness = Settings.System.getInt(getContentResolver(), "screen_brightness", 0);
        this.brightSeekBar.setProgress(currentBrightness);
        this.surfaceLayout.setOnClickListener(this);
        this.liveText.setOnClickListener(this);
        this.homeText.setOnClickListener(this);
        this.seriesText.setOnClickListener(this);
        this.movieText.setOnClickListener(this);
        this.favButton.setOnClickListener(this);
        this.catchUpButton.setOnClickListener(this);
        this.searchButton.setOnClickListener(this);
        this.backText.setOnClickListener(this);
        this.lockButton.setOnClickListener(this);
        this.fullCatchButton.setOnClickListener(this);
        this.fullSearchButton.setOnClickListener(this);
        this.fullFavButton.setOnClickListener(this);
        this.resolutionButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.playButton.setOnClickListener(this);
        this.previousButton.setOnClickListener(this);
        this.viewClick.setOnClickListener(this);
        this.searchEdit.addTextChangedListener(new SearchTextWatcher(kind(0), this));
        // The video surface gets its own listener instead of this activity's onClick.
        this.playerView.getVideoSurfaceView().setOnClickListener(new ScreenClickListener(1, this));
        this.dataSourceFactory = PlayerUtils.createDataSourceFactory(this, this.settings.usesSecondPlayer());
        TrackSelectionParameters.Builder trackSelectionParams = new TrackSelectionParameters.Builder();
        // When subtitles are off, text tracks are disabled, so no subtitle track is selected on
        // any player.
        trackSelectionParams.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !this.settings.isSubtitleEnabled());
        this.trackSelector = trackSelectionParams.build();
        this.fullscreenMode = getIntent().getBooleanExtra("is_full", false);
        // Must run before any non-adult isChannelRestricted check, which reads
        // AdultCategoryList.liveIds.
        AdultCategoryList.load(this, this.settings.getHiddenLiveCategories());
        this.categories = MyApp.liveCategories;
        // A stored position past the end of the list falls back to 1. For example, with 3
        // categories a stored 7 becomes 1.
        this.categoryIndex = this.settings.getCategoryPosition();
        if (this.categoryIndex > this.categories.size() - 1) {
            this.categoryIndex = 1;
        }
        this.categoryIndex = startCategory(this.categoryIndex);
        // Indexes after the fixed categories refer to the user's own groups
        if (this.categoryIndex <= 4 || this.categoryIndex >= 5 + this.settings.getCustomGroupNames().size()) {
            this.channels = ChannelRepository.getInstance().getChannels(this.categories.get(this.categoryIndex), "", this.settings.isM3uPlaylist(), this.settings.getLiveOrder());
        } else {
            if (this.settings.getCustomGroupNames().size() > 0) {
                // The groups are offset by the five fixed entries. For example, categoryIndex
                // 6 reads group name 1.
                String groupName = (String) this.settings.getCustomGroupNames().get(this.categoryIndex - 5);
                this.channels = ChannelRepository.getInstance().getChannelsFromList("", this.settings.getGroupChannels(groupName));
            }
        }
        // Always starts at the first channel. The stored channel position is not used here.
        this.channelIndex = 0;
        // The channel list shares the channels results and reports its events through
        // ChannelEventDispatcher.
        this.channelAdapter = new ContentAdapter(this, this.channels, 0, new ChannelEventDispatcher(kind(0), this));
        this.channelRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.channelRecycler.setAdapter(this.channelAdapter);
        this.channelRecycler.requestFocus();
        this.channelRecycler.scrollToPosition(this.channelIndex);
        // The guide list starts empty until the first load calls showEpgList.
        this.epgAdapter = new MixedListAdapter(this, new ArrayList());
        this.epgRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.epgRecycler.setAdapter(this.epgAdapter);
        this.epgRecycler.setFocusable(false);
        // With an empty list nothing plays and currentChannel stays null.
        if (this.channels.size() > 0) {
            // The layout is set for the starting mode before any playback.
            updateControlsVisibility();
            if (isChannelRestricted(this.channels.get(this.channelIndex).getCategory_id(), this.channels.get(this.channelIndex).getCategory_name())) {
                this.channelIndex = 0;
            }
            if (!this.categories.get(this.categoryIndex).getId().equalsIgnoreCase("lock_id") && this.channels.get(this.channelIndex).is_locked()) {
                // A locked first channel opens the PIN dialog and returns, skipping playback, the
                // guide load and the logo.
                showLockDialog(this.channels.get(this.channelIndex), this.channelIndex, 1);
                return;
            }
            playChannel(this.channels.get(this.channelIndex));
            this.currentStreamId = this.channels.get(this.channelIndex).getStream_id();
            if (!this.settings.isM3uPlaylist()) {
                this.handler.removeCallbacks(this.epgLoadTask);
                startEpgLoader(this.currentStreamId);
            } else {
                showEpgList(null) ;
            }
            this.currentChannelName = this.channels.get(this.channelIndex).getName();
            this.nameText.setText(this.currentChannelName);
            setFavoriteState(this.channels.get(this.channelIndex).is_favorite());
            showChannelLogo(this.channelIndex);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Up to API 23 the player is released on pause. Later versions wait for onStop, since in
        // multi-window mode a paused activity can still be visible.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            if (this.playerView != null) {
                this.playerView.onPause();
            }
            releasePlayer();
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags act. setProgress calls made in onCreate do not change the system volume
        // or brightness.
        if (fromUser) {
            if (seekBar.getId() == R.id.volume_seekbar) {
                // Maps the percentage back to the stream's steps with integer division. For
                // example, progress 46 with a maximum of 15 gives 690 / 100 = 6. Flag 0 shows no
                // system volume panel.
                this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (progress * this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) / 100, 0);
            } else if (seekBar.getId() == R.id.bright_seekbar) {
                // Changing system brightness needs the write-settings permission; ask for it once
                if (!Settings.System.canWrite(this)) {
                    // The first drag without permission opens the system screen for this package.
                    // Later drags are ignored until the permission is granted.
                    if (!this.writeSettingsRequested) {
                        this.writeSettingsRequested = true;
                        Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                        return;
                    }
                    return;
                }
                // Manual brightness mode is set first, so automatic brightness cannot override the
                // value written next.
                Settings.System.putInt(getContentResolver(), "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                Settings.System.putInt(getContentResolver(), "screen_brightness", progress);
                Window window = getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // The window's own brightness takes 0 to 1, so progress 128 gives about 0.502 and
                // takes effect on this window at once.
                layoutParams.screenBrightness = ((float) progress) / 255.0f;
                window.setAttributes(layoutParams);
            }
        }
    }

    /**
     * Required by the seek-bar listener interface. All the work happens in onProgressChanged.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            if (this.playerView != null) {
                this.playerView.onPause();
            }
            releasePlayer();
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    /** The controls' countdown and the stream and guide tasks still posted end with the screen. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * index must be valid in channels. A null or empty icon URL, or a failed load, shows the app
     * logo.
     */
    public void showChannelLogo(int index) {
        this.groupText.setText(emptyString);
        this.channelNameText.setText(this.channels.get(index).getNum() + " " + this.channels.get(index).getName());
        String cover = this.channels.get(index).getStream_icon();
        if (cover == null || cover.isEmpty()) {
            Glide.with(this).load(R.drawable.home_logo).error(R.drawable.home_logo).into(this.channelImage);
        } else {
            Glide.with(this).load(cover).error(R.drawable.home_logo).into(this.channelImage);
        }
    }

    /**
     * Does nothing for a null channel or while a restricted category is open. Otherwise it stores
     * the inverse flag, keyed by channel name, and passes the index with 1 to the refresh
     * callback.
     */
    public void toggleFavorite(EPGChannel channel, int index) {
        if (channel != null && !AdultCategoryList.liveIds.contains(this.categories.get(this.categoryIndex).getId())) {
            ChannelRepository.getInstance().setFavorite(channel.getName(), !channel.is_favorite(), new CategoryRefreshCallback(this, index, 1));
        }
    }

    /**
     * Follows the same rules as toggleFavorite, passing 0 to the refresh callback instead of 1.
     */
    public void toggleLock(EPGChannel channel, int index) {
        if (channel != null && !AdultCategoryList.liveIds.contains(this.categories.get(this.categoryIndex).getId())) {
            ChannelRepository.getInstance().setLocked(channel.getName(), !channel.is_locked(), new CategoryRefreshCallback(this, index, 0));
        }
    }

    /**
     * Callers remove the previous task from handler first. A new EpgLoadTask is then built for
     * this stream id and run at once on the calling thread.
     */
    public final void startEpgLoader(String streamId) {
        this.epgLoadState = 1;
        this.epgLoadTask = new EpgLoadTask(this, 8, streamId);
        this.epgLoadTask.run();
    }

    /**
     * The request is queued with enqueue and its response arrives later through
     * EpgResponseCallback. Only an exception thrown while building or queuing the call reaches the
     * catch, which shows an empty guide.
     */
    public final void fetchRemoteEpg(String streamId) {
        try {
            ApiFactory.createApi(this.settings.getServerUrl()).getShortEpg(this.settings.getUsername(), this.settings.getPassword(), streamId).enqueue(new EpgResponseCallback(16, this));
        } catch (Exception e) {
            showEpgList(null);
        }
    }
}
