package app.category;

import events.EventInfo;

import io.realm.u_2;
import io.realm.v_2;

import iptv.player.smarterse.models.EPGChannel;
import iptv.player.smarterse.models.EpisodeModel;
import iptv.player.smarterse.models.MovieModel;
import iptv.player.smarterse.models.SeriesModel;

import java.util.List;

import media.ListUpdateListener;

import util.ListenerEvent;

/**
 * kind picks the model classes the write works on: 0 for EPGChannel, 1 for MovieModel, any other
 * value for EpisodeModel and SeriesModel. Only kind 3 makes invoke call the listener.
 */
public final class RealmBatchWriter
        implements u_2, ListenerEvent {
    public final int kind;
    public final List items;

    public RealmBatchWriter(int kind, List items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public void i(v_2 realm) {
        switch (kind) {
            case 0:
                realm.D(EPGChannel.class).d().a();
                realm.C(items);
                break;
            case 1:
                realm.D(MovieModel.class).d().a();
                realm.C(items);
                break;
            default:
                realm.D(EpisodeModel.class).d().a();
                realm.D(SeriesModel.class).d().a();
                realm.C(items);
                break;
        }
    }

    @Override
    public void invoke(Object obj) {
        switch (kind) {
            case 3:
                ((ListUpdateListener) obj).onListUpdated(items);
                break;
            default:
                // this event needs no call on the listener
                break;
        }
    }

    /**
     * This constructor always sets kind 4, so invoke does nothing. eventInfo is not stored.
     */
    public RealmBatchWriter(EventInfo eventInfo, List items) {
        kind = 4;
        this.items = items;
    }
}
