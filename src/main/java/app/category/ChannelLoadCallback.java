/*
 * Handles the playlist returned at login and the end-of-task steps that follow it. onResult sorts
 * playlist items into live, movie and series lists on the shared app object. It then either shows
 * the stored EPGChannel rows, if they are still fresh, or starts a background sync. That sync's
 * result goes to a SyncCallback, and its end comes back here as kind 4. run dispatches on kind to
 * finish, fail, end the channel task or continue loading on the owning CategoryLoader.
 */
package app.category;

import android.widget.Toast;

import io.realm.RealmResults;

import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.models.EPGChannel;

import java.util.ArrayList;
import java.util.List;

import playlist.PlaylistItem;

public final class ChannelLoadCallback
        implements loader.TaskCallback, Runnable {
    /**
     * Selects the run branch: 0 is success, 2 is a failed login with a toast, 4 is the end of the
     * channel task, and any other value continues loading.
     */
    public final int kind;
    public final CategoryLoader owner;

    public ChannelLoadCallback(CategoryLoader owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public void run() {
        switch (kind) {
            case 0:
                // In both case 0 and case 2, progress is hidden even when the loader has been
                // stopped.
                CategoryLoader.showProgress(false);
                if (!owner.isStopped) {
                    owner.finishLoading(true);
                    return;
                }
                return;
            case 2:
                if (!owner.isStopped) {
                    owner.finishLoading(false);
                    Toast toast = Toast.makeText(owner.getApplicationContext(),
                            owner.wordModel.getUser_incorrect(), Toast.LENGTH_SHORT);
                    toast.show();
                }
                CategoryLoader.showProgress(false);
                return;
            case 4:
                owner.onChannelTaskEnded();
                return;
            default:
                owner.continueLoading();
                return;
        }
    }

    @Override
    public void onResult(Object obj) {
        List playlistItems = (List) obj;
        // An empty list is treated as a failed login: loading finishes unsuccessfully and a toast
        // is shown, even when owner.isStopped is set.
        if (playlistItems.size() == 0) {
            owner.finishLoading(false);
            Toast toast = Toast.makeText(owner.getApplicationContext(),
                    owner.wordModel.getUser_incorrect(), Toast.LENGTH_SHORT);
            toast.show();
        } else {
            if (!owner.isStopped) {
                ArrayList liveItems = new ArrayList();
                ArrayList movieItems = new ArrayList();
                ArrayList seriesItems = new ArrayList();
                for (int i = 0; i < playlistItems.size(); i++) {
                    PlaylistItem item = (PlaylistItem) playlistItems.get(i);
                    String url = item.url;
                    // -1: no url, 0: live, 1: movie, 2: series
                    int type = -1;
                    if (url != null && url.length() > 0) {
                        // Movie markers are checked before the series marker, so a url containing
                        // both, such as "/series/a/movie/1", counts as a movie. Any other
                        // non-empty url counts as live.
                        if (url.contains("movie/") || url.contains("=movie")
                                || url.contains("==movie") || url.contains("movies/")
                                || url.contains("vod/") || url.contains("video/")) {
                            type = 1;
                        } else if (url.contains("series/")) {
                            type = 2;
                        } else {
                            type = 0;
                        }
                    }

                    // Items with a null or empty url are left out of all three lists.
                    if (type != -1) {
                        if (type == 0) {
                            liveItems.add(item);
                        } else if (type == 1) {
                            movieItems.add(item);
                        } else {
                            seriesItems.add(item);
                        }
                    }
                }
                // The three lists replace the app-wide ones before the freshness check, so they
                // are updated even when stored channels are reused.
                MyApp app = owner.app;
                app.liveItems = liveItems;
                app.movieItems = movieItems;
                app.seriesItems = seriesItems;

                RealmResults channelList = owner.realm.where(EPGChannel.class).findAll();
                List favoriteChannels = owner.preferenceHelper.getLiveFavorites();
                List recentChannels = owner.preferenceHelper.getLiveRecents();

                // With no stored channels, the background sync below always runs.
                if (channelList.size() != 0) {
                    // Times are in seconds. With an update interval of 1 and a last update at
                    // 1000, stored channels are shown until now passes 73000.
                    long now = System.currentTimeMillis() / 1000L;
                    long lastUpdate = owner.preferenceHelper.getLastUpdateTime();
                    // stored channels are reused while the update interval has not passed
                    if (now <= owner.preferenceHelper.getUpdateInterval() * 72000L + lastUpdate) {
                        if (!owner.isStopped) {
                            owner.showChannels(new ArrayList<>(channelList));
                        }
                        CategoryLoader.showProgress(false);
                        return;
                    }
                }

                loader.BackgroundTask previousTask = owner.channelTask;
                // An unfinished earlier sync is flagged and cancelled before the new task replaces
                // it in owner.channelTask.
                if (previousTask != null && !previousTask.finished) {
                    previousTask.cancelled = true;
                    previousTask.cancel(true);
                }

                loader.BackgroundTask task = new loader.BackgroundTask(0);
                owner.channelTask = task;
                task.resultHandler = new SyncCallback(owner, channelList, favoriteChannels, recentChannels, 0);
                task.endHandler = new ChannelLoadCallback(owner, 4);
                task.execute(null, null);
            }
        }
        // Reached on every path except the fresh-cache return, so progress is hidden even while
        // the background sync is still running.
        CategoryLoader.showProgress(false);
    }
}
