/*
 * Multi-role adapter whose single target field is read as a different type by each group of
 * methods. Audio callbacks cast it to AudioRenderer and post events to its dispatcher's Handler,
 * onComplete treats it as a SuspendedCall, get as a ValueSource, parse as ParsableBytes, the byte
 * readers as an InputStream, and getState and updateState as a StateCell. A caller may only use
 * the methods that match the object it supplied; any other method fails with ClassCastException.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import audio.AudioRenderer;
import audio.ErrorTask;
import audio.FlagTask;
import audio.PositionTask;
import audio.Result;
import audio.ResultHandler;
import audio.ResultTask;
import cue.CueDraft;
import db.Checks;
import events.UnderrunTask;
import flow.StateCell;
import flow.TaskContext;
import header.ByteReader;
import header.EndOfInputException;
import inject.InstanceFactory;
import playback.WakeupListener;
import providers.ValueSource;
import results.ResultUtils;
import runners.IntEventTask;
import sched.SuspendedCall;
import session.SessionTracker;
import storage.SchemaHelper;
import symbols.NullSymbol;
import tasks.CompletionListener;
import tasks.PendingTask;
import text.CueParser;
import text.ParseOptions;
import text.TimedCues;
import util.InputChecks;
import util.Logs;
import util.ParsableBytes;
import util.Platform;
import util.Receiver;
import webvtt.CueSettings;
import webvtt.CueTextParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

public final class PlayerEventBridge implements CueParser, CompletionListener, InstanceFactory, ResultHandler, ByteReader {
    /**
     * The only state; its run-time type decides which methods may be called.
     */
    public Object target;

    public PlayerEventBridge(Object target) {
        this.target = target;
    }

    /**
     * kind 1 prepares a byte buffer for parse; any other value creates a state cell starting at
     * UninitializedState for getState and updateState.
     */
    public PlayerEventBridge(int kind) {
        switch (kind) {
            case 1:
                this.target = new ParsableBytes();
                return;
            default:
                this.target = new StateCell(UninitializedState.INSTANCE);
                return;
        }
    }

    /**
     * Leaves target null, so every method that uses it throws NullPointerException until target is
     * assigned through the public field.
     */
    public PlayerEventBridge() {
    }

    @Override
    public final void onPositionAdvance(long position) {
        TaskContext taskContext = ((AudioRenderer) this.target).eventDispatcher;
        Handler handler = (Handler) taskContext.handler;
        // A null handler means no listener is attached, and the event is dropped rather than
        // queued; the same rule holds in every posting callback below.
        if (handler != null) {
            handler.post(new PositionTask(taskContext, position));
        }
    }

    @Override
    public final void onSessionIdChanged(int sessionId) {
        AudioRenderer renderer = (AudioRenderer) this.target;
        // The session tracker is only updated on API level 35 and above, but the dispatcher event
        // below is posted at every level.
        if (Build.VERSION.SDK_INT >= 35) {
            SessionTracker sessionTracker = renderer.sessionTracker;
            if (sessionTracker != null) {
                sessionTracker.setSessionId(sessionId);
            }
        }
        TaskContext taskContext = renderer.eventDispatcher;
        Handler handler = (Handler) taskContext.handler;
        if (handler != null) {
            handler.post(new IntEventTask(taskContext, sessionId, 3));
        }
    }

    @Override
    public final void onEnabledChanged(boolean enabled) {
        TaskContext taskContext = ((AudioRenderer) this.target).eventDispatcher;
        Handler handler = (Handler) taskContext.handler;
        if (handler != null) {
            handler.post(new FlagTask(taskContext, enabled));
        }
    }

    @Override
    public final void onResultOpened(Result result) {
        TaskContext taskContext = ((AudioRenderer) this.target).eventDispatcher;
        Handler handler = (Handler) taskContext.handler;
        if (handler != null) {
            // Passes 0 where onResultClosed passes 1 to the same task type.
            handler.post(new ResultTask(taskContext, result, 0));
        }
    }

    @Override
    public final void onPositionJump() {
        ((AudioRenderer) this.target).positionJumped = true;
    }

    /**
     * Resumes the suspended call from a finished task: a task exception wins and is wrapped with
     * ResultUtils.failure, otherwise a cancelled task cancels the call, and only an uncancelled
     * success resumes it with the task's result.
     */
    @Override
    public final void onComplete(PendingTask task) {
        SuspendedCall call = (SuspendedCall) this.target;
        Exception exception = task.exception();
        if (exception == null) {
            if (task.cancelled) {
                call.cancel(null);
                return;
            } else {
                call.resumeWith(task.result());
                return;
            }
        }
        call.resumeWith(ResultUtils.failure(exception));
    }

    @Override
    public final Object get() {
        // Builds the helper from the current static schema version, the Context taken from the
        // ValueSource and a fixed database name.
        return new SchemaHelper(Integer.valueOf(SchemaHelper.schemaVersion), (Context) ((ValueSource) this.target).get(), "com.google.android.datatransport.events");
    }

    @Override
    public final void onBufferFull() {
        // A full buffer only marks a wake as pending on the listener's owner; onBufferEmptying is
        // what calls wake.
        WakeupListener wakeupListener = ((AudioRenderer) this.target).wakeupListener;
        if (wakeupListener != null) {
            wakeupListener.owner.wakePending = true;
        }
    }

    @Override
    public final int readUInt16() throws IOException {
        // Big-endian: Java evaluates the left read first, so it becomes the high byte; bytes 0x01
        // then 0x02 give 258.
        return readUInt8() << 8 | readUInt8();
    }

    /**
     * Walks top-level boxes inside data[offset, offset+length), each with an 8-byte size and type
     * header. For a box whose type equals the cue-box code, the child boxes fill boxSize-8 bytes:
     * a settings child yields a CueDraft and a payload child yields trimmed cue text. Other boxes
     * are skipped whole. Every cue found goes into one TimedCues that is handed to output.
     */
    @Override
    public final void parse(byte[] data, int offset, int length, ParseOptions options, Receiver output) {
        ParsableBytes bytes = (ParsableBytes) this.target;
        // The limit is offset+length, not length, because reading starts at offset; offset 4 and
        // length 20 read bytes 4 to 23.
        bytes.reset(data, length + offset);
        bytes.setPosition(offset);
        ArrayList arrayList = new ArrayList();
        while (bytes.bytesLeft() > 0) {
            InputChecks.checkInput("Incomplete Mp4Webvtt Top Level box header found.", bytes.bytesLeft() >= 8);
            int boxSize = bytes.readInt();
            if (bytes.readInt() == 1987343459) {
                // The size counts its own 8-byte header; a 24-byte box holding one 16-byte child
                // leaves remaining 16, then 16-8-8 = 0, which ends the loop.
                int remaining = boxSize - 8;
                CharSequence text = null;
                CueDraft cueDraft = null;
                while (remaining > 0) {
                    InputChecks.checkInput("Incomplete vtt cue box header found.", remaining >= 8);
                    int childSize = bytes.readInt();
                    int childType = bytes.readInt();
                    int payloadLength = childSize - 8;
                    int sdkInt = Platform.sdkInt;
                    // The payload is decoded as UTF-8 straight from the backing array at the
                    // current position, and skipBytes then moves past it.
                    String payload = new String(bytes.data, bytes.position, payloadLength, StandardCharsets.UTF_8);
                    bytes.skipBytes(payloadLength);
                    remaining = (remaining - 8) - payloadLength;
                    if (childType == 1937011815) {
                        CueSettings settings = new CueSettings();
                        CueTextParser.parseSettings(payload, settings);
                        cueDraft = settings.toDraft();
                    } else if (childType == 1885436268) {
                        text = CueTextParser.parseText(null, payload.trim(), Collections.EMPTY_LIST);
                    }
                }
                // A box with no payload child, such as a bare 8-byte cue box, still yields one cue
                // with empty text.
                if (text == null) {
                    text = "";
                }
                if (cueDraft != null) {
                    cueDraft.text = text;
                    cueDraft.extra = null;
                    arrayList.add(cueDraft.build());
                } else {
                    Pattern pattern = CueTextParser.pattern;
                    CueSettings settings = new CueSettings();
                    settings.text = text;
                    arrayList.add(settings.toDraft().build());
                }
            } else {
                bytes.skipBytes(boxSize - 8);
            }
        }
        // Both times get the same fixed value, and the list is sent even when no cue box was
        // found.
        output.accept(new TimedCues(-9223372036854775807L, -9223372036854775807L, arrayList));
    }

    @Override
    public final void onResultClosed(Result result) {
        TaskContext taskContext = ((AudioRenderer) this.target).eventDispatcher;
        Handler handler = (Handler) taskContext.handler;
        if (handler != null) {
            handler.post(new ResultTask(taskContext, result, 1));
        }
    }

    @Override
    public final void onUnderrun(int size, long duration, long elapsed) {
        TaskContext taskContext = ((AudioRenderer) this.target).eventDispatcher;
        Handler handler = (Handler) taskContext.handler;
        if (handler != null) {
            handler.post(new UnderrunTask(taskContext, size, duration, elapsed, 1));
        }
    }

    @Override
    public final void onRefresh() {
        ((AudioRenderer) this.target).refresh();
    }

    /**
     * Keeps reading until byteCount bytes arrive or the stream ends, so short reads add up: 3
     * bytes left and byteCount 5 return 3. EndOfInputException is thrown only when the stream ends
     * before any byte is read; byteCount 0 skips the loop and returns 0.
     */
    @Override
    public final int read(byte[] buffer, int byteCount) throws IOException {
        InputStream inputStream = (InputStream) this.target;
        int totalRead = 0;
        int lastRead = 0;
        while (totalRead < byteCount) {
            lastRead = inputStream.read(buffer, totalRead, byteCount - totalRead);
            if (lastRead == -1) {
                break;
            }
            totalRead += lastRead;
        }
        if (totalRead == 0 && lastRead == -1) {
            throw new EndOfInputException();
        }
        return totalRead;
    }

    @Override
    public final short readUInt8() throws IOException {
        // Values run from 0 to 255; the -1 end marker becomes EndOfInputException rather than a
        // value.
        int value = ((InputStream) this.target).read();
        if (value != -1) {
            return (short) value;
        }
        throw new EndOfInputException();
    }

    @Override
    public final void onSinkError(Exception exception) {
        // Logged before posting, so the error is recorded even when no handler is attached.
        Logs.error("MediaCodecAudioRenderer", "Audio sink error", exception);
        TaskContext taskContext = ((AudioRenderer) this.target).eventDispatcher;
        Handler handler = (Handler) taskContext.handler;
        if (handler != null) {
            handler.post(new ErrorTask(taskContext, exception, 1));
        }
    }

    @Override
    public final void onSilenceSkip() {
        ((AudioRenderer) this.target).silenceSkipped = true;
    }

    @Override
    public final int getReplacementBehavior() {
        return 2;
    }

    @Override
    public final void onBufferEmptying() {
        WakeupListener wakeupListener = ((AudioRenderer) this.target).wakeupListener;
        if (wakeupListener != null) {
            wakeupListener.wake();
        }
    }

    /**
     * Returns how many bytes were actually passed over, which is 0 for a negative count. When skip
     * makes no progress, one read checks for end of stream: a byte counts as one skipped and the
     * loop goes on, while -1 stops it, so count 10 on a 4-byte stream returns 4.
     */
    @Override
    public final long skip(long count) throws IOException {
        InputStream inputStream = (InputStream) this.target;
        if (count < 0) {
            return 0L;
        }
        long remaining = count;
        while (remaining > 0) {
            long skipped = inputStream.skip(remaining);
            if (skipped <= 0) {
                if (inputStream.read() == -1) {
                    break;
                }
                skipped = 1;
            }
            remaining -= skipped;
        }
        return count - remaining;
    }

    public StoreState getState() {
        StateCell cell = (StateCell) this.target;
        Object value = StateCell.valueUpdater.get(cell);
        // The cell stores NullSymbol.VALUE in place of null, and this turns it back into null.
        return (StoreState) (value == NullSymbol.VALUE ? null : value);
    }

    /**
     * Compare-and-set loop that retries whenever the cell changed between the read and the write.
     * An uninitialized or read-error state is always replaced, a DataState only by a strictly
     * higher version (version 3 stays for new version 3 and gives way to version 4), a FinalState
     * is kept, and any other current value, a stored null included, throws.
     */
    public void updateState(StoreState newState) {
        Checks.checkParameter(newState, "newState");
        StateCell cell = (StateCell) this.target;
        Object value;
        Object nextValue;
        do {
            value = StateCell.valueUpdater.get(cell);
            nextValue = NullSymbol.VALUE;
            if (value == nextValue) {
                value = null;
            }
            StoreState current = (StoreState) value;
            if (current instanceof ReadErrorState || Checks.areEqual(current, UninitializedState.INSTANCE)) {
                current = newState;
            } else if (current instanceof DataState) {
                if (newState.version > current.version) {
                    current = newState;
                }
            } else if (!(current instanceof FinalState)) {
                throw new androidx.fragment.app.q_2();
            }
            // Turns the null back into the marker so the expected value passed to compareAndSet is
            // the same reference that was read.
            if (value == null) {
                value = NullSymbol.VALUE;
            }
            if (current != null) {
                nextValue = current;
            }
        } while (!cell.compareAndSet(value, nextValue));
    }
}
