// Stand-in for Realm Java's io.realm.RealmChangeListener (in-memory; the real one needs Android's native library).
package io.realm;

/** Told after a committed write transaction changed what it listens to. */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
