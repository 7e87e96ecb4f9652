// Stand-in for Realm Java's io.realm.exceptions.RealmPrimaryKeyConstraintException (in-memory; the real one needs Android's native library).
package io.realm.exceptions;

/** Thrown by insert/copyToRealm when an object with the same primary key is already stored. */
public class RealmPrimaryKeyConstraintException extends RuntimeException {
    public RealmPrimaryKeyConstraintException(String message) {
        super(message);
    }
}
