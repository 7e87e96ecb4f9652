/*
 * Suspend body that takes a ValueCollector and finishes at once with VoidValue, emitting nothing
 * to the collector. create ignores its first argument and builds a fresh two-argument instance.
 * invoke runs that instance straight away, and invokeSuspend only rethrows a failed incoming
 * result.
 */
package app.core;

import coroutine.Resumable;
import flow.ValueCollector;
import functions.SelectionListener;
import lang.VoidValue;
import results.ResultUtils;
import suspend.SuspendBody;

public final class CollectorFlow extends SuspendBody implements SelectionListener {
    public CollectorFlow(int arity, Resumable completion) {
        super(arity, completion);
    }

    @Override
    public final Resumable create(Object obj, Resumable completion) {
        return new CollectorFlow(2, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast fails with ClassCastException if obj is not a ValueCollector, even though the
        // collector is never used afterwards.
        CollectorFlow collectorFlow = (CollectorFlow) create((ValueCollector) obj, (Resumable) obj2);
        VoidValue unit = VoidValue.INSTANCE;
        collectorFlow.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUtils.throwIfFailed(obj);
        return VoidValue.INSTANCE;
    }
}
