/*
 * Saved frame for a suspending readState call on StoreEngine: holder, result and label carry its
 * progress across a suspension. On resume it stores the incoming result, sets label's sign bit and
 * re-enters readState with itself.
 */
package app.core;

import db.RefHolder;
import suspend.ContinuationStep;

public final class CollectorContinuation extends ContinuationStep {
    public RefHolder holder;
    public Object result;
    public int label;
    public final StoreEngine state;

    public CollectorContinuation(StoreEngine state, ContinuationStep completion) {
        super(completion);
        this.state = state;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return state.readState(null, false, this);
    }
}
