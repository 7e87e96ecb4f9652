// Stand-in for Realm Java's io.realm.RealmResults (in-memory; the real one needs Android's native library).
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The live result of a query: it runs the query again after every write, so size() and get()
 * show the store as it is. Listeners are told, on the looper of the thread that added them, after
 * a committed transaction changed the objects, their order or their field values.
 */
public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    final Realm realm;
    final RealmQuery<E> query;

    private List<E> items;
    private long itemsVersion = -1;

    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    private Looper listenerLooper;
    private final AtomicBoolean deliveryPending = new AtomicBoolean();
    /** What the listeners last saw: the objects and their field values. */
    private List<Object> seenObjects;
    private List<Object[]> seenValues;

    RealmResults(Realm realm, RealmQuery<E> query) {
        this.realm = realm;
        this.query = query;
    }

    private List<E> items() {
        realm.checkIfValid();
        long version = Realm.STORE.version.get();
        if (items == null || version != itemsVersion) {
            items = query.evaluate();
            itemsVersion = version;
        }
        return items;
    }

    // ---- List ----

    @Override
    public int size() {
        // Inside a write transaction setters change what matches without a table write, so the
        // query runs again, as Realm's results do.
        if (realm.isInTransaction()) {
            items = null;
        }
        return items().size();
    }

    @Override
    public E get(int location) {
        return items().get(location);
    }

    /** Iterates over the results as they are now (deleting while iterating is safe). */
    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(new ArrayList<>(items())).iterator();
    }

    @Override
    public ListIterator<E> listIterator(int location) {
        return Collections.unmodifiableList(new ArrayList<>(items())).listIterator(location);
    }

    // ---- RealmCollection ----

    @Override
    public RealmQuery<E> where() {
        realm.checkIfValid();
        return new RealmQuery<>(this);
    }

    /** False once its Realm is closed. */
    @Override
    public boolean isValid() {
        return !realm.isClosed();
    }

    /** Deletes exactly these objects from their tables; needs a write transaction. */
    @Override
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        items = null;
        List<E> current = items();
        if (current.isEmpty()) {
            return false;
        }
        realm.removeObjects(new ArrayList<Object>(current));
        return true;
    }

    // ---- listeners ----

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        realm.checkIfValid();
        if (Looper.myLooper() == null) {
            throw new IllegalStateException("Listeners cannot be used on current thread.");
        }
        if (listeners.isEmpty()) {
            listenerLooper = Looper.myLooper();
            List<E> now = query.evaluate();
            seenObjects = new ArrayList<Object>(now);
            seenValues = values(now);
            Realm.listen(this);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            Realm.unlisten(this);
        }
    }

    /** Called after a commit on any thread: checks for changes on the listeners' looper. */
    void scheduleDelivery() {
        Looper looper = listenerLooper;
        if (looper != null && deliveryPending.compareAndSet(false, true)) {
            new Handler(looper).post(this::deliver);
        }
    }

    /** Tells the listeners when the objects, their order or their field values changed. */
    private void deliver() {
        deliveryPending.set(false);
        if (realm.isClosed() || listeners.isEmpty()) {
            return;
        }
        List<E> now = query.evaluate();
        List<Object[]> nowValues = values(now);
        boolean changed = now.size() != seenObjects.size();
        for (int i = 0; !changed && i < now.size(); i++) {
            changed = now.get(i) != seenObjects.get(i) || !Arrays.deepEquals(nowValues.get(i), seenValues.get(i));
        }
        seenObjects = new ArrayList<Object>(now);
        seenValues = nowValues;
        if (!changed) {
            return;
        }
        for (RealmChangeListener<RealmResults<E>> listener : listeners) {
            if (listeners.contains(listener)) {
                listener.onChange(this);
            }
        }
    }

    private static List<Object[]> values(List<?> objects) {
        List<Object[]> out = new ArrayList<>(objects.size());
        for (Object obj : objects) {
            out.add(Realm.fieldValues(obj));
        }
        return out;
    }
}
