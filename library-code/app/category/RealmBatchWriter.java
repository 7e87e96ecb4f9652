package app.category;

import events.EventInfo;

import java.util.List;

import media.ListUpdateListener;

import util.ListenerEvent;

/**
 * Library members (Media3 Player.Listener.onCues / AnalyticsListener lambda) kept beside the
 * app's RealmBatchWriter, not compiled. The app part stays in src/main/java.
 */
public final class RealmBatchWriter
        implements ListenerEvent {
    public final int kind;
    public final List items;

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
