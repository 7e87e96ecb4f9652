// Stand-in for Realm Java's io.realm.RealmCollection (in-memory; the real one needs Android's native library).
package io.realm;

import java.util.Collection;

/** A collection of stored objects. */
public interface RealmCollection<E> extends Collection<E> {

    RealmQuery<E> where();

    boolean isValid();

    boolean deleteAllFromRealm();
}
