/*
 * Builds a lazy sequence in one of two modes, chosen by the constructor used. Mode 0 wraps a
 * WrappingSequence and a Transform and maps each element through it with TransformingIterator.
 * Mode 1 holds a CharSequence and a CallbackAdapter and iterates with kb.MatchIterator.
 */
package app.sequence;

import ac.Transform;

import app.screens.CallbackAdapter;
import db.Checks;

import java.util.Iterator;

import pa.OptionCallback;

public final class MatchSequence implements Sequence {
    public final int mode;
    public final Object input;
    public final OptionCallback transform;

    public MatchSequence(WrappingSequence wrappingSequence, Transform mapper) {
        this.mode = 0;
        this.input = wrappingSequence;
        this.transform = mapper;
    }

    @Override
    public final Iterator iterator() {
        switch (this.mode) {
            case 0:
                return new TransformingIterator(this);
            default:
                return new kb.MatchIterator(this);
        }
    }

    public MatchSequence(CharSequence charSequence, CallbackAdapter matchResultAdapter) {
        this.mode = 1;
        // The null check runs before the input is stored, so a null CharSequence fails here rather
        // than later during iteration.
        Checks.checkNotNull(charSequence, "input");
        this.input = charSequence;
        this.transform = matchResultAdapter;
    }
}
