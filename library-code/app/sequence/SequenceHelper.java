/*
 * Collects a sequence into a list by draining its iterator once: GroupStore.INSTANCE when there
 * are no elements, d_2.x(first) for exactly one, and otherwise a new ArrayList holding every
 * element in iteration order.
 */
package app.sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qa.GroupStore;

public abstract class SequenceHelper extends bd.SequenceUtils {
    public static List toList(Sequence sequence) {
        Iterator iterator = sequence.iterator();
        if (!iterator.hasNext()) {
            return GroupStore.INSTANCE;
        }
        Object first = iterator.next();
        if (!iterator.hasNext()) {
            return com.bumptech.glide.d_2.x(first);
        }
        ArrayList list = new ArrayList();
        list.add(first);
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list;
    }
}
