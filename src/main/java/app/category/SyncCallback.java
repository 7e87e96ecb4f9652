/*
 * Receives a freshly loaded list from a background task and reconciles it with storage before
 * handing it to the CategoryLoader. Kind 0 handles channels and any other kind handles movies. For
 * both, a changed count triggers a full table rewrite, followed by one transaction for each saved
 * favourite and each recent or resume entry. The list is then shown unless the loader has stopped.
 */
package app.category;

import io.realm.RealmResults;

import iptv.player.smarterse.models.ResumeModel;

import java.util.List;

public final class SyncCallback
        implements
        loader.TaskCallback {
    public final int kind;
    /**
     * These fields are untyped and cast per kind in onResult. owner must be a CategoryLoader and
     * first the stored RealmResults. second is a List of favourite names, and third is a List of
     * recent names for kind 0 or ResumeModel entries otherwise.
     */
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;

    public SyncCallback(Object owner, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onResult(Object obj) {
        switch (kind) {
            case 0: {
                CategoryLoader loader = (CategoryLoader) owner;
                RealmResults storedChannels = (RealmResults) first;
                List favoriteChannels = (List) second;
                List recentChannels = (List) third;
                List channels = (List) obj;
                // Storage is rewritten only when the item count differs from the stored list, so
                // an equal count with changed contents keeps the old data. The per-name writes are
                // queued after the batch write, in list order.
                if (storedChannels.size() != channels.size()) {
                    // executeTransaction is synchronous, so the inserted rows exist before the
                    // per-name transactions below look them up by name.
                    loader.realm.executeTransaction(new RealmBatchWriter(0, channels));
                    if (favoriteChannels.size() > 0) {
                        for (int i = 0; i < favoriteChannels.size(); i++) {
                            String name = (String) favoriteChannels.get(i);
                            loader.realm.executeTransaction(new FlagRestoreTransaction(name, 4));
                        }
                    }
                    if (recentChannels.size() > 0) {
                        for (int i = 0; i < recentChannels.size(); i++) {
                            String name = (String) recentChannels.get(i);
                            loader.realm.executeTransaction(new FlagRestoreTransaction(name, 5));
                        }
                    }
                }
                if (!loader.isStopped) {
                    // The loaded list is shown even when storage was not rewritten.
                    loader.showChannels(channels);
                }
                break;
            }
            default: {
                CategoryLoader loader = (CategoryLoader) owner;
                RealmResults storedMovies = (RealmResults) first;
                List favoriteMovies = (List) second;
                List resumeMovies = (List) third;
                List movies = (List) obj;
                if (storedMovies.size() != movies.size()) {
                    loader.realm.executeTransaction(new RealmBatchWriter(1, movies));
                    if (favoriteMovies.size() > 0) {
                        for (int i = 0; i < favoriteMovies.size(); i++) {
                            String name = (String) favoriteMovies.get(i);
                            loader.realm.executeTransaction(new FlagRestoreTransaction(name, 6));
                        }
                    }
                    if (resumeMovies.size() > 0) {
                        for (int i = 0; i < resumeMovies.size(); i++) {
                            ResumeModel resume = (ResumeModel) resumeMovies.get(i);
                            // Kind 0 of MovieResumeWriter copies progress and position but not the
                            // tmdb id.
                            loader.realm.executeTransaction(new MovieResumeWriter(resume, 0));
                        }
                    }
                }
                if (!loader.isStopped) {
                    loader.showMovies(movies);
                }
                break;
            }
        }
    }
}
