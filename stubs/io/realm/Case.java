// Stand-in for Realm Java's io.realm.Case (in-memory; the real one needs Android's native library).
package io.realm;

/** String comparison mode of RealmQuery conditions. */
public enum Case {
    SENSITIVE,
    INSENSITIVE
}
