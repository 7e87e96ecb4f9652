package app.category;

import io.realm.RealmResults;

import iptv.player.smarterse.models.ResumeModel;

import java.util.List;

/**
 * The three values change type with the use. As a task callback, kind 0 handles live channels and
 * any other kind handles movies. As a track factory, owner is the selection parameters, followed
 * by the renderer name, format supports and a maximum video size.
 */
public final class SyncCallback
        implements
        loader.TaskCallback {
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;

    public SyncCallback(Object o1, Object o2, Object o3, Object o4, int i) {
        kind = i;
        owner = o1;
        first = o2;
        second = o3;
        third = o4;
    }

    @Override
    public void onResult(Object obj) {
        switch (kind) {
            case 0:
                CategoryLoader lc1 = (CategoryLoader) owner;
                RealmResults ch2 = (RealmResults) first;
                List favArray = (List) second;
                List favMovieArray = (List) third;
                List categoryLiveList = (List) obj;
                // Storage is rewritten only when the item count differs from the stored list, so
                // an equal count with changed contents keeps the old data. The per-id writes are
                // queued after the batch write, in list order.
                if (ch2.size() != categoryLiveList.size()) {
                    lc1.realm.executeTransaction(new RealmBatchWriter(0, categoryLiveList));
                    if (favArray.size() > 0) {
                        for (int i = 0; i < favArray.size(); i++) {
                            String id = (String) favArray.get(i);
                            lc1.realm.executeTransaction(new com.google.gson.internal.a_2(id, 4));
                        }
                    }
                    if (favMovieArray.size() > 0) {
                        for (int i2 = 0; i2 < favMovieArray.size(); i2++) {
                            String id2 = (String) favMovieArray.get(i2);
                            lc1.realm.executeTransaction(new com.google.gson.internal.a_2(id2, 5));
                        }
                    }
                }
                // The new list is shown even when nothing was written.
                if (!lc1.isStopped) {
                    lc1.showChannels(categoryLiveList);
                }
                break;
            default:
                CategoryLoader lc2 = (CategoryLoader) owner;
                RealmResults vodStreamList2 = (RealmResults) first;
                List savedMoviesList2 = (List) second;
                List movieResumeArray2 = (List) third;
                List vodStreamList3 = (List) obj;
                // The same count rule applies to movies. Resume entries are written with
                // MovieResumeWriter kind 0, which keeps the stored tmdb id.
                if (vodStreamList2.size() != vodStreamList3.size()) {
                    lc2.realm.executeTransaction(new RealmBatchWriter(1, vodStreamList3));
                    if (savedMoviesList2.size() > 0) {
                        for (int i = 0; i < savedMoviesList2.size(); i++) {
                            String id = (String) savedMoviesList2.get(i);
                            lc2.realm.executeTransaction(new com.google.gson.internal.a_2(id, 6));
                        }
                    }
                    if (movieResumeArray2.size() > 0) {
                        for (int i = 0; i < movieResumeArray2.size(); i++) {
                            ResumeModel movr2 = (ResumeModel) movieResumeArray2.get(i);
                            lc2.realm.executeTransaction(new MovieResumeWriter(movr2, 0));
                        }
                    }
                }
                if (!lc2.isStopped) {
                    lc2.showMovies(vodStreamList3);
                }
                break;
        }
    }
}
