/*
 * Saved frame for FileConnection.readScope, keeping the closed flag, the FileStorageReader, the
 * source connection, the result and label across suspension. On resume it records the result, sets
 * label's sign bit and calls readScope on owner again.
 */
package app.core;

import suspend.ContinuationStep;

public final class ExecutionContinuation extends ContinuationStep {
    public boolean closed;
    public FileStorageReader reader;
    public FileConnection source;
    public Object result;
    public int label;
    public final FileConnection owner;

    public ExecutionContinuation(FileConnection owner, ContinuationStep completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.readScope(null, this);
    }
}
