/*
 * Continuation frame for SessionStore.resume. Its fields keep that suspend function's locals
 * between suspensions, and invokeSuspend stores the incoming result, flags label and calls resume
 * again with this same frame.
 */
package app.session;

import java.util.Iterator;
import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// ResumeContinuation：SessionStore.resume 挂起函数的续体
public final class ResumeContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public Object firstValue;
    public Map map;
    public Iterator iterator;
    public ub.c_2 mutexRef;
    public State state;
    public Map extras;
    public final SessionStore owner;

    public ResumeContinuation(SessionStore owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing in the sign bit leaves the lower bits of label as they were.
        label |= Integer.MIN_VALUE;
        return owner.resume(this);
    }
}
