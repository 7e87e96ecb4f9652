/*
 * Saved frame for the static FileStorageReader.readData, holding the open FileInputStream, its
 * source, the result and label across suspension. On resume it stores the result, sets label's
 * sign bit and re-enters readData with owner and itself.
 */
package app.core;

import suspend.ContinuationStep;

import java.io.FileInputStream;

public final class FileReadContinuation extends ContinuationStep {
    public FileInputStream stream;
    public Object source;
    public Object result;
    public int label;
    public final FileStorageReader owner;

    public FileReadContinuation(FileStorageReader owner, ContinuationStep completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return FileStorageReader.readData(this.owner, this);
    }
}
