// Stand-in for Realm Java's io.realm.RealmModel (in-memory; the real one needs Android's native library).
package io.realm;

/** Marker of the classes Realm stores. */
public interface RealmModel {
}
