/*
 * Adapts a stored Iterator (kind 0) or Iterable (any other kind) to Sequence. Kind 0 returns the
 * same iterator on every call, so it can be traversed only once.
 */
package app.sequence;

import java.util.Iterator;

public final class WrappingSequence implements Sequence {
    public final int kind;
    public final Object source;

    public WrappingSequence(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return (Iterator) this.source;
            default:
                return ((Iterable) this.source).iterator();
        }
    }
}
