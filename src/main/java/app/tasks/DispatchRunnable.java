/*
 * For kinds 13, 14, 18, 19 and 20, updates a player screen's progress display once per second and
 * keeps itself running by reposting. Each tick reads the duration and position from the target's
 * player, writes both times into text views and sets the progress bar to a percentage. It then
 * posts this same instance on the target's handler 1000 ms later. Polling ends only when progress
 * passes 98, so with a player that never gets near its end the ticker runs indefinitely.
 */
package app.tasks;

import android.os.Handler;

import iptv.player.smarterse.activities.CatchUpPlayerActivity;
import iptv.player.smarterse.activities.MoviePlayerActivity;
import iptv.player.smarterse.activities.SeriesPlayerActivity;
import iptv.player.smarterse.activities.mobile.MovieMobilePlayer;
import iptv.player.smarterse.activities.mobile.SeriesMobilePlayer;

import utils.AppInitializer;

/**
 * Runs one of several small tasks on {@code target}, chosen by {@code kind}.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch in run(). Target must have the type that branch casts to, or run() throws
     * ClassCastException. A kind with no branch does nothing.
     */
    public final int kind;

    /**
     * This is cast to a player screen type on every tick. A null target with a player kind fails
     * with NullPointerException on the handler read, which sits outside the try.
     */
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Each call performs exactly one tick; the next tick exists only if this call reposts itself.
     */
    public void run() {
        switch (this.kind) {
            case 9:
                // This kind always fails with a NullPointerException.
                throw null;
            case 13: {
                // This is the mobile movie player tick. The four cases below repeat it with their
                // own target type and fields.
                MovieMobilePlayer movieMobilePlayer = (MovieMobilePlayer) target;
                Handler movieHandler = movieMobilePlayer.progressHandler;
                // Any Exception from the player or views resets the bar to 0 but still falls
                // through to the repost, so a failing tick is retried a second later.
                try {
                    // With no player yet, the views are left untouched, but the repost below still
                    // runs, so polling continues until a player is set.
                    if (movieMobilePlayer.player != null) {
                        long total = movieMobilePlayer.player.getDuration();
                        long current = movieMobilePlayer.player.getCurrentPosition();
                        movieMobilePlayer.currentTimeText.setText(AppInitializer.formatTime(current) + "");
                        movieMobilePlayer.totalTimeText.setText(AppInitializer.formatTime(total) + "");

                        // The int cast drops any fraction, so 98.9 becomes 98 and does not end
                        // polling; only 99 or more stops it.
                        int progress = (int) (AppInitializer.percentOf(current, total));
                        movieMobilePlayer.progressBar.setProgress(progress);

                        // The return is what stops this instance. removeCallbacks only clears
                        // pending posts of the target's progressRunnable, which stops this
                        // instance only when it is the same object.
                        if (progress > 98) {
                            movieHandler.removeCallbacks(movieMobilePlayer.progressRunnable);
                            return;
                        }
                    }

                } catch (Exception e) {
                    movieMobilePlayer.progressBar.setProgress(0);
                }
                // Posting this rather than a new object keeps the kind and target for the next
                // tick.
                movieHandler.postDelayed(this, 1000);
                return;
            }
            case 14: {
                // This is the same tick for the mobile series player.
                SeriesMobilePlayer seriesMobilePlayer = (SeriesMobilePlayer) target;
                Handler seriesHandler = seriesMobilePlayer.progressHandler;
                try {
                    if (seriesMobilePlayer.player != null) {
                        long total = seriesMobilePlayer.player.getDuration();
                        long current = seriesMobilePlayer.player.getCurrentPosition();
                        seriesMobilePlayer.currentTimeText.setText(AppInitializer.formatTime(current));
                        seriesMobilePlayer.totalTimeText.setText(AppInitializer.formatTime(total));

                        int progress = (int) (AppInitializer.percentOf(current, total));
                        seriesMobilePlayer.progressBar.setProgress(progress);

                        if (progress > 98) {
                            seriesHandler.removeCallbacks(seriesMobilePlayer.progressRunnable);
                            return;
                        }
                    }

                } catch (Exception e) {
                    seriesMobilePlayer.progressBar.setProgress(0);
                }
                seriesHandler.postDelayed(this, 1000);
                return;
            }
            case 18: {
                // This is the same tick for the catch-up player.
                CatchUpPlayerActivity catchUpPlayerActivity = (CatchUpPlayerActivity) target;
                Handler catchUpHandler = catchUpPlayerActivity.progressHandler;
                try {
                    if (catchUpPlayerActivity.player != null) {
                        long total = catchUpPlayerActivity.player.getDuration();
                        long current = catchUpPlayerActivity.player.getCurrentPosition();
                        catchUpPlayerActivity.currentTimeText.setText(AppInitializer.formatTime(current) + "");
                        catchUpPlayerActivity.totalTimeText.setText(AppInitializer.formatTime(total) + "");

                        int progress = (int) (AppInitializer.percentOf(current, total));
                        catchUpPlayerActivity.progressBar.setProgress(progress);

                        if (progress > 98) {
                            catchUpHandler.removeCallbacks(catchUpPlayerActivity.progressRunnable);
                            return;
                        }
                    }

                } catch (Exception e) {
                    catchUpPlayerActivity.progressBar.setProgress(0);
                }
                catchUpHandler.postDelayed(this, 1000);
                return;
            }
            case 19: {
                // This is the same tick for the movie player screen.
                MoviePlayerActivity moviePlayerActivity = (MoviePlayerActivity) target;
                Handler movieHandler = moviePlayerActivity.progressHandler;
                try {
                    if (moviePlayerActivity.player != null) {
                        long total = moviePlayerActivity.player.getDuration();
                        long current = moviePlayerActivity.player.getCurrentPosition();
                        moviePlayerActivity.currentTimeText.setText(AppInitializer.formatTime(current) + "");
                        moviePlayerActivity.totalTimeText.setText(AppInitializer.formatTime(total) + "");

                        int progress = (int) (AppInitializer.percentOf(current, total));
                        moviePlayerActivity.progressBar.setProgress(progress);

                        if (progress > 98) {
                            movieHandler.removeCallbacks(moviePlayerActivity.progressRunnable);
                            return;
                        }
                    }

                } catch (Exception e) {
                    moviePlayerActivity.progressBar.setProgress(0);
                }
                movieHandler.postDelayed(this, 1000);
                return;
            }
            case 20: {
                // This is the same tick for the series player screen.
                SeriesPlayerActivity seriesPlayerActivity = (SeriesPlayerActivity) target;
                Handler seriesHandler = seriesPlayerActivity.progressHandler;
                try {
                    if (seriesPlayerActivity.player != null) {
                        long total = seriesPlayerActivity.player.getDuration();
                        long current = seriesPlayerActivity.player.getCurrentPosition();
                        seriesPlayerActivity.currentTimeText.setText(AppInitializer.formatTime(current));
                        seriesPlayerActivity.totalTimeText.setText(AppInitializer.formatTime(total));

                        int progress = (int) (AppInitializer.percentOf(current, total));
                        seriesPlayerActivity.progressBar.setProgress(progress);

                        if (progress > 98) {
                            seriesHandler.removeCallbacks(seriesPlayerActivity.progressRunnable);
                            return;
                        }
                    }

                } catch (Exception e) {
                    seriesPlayerActivity.progressBar.setProgress(0);
                }
                seriesHandler.postDelayed(this, 1000);
                return;
            }
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes the cast unchecked at runtime, so the original throwable
        // propagates unchanged. The RuntimeException return type lets a caller write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }

}
