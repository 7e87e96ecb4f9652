/*
 * Iterator with two modes sharing one state field. Mode 0 keeps the MatchSequence in state and
 * maps each element of its wrapped input through the Transform. Mode 1 walks a view tree
 * depth-first, with state as a stack of suspended parent iterators. Both modes make hasNext ask
 * only the current iterator, so mode 1 must unwind exhausted levels inside next() before
 * returning. remove throws in either mode.
 */
package app.sequence;

import ac.Transform;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

import db.Checks;
import qa.CollectionsHelper;
import qa.ListHelper;

public final class TransformingIterator implements Iterator, eb.ReadOnly {
    public final int mode;
    public final Object state;
    public Iterator iterator;

    /**
     * The stack starts empty, and the given iterator supplies the top level of the walk.
     */
    public TransformingIterator(db.SequenceIterator storeArrayIterator) {
        this.mode = 1;
        this.iterator = storeArrayIterator;
        this.state = new ArrayList();

    }

    @Override
    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                return this.iterator.hasNext();
            default:
                return this.iterator.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            case 0:
                MatchSequence matchSequence = (MatchSequence) this.state;
                Object next = this.iterator.next();
                Transform mapper = (Transform) matchSequence.transform;
                return mapper.invoke(next);
            default:
                // Depth-first walk over a view tree, keeping the parent iterators on a stack
                Object next2 = this.iterator.next();
                ArrayList arrayList = (ArrayList) this.state;
                View view = (View) next2;
                db.SequenceIterator storeArrayIterator = null;
                ViewGroup viewGroup = view instanceof ViewGroup ? (ViewGroup) view : null;
                if (viewGroup != null) {
                    storeArrayIterator = new db.SequenceIterator(2, viewGroup);
                }
                // A non-group view, or a group whose iterator yields nothing, keeps the current
                // level. If that level is exhausted, saved parents are restored until one has
                // elements or the stack empties, which keeps hasNext accurate. Example: root A
                // with children B and C, where B has child D, is visited as A, B, D, C.
                if (storeArrayIterator == null || !storeArrayIterator.hasNext()) {
                    while (!this.iterator.hasNext() && !arrayList.isEmpty()) {
                        this.iterator = (Iterator) CollectionsHelper.last(arrayList);
                        Checks.checkNotNull(arrayList, "<this>");
                        if (arrayList.isEmpty()) {
                            throw new NoSuchElementException("List is empty.");
                        }
                        // The restored iterator is dropped from the stack so it is not resumed a
                        // second time.
                        arrayList.remove(ListHelper.lastIndex(arrayList));
                    }
                } else {
                    // The current level is saved and the walk descends, so a group is returned
                    // before any of its children.
                    arrayList.add(this.iterator);
                    this.iterator = storeArrayIterator;
                }
                return next2;
        }
    }

    @Override
    public final void remove() {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public TransformingIterator(MatchSequence matchSequence) {
        this.mode = 0;
        // State holds the MatchSequence itself so next() can read its Transform on every call.
        this.state = matchSequence;
        // The input is a WrappingSequence; its own iterator() serves an Iterable source and a bare
        // Iterator (kind 0) alike.
        this.iterator = ((WrappingSequence) matchSequence.input).iterator();
    }
}
