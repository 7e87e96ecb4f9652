/*
 * Holds an owner serializer together with a collect callback and a cancel callback, each fixed at
 * construction. The static registry set and lock object are shared by every instance, and nothing
 * in this class reads or writes them.
 */
package app.core;

import functions.NullaryFunction;
import functions.UnaryFunction;

import java.util.LinkedHashSet;

public final class ObserverHolder {

    public static final LinkedHashSet registry = new LinkedHashSet();
    public static final Object lock = new Object();
    public final ValueSerializer owner;
    public final UnaryFunction onCollect;
    public final NullaryFunction onCancel;

    public ObserverHolder(ValueSerializer owner, UnaryFunction onCollect, NullaryFunction onCancel) {
        this.owner = owner;
        this.onCollect = onCollect;
        this.onCancel = onCancel;
    }
}
