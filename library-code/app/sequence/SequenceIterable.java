/*
 * Adapts a MatchSequence to Iterable, building a new kb.MatchIterator over the same source on each
 * iterator() call.
 */
package app.sequence;

import java.util.Iterator;

public final class SequenceIterable implements Iterable, eb.ReadOnly {
    public final MatchSequence source;

    public SequenceIterable(MatchSequence matchSequence) {
        this.source = matchSequence;
    }

    @Override
    public final Iterator iterator() {
        return new kb.MatchIterator(this.source);
    }
}
