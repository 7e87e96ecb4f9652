/*
 * Replaces a whole stored table with a new list inside one Realm transaction. Every existing row
 * of the chosen type is deleted, then items are inserted or updated.
 */
package app.category;

import io.realm.Realm;

import iptv.player.smarterse.models.EPGChannel;
import iptv.player.smarterse.models.EpisodeModel;
import iptv.player.smarterse.models.MovieModel;
import iptv.player.smarterse.models.SeriesModel;

import java.util.List;

public final class RealmBatchWriter
        implements Realm.Transaction {
    /**
     * 0 replaces channels and 1 replaces movies. Any other value clears both episodes and series
     * before inserting.
     */
    public final int kind;
    public final List items;

    public RealmBatchWriter(int kind, List items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public void execute(Realm realm) {
        switch (kind) {
            case 0:
                realm.where(EPGChannel.class).findAll().deleteAllFromRealm();
                realm.insertOrUpdate(items);
                break;
            case 1:
                realm.where(MovieModel.class).findAll().deleteAllFromRealm();
                realm.insertOrUpdate(items);
                break;
            default:
                realm.where(EpisodeModel.class).findAll().deleteAllFromRealm();
                realm.where(SeriesModel.class).findAll().deleteAllFromRealm();
                realm.insertOrUpdate(items);
                break;
        }
    }
}
