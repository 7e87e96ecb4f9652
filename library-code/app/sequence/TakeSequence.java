/*
 * Holds a source sequence and a count, rejecting negative counts in the constructor. Iteration is
 * handed to db.SequenceIterator, which receives this whole object.
 */
package app.sequence;

import java.util.Iterator;

public final class TakeSequence implements Sequence {
    public final Sequence source;
    public final int count;

    public TakeSequence(Sequence source, int count) {
        this.source = source;
        this.count = count;
        if (count < 0) {
            String str = "count must be non-negative, but was " + count + ".";
            throw new IllegalArgumentException(str.toString());
        }
    }

    @Override
    public final Iterator iterator() {
        return new db.SequenceIterator(this);
    }
}
