// Stand-in for Realm Java's io.realm.OrderedRealmCollection (in-memory; the real one needs Android's native library).
package io.realm;

import java.util.List;

/** An ordered collection of stored objects (RealmResults). */
public interface OrderedRealmCollection<E> extends List<E>, RealmCollection<E> {

}
