// Stand-in for Realm Java's io.realm.RealmObject (in-memory; the real one needs Android's native library).
package io.realm;

/**
 * Base of the stored models. The stand-in stores the objects themselves (no proxies), so a model
 * is a plain Java object; queries read its fields by name.
 */
public abstract class RealmObject implements RealmModel {

    /** Set when a committed transaction deleted this object from its table. */
    transient boolean deletedFromRealm;

    /** False once the object was deleted from the Realm. */
    public boolean isValid() {
        return !deletedFromRealm;
    }
}
