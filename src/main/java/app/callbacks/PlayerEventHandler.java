/*
 * Reacts to Media3 player events for nine player screens; kind picks the screen, and target is
 * cast to match: 0 LiveChannelMobileActivity, 1 LiveMobileActivity, 2 MovieMobilePlayer, 3
 * SeriesMobilePlayer, 4 CatchUpPlayerActivity, 5 LiveActivity, 6 LiveChannelActivity, 7
 * MoviePlayerActivity, and any other value SeriesPlayerActivity. onPlaybackStateChanged replays or
 * advances when a stream ends and clears the screen's retry count when it is ready. onPlayerError
 * restarts, counts a retry or gives up using that same count, so the matching cases of the two
 * methods have to stay in step.
 */
package app.callbacks;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.actions.ActionDispatcher;
import androidx.appcompat.app.AppCompatActivity;
import app.common.CallbackDispatcher;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import app.screens.ExitDialogFragment;
import views.FragmentTransactions;

import iptv.player.smarterse.activities.CatchUpPlayerActivity;
import iptv.player.smarterse.activities.LiveActivity;
import iptv.player.smarterse.activities.LiveChannelActivity;
import iptv.player.smarterse.activities.MoviePlayerActivity;
import iptv.player.smarterse.activities.MultiTypeDispatcher;
import iptv.player.smarterse.activities.SeriesPlayerActivity;
import iptv.player.smarterse.activities.SeriesPlayerCallbacks;
import iptv.player.smarterse.activities.mobile.LiveChannelMobileActivity;
import iptv.player.smarterse.activities.mobile.LiveMobileActivity;
import iptv.player.smarterse.activities.mobile.MovieMobilePlayer;
import iptv.player.smarterse.activities.mobile.SeriesMobilePlayer;

public final class PlayerEventHandler
        implements Player.Listener {

    /**
     * Both listener methods cast target by this value. A kind that does not match target's class
     * fails with ClassCastException at the first event that arrives.
     */
    public final int kind;
    public final AppCompatActivity target;

    public PlayerEventHandler(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    /**
     * Only STATE_ENDED, STATE_READY and STATE_BUFFERING are acted on. STATE_READY resets the retry
     * counter, so the limit in onPlayerError counts errors since playback was last ready, not over
     * the whole session.
     */
    @Override
    public final void onPlaybackStateChanged(int state) {
        // Any kind not listed, such as 8 or -1, goes to the SeriesPlayerActivity default. Kind 0
        // leaves the switch and runs the LiveChannelMobileActivity code after it.
        switch (this.kind) {
            default: {
                SeriesPlayerActivity seriesPlayerActivity = (SeriesPlayerActivity) this.target;
                // The end moves on to the next episode and stops after the last one.
                if (state == Player.STATE_ENDED) {
                    // The player is released before the last-episode check, so after the final
                    // episode it stays released and nothing new starts.
                    seriesPlayerActivity.releasePlayer();
                    int episodeIndex = seriesPlayerActivity.episodeIndex;
                    // With 5 episodes, index 4 is the last (4 >= 5 - 1), so playback stops there.
                    // Index 2 moves on to 3.
                    if (episodeIndex >= seriesPlayerActivity.episodes.size() - 1) {
                        return;
                    }
                    seriesPlayerActivity.episodeIndex = episodeIndex + 1;
                    seriesPlayerActivity.releasePlayer();
                    seriesPlayerActivity.playEpisode(seriesPlayerActivity.episodeIndex);
                    return;
                }
                if (state == Player.STATE_READY) {
                    seriesPlayerActivity.retryCount = 0;
                    // The error views are hidden once playback is ready.
                    seriesPlayerActivity.errorText.setVisibility(View.GONE);
                    seriesPlayerActivity.errorLayout.setVisibility(View.GONE);
                    return;
                }
                // Buffering matters only while the controls are showing.
                if (state != Player.STATE_BUFFERING || seriesPlayerActivity.controlsLayout.getVisibility() != View.VISIBLE) {
                    return;
                }
                // The pending hideControlsTask is removed before the controls are hidden at once,
                // so it cannot run later against controls that are already hidden.
                seriesPlayerActivity.handler.removeCallbacks(seriesPlayerActivity.hideControlsTask);
                seriesPlayerActivity.hideControls();
                return;
            }
            case 7: {
                MoviePlayerActivity moviePlayerActivity = (MoviePlayerActivity) this.target;
                // At the end a movie restarts from position 0 with the same URL rather than
                // stopping.
                if (state == Player.STATE_ENDED) {
                    moviePlayerActivity.releasePlayer();
                    moviePlayerActivity.startPlayback(0L, moviePlayerActivity.streamUrl);
                    return;
                }
                if (state == Player.STATE_READY) {
                    moviePlayerActivity.retryCount = 0;
                    moviePlayerActivity.errorLayout.setVisibility(View.GONE);
                    moviePlayerActivity.errorText.setVisibility(View.GONE);
                    return;
                }
                // Same buffering rule as the series screen: only a buffering event while
                // controlsLayout is visible hides the controls.
                if (state != Player.STATE_BUFFERING || moviePlayerActivity.controlsLayout.getVisibility() != View.VISIBLE) {
                    return;
                }
                moviePlayerActivity.handler.removeCallbacks(moviePlayerActivity.hideControlsTask);
                moviePlayerActivity.hideControls();
                return;
            }
            case 6: {
                LiveChannelActivity liveChannelActivity = (LiveChannelActivity) this.target;
                // Live streams are reopened from the same URL whenever they end.
                if (state == Player.STATE_ENDED) {
                    liveChannelActivity.releasePlayer();
                    liveChannelActivity.startPlayback(liveChannelActivity.streamUrl);
                    return;
                }
                // Unlike the movie, series and catch-up screens, nothing is hidden on ready here,
                // and buffering is ignored.
                if (state == Player.STATE_READY) {
                    liveChannelActivity.retryCount = 0;
                }
                return;
            }
            case 5: {
                LiveActivity liveActivity = (LiveActivity) this.target;
                // Handled like kind 6: end reopens the same URL and ready clears the count, but
                // the count is kept in a different field.
                if (state == Player.STATE_ENDED) {
                    liveActivity.releasePlayer();
                    liveActivity.startPlayback(liveActivity.streamUrl);
                    return;
                }
                if (state == Player.STATE_READY) {
                    // LiveActivity keeps its retry count in streamRetryCount, which case 5 of
                    // onPlayerError raises.
                    liveActivity.streamRetryCount = 0;
                }
                return;
            }
            case 4: {
                CatchUpPlayerActivity catchUpPlayerActivity = (CatchUpPlayerActivity) this.target;
                // Catch-up restarts through the one-argument startPlayback, so no start position
                // is passed at the end.
                if (state == Player.STATE_ENDED) {
                    catchUpPlayerActivity.releasePlayer();
                    catchUpPlayerActivity.startPlayback(catchUpPlayerActivity.streamUrl);
                    return;
                }
                if (state == Player.STATE_READY) {
                    catchUpPlayerActivity.retryCount = 0;
                    // As on the large movie and series screens, ready also hides the error views.
                    catchUpPlayerActivity.errorLayout.setVisibility(View.GONE);
                    catchUpPlayerActivity.errorText.setVisibility(View.GONE);
                    return;
                }
                if (state != Player.STATE_BUFFERING || catchUpPlayerActivity.controlsLayout.getVisibility() != View.VISIBLE) {
                    return;
                }
                catchUpPlayerActivity.handler.removeCallbacks(catchUpPlayerActivity.hideControlsTask);
                catchUpPlayerActivity.hideControls();
                return;
            }
            case 3: {
                SeriesMobilePlayer seriesMobilePlayer = (SeriesMobilePlayer) this.target;
                // Same episode advance as the default case. On ready, though, only the count is
                // cleared, and no error views are hidden.
                if (state == Player.STATE_ENDED) {
                    seriesMobilePlayer.releasePlayer();
                    int episodeIndex = seriesMobilePlayer.episodeIndex;
                    if (episodeIndex >= seriesMobilePlayer.episodes.size() - 1) return;
                    seriesMobilePlayer.episodeIndex = episodeIndex + 1;
                    seriesMobilePlayer.releasePlayer();
                    seriesMobilePlayer.playEpisode(seriesMobilePlayer.episodeIndex);
                    return;
                }
                if (state == Player.STATE_READY) {
                    seriesMobilePlayer.retryCount = 0;
                    return;
                }
                if (state != Player.STATE_BUFFERING || seriesMobilePlayer.controlsLayout.getVisibility() != View.VISIBLE) {
                    return;
                }
                seriesMobilePlayer.handler.removeCallbacks(seriesMobilePlayer.hideControlsTask);
                seriesMobilePlayer.hideControls();
                return;
            }
            case 2: {
                MovieMobilePlayer movieMobilePlayer = (MovieMobilePlayer) this.target;
                // Like kind 7, the movie restarts from position 0 at the end, here with no error
                // views touched on ready.
                if (state == Player.STATE_ENDED) {
                    movieMobilePlayer.releasePlayer();
                    movieMobilePlayer.startPlayback(0L, movieMobilePlayer.streamUrl);
                    return;
                }
                if (state == Player.STATE_READY) {
                    movieMobilePlayer.retryCount = 0;
                    return;
                }
                if (state != Player.STATE_BUFFERING || movieMobilePlayer.controlsLayout.getVisibility() != View.VISIBLE) {
                    return;
                }
                movieMobilePlayer.handler.removeCallbacks(movieMobilePlayer.hideControlsTask);
                movieMobilePlayer.hideControls();
                return;
            }
            case 1: {
                LiveMobileActivity liveMobileActivity = (LiveMobileActivity) this.target;
                // This screen restarts through playStream rather than startPlayback, both here and
                // in onPlayerError.
                if (state == Player.STATE_ENDED) {
                    liveMobileActivity.releasePlayer();
                    liveMobileActivity.playStream(liveMobileActivity.streamUrl);
                    return;
                }
                if (state == Player.STATE_READY) {
                    liveMobileActivity.retryCount = 0;
                }
                return;
            }
            case 0:
        }
        // Kind 0 lands here. It restarts through playStream like kind 1 and only clears retryCount
        // when ready.
        LiveChannelMobileActivity liveChannelMobileActivity = (LiveChannelMobileActivity) this.target;
        if (state == Player.STATE_ENDED) {
            liveChannelMobileActivity.releasePlayer();
            liveChannelMobileActivity.playStream(liveChannelMobileActivity.streamUrl);
            return;
        }
        if (state == Player.STATE_READY) {
            liveChannelMobileActivity.retryCount = 0;
        }
    }

    // ERROR_CODE_BEHIND_LIVE_WINDOW restarts playback at once; other errors are retried until the
    // retry limit is passed, after which the error dialog is shown.
    @Override
    public final void onPlayerError(PlaybackException error) {
        // The retry limit is retries > 3 for every case except catch-up, which uses retries > 2.
        switch (this.kind) {
            default: {
                SeriesPlayerActivity seriesPlayerActivity = (SeriesPlayerActivity) this.target;
                // ERROR_CODE_BEHIND_LIVE_WINDOW never touches retryCount, so it can never lead to the
                // error dialog.
                if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                    seriesPlayerActivity.errorLayout.setVisibility(View.GONE);
                    seriesPlayerActivity.errorText.setVisibility(View.GONE);
                    seriesPlayerActivity.releasePlayer();
                    // resumePosition is overwritten with the position saved under episodeKey, and
                    // playback restarts from that position.
                    seriesPlayerActivity.startPlayback(seriesPlayerActivity.resumePosition = seriesPlayerActivity.getSavedPosition(seriesPlayerActivity.episodeKey), seriesPlayerActivity.streamUrl);
                    return;
                }
                int retries = seriesPlayerActivity.retryCount;
                // With retryCount starting at 0, errors one to four each retry and raise the count
                // to 4, and the fifth error shows the dialog. The count then stays above the
                // limit, so later errors skip retrying until STATE_READY resets it.
                if (retries > 3) {
                    seriesPlayerActivity.releasePlayer();
                    FragmentManager fragmentManager = seriesPlayerActivity.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // If a fragment tagged fragment_error is already present, it goes to
                    // FragmentTransactions.removeFragment with the open transaction instead of a
                    // second dialog being shown.
                    Fragment existing = fragmentManager.findFragmentByTag("fragment_error");
                    if (existing != null) {
                        FragmentTransactions.removeFragment(transaction, existing, false);
                    } else {
                        ExitDialogFragment dialog = ExitDialogFragment.newInstance(seriesPlayerActivity.labels.getPlay_back_error(),
                                seriesPlayerActivity.labels.getPlay_back_error_description(), false);
                        dialog.callback = new SeriesPlayerCallbacks(seriesPlayerActivity, 1);
                        dialog.show(fragmentManager, "fragment_error");
                    }
                    return;
                }
                // The count is raised before the restart, so the next failure sees the higher
                // value.
                seriesPlayerActivity.retryCount = retries + 1;
                seriesPlayerActivity.releasePlayer();
                // Ordinary retries start from position 0, not from the saved episode position used
                // for ERROR_CODE_BEHIND_LIVE_WINDOW.
                seriesPlayerActivity.startPlayback(0L, seriesPlayerActivity.streamUrl);
                return;
            }
            case 7: {
                MoviePlayerActivity moviePlayerActivity = (MoviePlayerActivity) this.target;
                // Unlike the series screens, a movie restarts from 0 even behind the live window.
                if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                    moviePlayerActivity.errorLayout.setVisibility(View.GONE);
                    moviePlayerActivity.errorText.setVisibility(View.GONE);
                    moviePlayerActivity.releasePlayer();
                    moviePlayerActivity.startPlayback(0L, moviePlayerActivity.streamUrl);
                    return;
                }
                int retries = moviePlayerActivity.retryCount;
                if (retries > 3) {
                    moviePlayerActivity.releasePlayer();
                    FragmentManager fragmentManager = moviePlayerActivity.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    Fragment existing = fragmentManager.findFragmentByTag("fragment_error");
                    if (existing != null) {
                        FragmentTransactions.removeFragment(transaction, existing, false);
                    } else {
                        // Both movie screens pass true as the third newInstance argument, where
                        // the series and catch-up screens pass false.
                        ExitDialogFragment dialog = ExitDialogFragment.newInstance(moviePlayerActivity.labels.getPlay_back_error(),
                                moviePlayerActivity.labels.getPlay_back_error_description(), true);
                        dialog.callback = new MultiTypeDispatcher(0, moviePlayerActivity);
                        dialog.show(fragmentManager, "fragment_error");
                    }
                    return;
                }
                moviePlayerActivity.retryCount = retries + 1;
                moviePlayerActivity.releasePlayer();
                moviePlayerActivity.startPlayback(0L, moviePlayerActivity.streamUrl);
                return;
            }
            case 6: {
                LiveChannelActivity liveChannelActivity = (LiveChannelActivity) this.target;
                // The live channel screen restarts from the same URL without touching errorView or
                // retryCount.
                if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                    liveChannelActivity.releasePlayer();
                    liveChannelActivity.startPlayback(liveChannelActivity.streamUrl);
                    return;
                }
                int retries = liveChannelActivity.retryCount;
                // Live screens show errorView in place of a dialog once the limit is passed, and
                // they do not retry again until STATE_READY resets the count.
                if (retries > 3) {
                    liveChannelActivity.releasePlayer();
                    liveChannelActivity.errorView.setVisibility(View.VISIBLE);
                    return;
                }
                liveChannelActivity.retryCount = retries + 1;
                liveChannelActivity.releasePlayer();
                liveChannelActivity.startPlayback(liveChannelActivity.streamUrl);
                return;
            }
            case 5: {
                LiveActivity liveActivity = (LiveActivity) this.target;
                if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                    liveActivity.releasePlayer();
                    liveActivity.startPlayback(liveActivity.streamUrl);
                    return;
                }
                // The retry count here is streamRetryCount, which onPlaybackStateChanged clears on STATE_READY.
                int retries = liveActivity.streamRetryCount;
                // Same limit as the other live screens: the fifth error since the last ready state
                // shows errorView.
                if (retries > 3) {
                    liveActivity.releasePlayer();
                    liveActivity.errorView.setVisibility(View.VISIBLE);
                    return;
                }
                liveActivity.streamRetryCount = retries + 1;
                liveActivity.releasePlayer();
                liveActivity.startPlayback(liveActivity.streamUrl);
                return;
            }
            case 4: {
                CatchUpPlayerActivity catchUpPlayerActivity = (CatchUpPlayerActivity) this.target;
                // The error views are hidden before the restart, as on the large movie and series
                // screens.
                if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                    catchUpPlayerActivity.errorLayout.setVisibility(View.GONE);
                    catchUpPlayerActivity.errorText.setVisibility(View.GONE);
                    catchUpPlayerActivity.releasePlayer();
                    catchUpPlayerActivity.startPlayback(catchUpPlayerActivity.streamUrl);
                    return;
                }
                int retries = catchUpPlayerActivity.retryCount;
                // Catch-up gives up one error earlier than the others. With retryCount starting at
                // 0, errors one to three retry and the fourth shows the dialog.
                if (retries > 2) {
                    catchUpPlayerActivity.releasePlayer();
                    FragmentManager fragmentManager = catchUpPlayerActivity.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    Fragment existing = fragmentManager.findFragmentByTag("fragment_error");
                    if (existing != null) {
                        FragmentTransactions.removeFragment(transaction, existing, false);
                    } else {
                        ExitDialogFragment dialog = ExitDialogFragment.newInstance(catchUpPlayerActivity.labels.getPlay_back_error(),
                                catchUpPlayerActivity.labels.getPlay_back_error_description(), false);
                        dialog.callback = new CallbackDispatcher(25, catchUpPlayerActivity);
                        dialog.show(fragmentManager, "fragment_error");
                    }
                    return;
                }
                catchUpPlayerActivity.retryCount = retries + 1;
                catchUpPlayerActivity.releasePlayer();
                catchUpPlayerActivity.startPlayback(catchUpPlayerActivity.streamUrl);
                return;
            }
            case 3: {
                SeriesMobilePlayer seriesMobilePlayer = (SeriesMobilePlayer) this.target;
                if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                    seriesMobilePlayer.releasePlayer();
                    // The mobile series screen also resumes from the saved episode position, but
                    // it has no error views to hide first.
                    seriesMobilePlayer.startPlayback(seriesMobilePlayer.resumePosition = seriesMobilePlayer.getSavedPosition(seriesMobilePlayer.episodeKey), seriesMobilePlayer.streamUrl);
                    return;
                }
                int retries = seriesMobilePlayer.retryCount;
                if (retries > 3) {
                    seriesMobilePlayer.releasePlayer();
                    FragmentManager fragmentManager = seriesMobilePlayer.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    Fragment existing = fragmentManager.findFragmentByTag("fragment_error");
                    if (existing != null) {
                        FragmentTransactions.removeFragment(transaction, existing, false);
                    } else {
                        ExitDialogFragment dialog = ExitDialogFragment.newInstance(seriesMobilePlayer.labels.getPlay_back_error(),
                                seriesMobilePlayer.labels.getPlay_back_error_description(), false);
                        dialog.callback = new SeriesPlayerCallback(seriesMobilePlayer, 1);
                        dialog.show(fragmentManager, "fragment_error");
                    }
                    return;
                }
                seriesMobilePlayer.retryCount = retries + 1;
                seriesMobilePlayer.releasePlayer();
                seriesMobilePlayer.startPlayback(0L, seriesMobilePlayer.streamUrl);
                // Past the limit, the count is left as it is, so every later error goes to the
                // dialog branch until STATE_READY clears it.
                return;
            }
            case 2: {
                MovieMobilePlayer movieMobilePlayer = (MovieMobilePlayer) this.target;
                if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                    movieMobilePlayer.releasePlayer();
                    // Behind the live window, the mobile movie screen restarts from 0, like kind
                    // 7, without touching retryCount.
                    movieMobilePlayer.startPlayback(0L, movieMobilePlayer.streamUrl);
                    return;
                }
                int retries = movieMobilePlayer.retryCount;
                if (retries > 3) {
                    movieMobilePlayer.releasePlayer();
                    FragmentManager fragmentManager = movieMobilePlayer.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    Fragment existing = fragmentManager.findFragmentByTag("fragment_error");
                    if (existing != null) {
                        FragmentTransactions.removeFragment(transaction, existing, false);
                    } else {
                        ExitDialogFragment dialog = ExitDialogFragment.newInstance(movieMobilePlayer.labels.getPlay_back_error(),
                                movieMobilePlayer.labels.getPlay_back_error_description(), true);
                        dialog.callback = new ActionDispatcher(23, movieMobilePlayer);
                        dialog.show(fragmentManager, "fragment_error");
                    }
                    return;
                }
                movieMobilePlayer.retryCount = retries + 1;
                movieMobilePlayer.releasePlayer();
                movieMobilePlayer.startPlayback(0L, movieMobilePlayer.streamUrl);
                return;
            }
            case 1: {
                LiveMobileActivity liveMobileActivity = (LiveMobileActivity) this.target;
                if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                    liveMobileActivity.releasePlayer();
                    liveMobileActivity.playStream(liveMobileActivity.streamUrl);
                    return;
                }
                int retries = liveMobileActivity.retryCount;
                // After errorView is shown, the count stays above 3, so later errors keep the
                // player released until STATE_READY resets the count.
                if (retries > 3) {
                    liveMobileActivity.releasePlayer();
                    liveMobileActivity.errorView.setVisibility(View.VISIBLE);
                    return;
                }
                liveMobileActivity.retryCount = retries + 1;
                liveMobileActivity.releasePlayer();
                liveMobileActivity.playStream(liveMobileActivity.streamUrl);
                return;
            }
            case 0:
        }
        // Kind 0 lands here and mirrors kind 1, restarting through playStream.
        LiveChannelMobileActivity liveChannelMobileActivity = (LiveChannelMobileActivity) this.target;
        if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            liveChannelMobileActivity.releasePlayer();
            liveChannelMobileActivity.playStream(liveChannelMobileActivity.streamUrl);
            return;
        }
        int retries = liveChannelMobileActivity.retryCount;
        // The fifth error since the last ready state shows errorView instead of restarting.
        if (retries > 3) {
            liveChannelMobileActivity.releasePlayer();
            liveChannelMobileActivity.errorView.setVisibility(View.VISIBLE);
            return;
        }
        liveChannelMobileActivity.retryCount = retries + 1;
        liveChannelMobileActivity.releasePlayer();
        liveChannelMobileActivity.playStream(liveChannelMobileActivity.streamUrl);
    }
}
