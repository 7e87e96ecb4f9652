/*
 * Saved frame for PathCoordinator.tryWithLock, keeping the done flag, the SuspendLock, the result
 * and label across suspension. On resume it stores the result, sets label's sign bit and calls
 * tryWithLock on owner again.
 */
package app.core;

import suspend.ContinuationStep;
import sync.SuspendLock;

public final class ProcessFileContinuation extends ContinuationStep {
    public boolean done;
    public SuspendLock flow;
    public Object result;
    public int label;
    public final PathCoordinator owner;

    public ProcessFileContinuation(PathCoordinator owner, ContinuationStep completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.tryWithLock(null, this);
    }
}
