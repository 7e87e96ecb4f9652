package app.category;

import io.realm.u_2;
import io.realm.v_2;

import iptv.player.smarterse.models.EPGChannel;
import iptv.player.smarterse.models.MovieModel;
import iptv.player.smarterse.models.SeriesModel;

import retrofit2.Response;

/**
 * kind picks the model class that is replaced by the body. Kinds 0 and 5 or more use SeriesModel,
 * 1 and 2 use EPGChannel, and 3 and 4 use MovieModel. The body must be a Collection, or the cast
 * throws ClassCastException.
 */
public final class ResponseWriter
        implements u_2 {
    public final int kind;
    public final Response response;

    public ResponseWriter(Response response, int kind) {
        this.kind = kind;
        this.response = response;
    }

    @Override
    public final void i(v_2 realm) {
        switch (kind) {
            case 0:
                realm.D(SeriesModel.class).d().a();
                realm.C((java.util.Collection) response.body());
                break;
            case 1:
                realm.D(EPGChannel.class).d().a();
                realm.C((java.util.Collection) response.body());
                break;
            case 2:
                realm.D(EPGChannel.class).d().a();
                realm.C((java.util.Collection) response.body());
                break;
            case 3:
                realm.D(MovieModel.class).d().a();
                realm.C((java.util.Collection) response.body());
                break;
            case 4:
                realm.D(MovieModel.class).d().a();
                realm.C((java.util.Collection) response.body());
                break;
            default:
                realm.D(SeriesModel.class).d().a();
                realm.C((java.util.Collection) response.body());
                break;
        }
    }
}
