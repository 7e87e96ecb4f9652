/*
 * Holds a target, an integer selector and an argument so that one of four actions can run later as
 * a Runnable: reporting a playback state event to a session's metrics, dispatching a string event
 * through a player's dispatcher, delivering a result to a handler, or passing a bitmap to a
 * PlayerView call.
 */
package playback.events;

import android.graphics.Bitmap;
import android.media.metrics.PlaybackStateEvent;

import androidx.media3.ui.PlayerView;

import callbacks.ManagerHolder;
import callbacks.Result;
import callbacks.ResultHandler;
import core.PlayerHolder;
import events.EventTypes;
import tasks.TaskContext;

public final class PlaybackTask implements Runnable {
    /**
     * Any kind other than 0, 1 or 2 falls through to the default PlayerView branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public PlaybackTask(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    // Runs one of several deferred actions, selected by kind.
    @Override
    public void run() {
        // Each branch casts target and argument unchecked, so a mismatched pair throws
        // ClassCastException.
        switch (kind) {
            case 0: {
                PlaybackSession session = (PlaybackSession) target;
                PlaybackStateEvent event = (PlaybackStateEvent) argument;
                session.metricsSession.reportPlaybackStateEvent(event);
                return;
            }
            case 1: {
                TaskContext context = (TaskContext) target;
                String value = (String) argument;
                ManagerHolder holder = (ManagerHolder) context.delegate;
                int eventType = EventTypes.eventType;
                EventDispatcher dispatcher = ((PlayerHolder) holder).player.dispatcher;
                EventTime time = dispatcher.createEventTime();
                // The same EventTime goes both to dispatch and into the payload, so the two carry
                // one timestamp.
                dispatcher.dispatch(time, 1012, new EventPayload(time, value, 3));
                return;
            }
            case 2:
                ((ResultHandler) target).onResult((Result) argument);
                return;
            default:
                PlayerView.a((PlayerView) target, (Bitmap) argument);
                return;
        }
    }
}
