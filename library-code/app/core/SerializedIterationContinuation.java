/*
 * Saved frame for the static BatchRunner.runEach, keeping the current iterator, a serializable
 * source, the result and label across suspension. On resume it stores the result, sets label's
 * sign bit and re-enters runEach with null arguments and itself.
 */
package app.core;

import batch.BatchRunner;
import coroutine.Resumable;
import suspend.ContinuationStep;

import java.io.Serializable;
import java.util.Iterator;

public final class SerializedIterationContinuation extends ContinuationStep {
    public Iterator iterator;
    public Serializable source;
    public Object result;
    public int label;

    public SerializedIterationContinuation(Resumable completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return BatchRunner.runEach(null, null, this);
    }
}
