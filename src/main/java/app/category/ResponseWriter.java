/*
 * Replaces stored series, channels or movies with the body of a Retrofit response inside one Realm
 * transaction. Every existing row of that type is deleted before the body is inserted.
 */
package app.category;

import io.realm.Realm;

import iptv.player.smarterse.models.EPGChannel;
import iptv.player.smarterse.models.MovieModel;
import iptv.player.smarterse.models.SeriesModel;

import retrofit2.Response;

public final class ResponseWriter
        implements Realm.Transaction {
    /**
     * Kinds 1 and 2 write channels, kinds 3 and 4 write movies, and 0 and any other value write
     * series. Paired kinds run the same code.
     */
    public final int kind;
    public final Response response;

    public ResponseWriter(Response response, int kind) {
        this.kind = kind;
        this.response = response;
    }

    @Override
    public final void execute(Realm realm) {
        switch (kind) {
            case 0:
                realm.where(SeriesModel.class).findAll().deleteAllFromRealm();
                // The body must be a Collection. The callers in this package build the writer only
                // after checking that the body is not null.
                realm.insertOrUpdate((java.util.Collection) response.body());
                break;
            case 1:
                realm.where(EPGChannel.class).findAll().deleteAllFromRealm();
                realm.insertOrUpdate((java.util.Collection) response.body());
                break;
            case 2:
                realm.where(EPGChannel.class).findAll().deleteAllFromRealm();
                realm.insertOrUpdate((java.util.Collection) response.body());
                break;
            case 3:
                realm.where(MovieModel.class).findAll().deleteAllFromRealm();
                realm.insertOrUpdate((java.util.Collection) response.body());
                break;
            case 4:
                realm.where(MovieModel.class).findAll().deleteAllFromRealm();
                realm.insertOrUpdate((java.util.Collection) response.body());
                break;
            default:
                realm.where(SeriesModel.class).findAll().deleteAllFromRealm();
                realm.insertOrUpdate((java.util.Collection) response.body());
                break;
        }
    }
}
