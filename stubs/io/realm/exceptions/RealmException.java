// Stand-in for Realm Java's io.realm.exceptions.RealmException (in-memory; the real one needs Android's native library).
package io.realm.exceptions;

/** Thrown on the caller's looper when an async transaction without OnError fails. */
public class RealmException extends RuntimeException {
    public RealmException(String detailMessage) {
        super(detailMessage);
    }

    public RealmException(String detailMessage, Throwable exception) {
        super(detailMessage, exception);
    }
}
