// Stand-in for Realm Java's io.realm.Sort (in-memory; the real one needs Android's native library).
package io.realm;

/** Sort direction of RealmQuery.sort and RealmResults.sort. */
public enum Sort {
    ASCENDING,
    DESCENDING
}
