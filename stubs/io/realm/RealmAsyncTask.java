// Stand-in for Realm Java's io.realm.RealmAsyncTask (in-memory; the real one needs Android's native library).
package io.realm;

/** Handle of an executeTransactionAsync call. */
public interface RealmAsyncTask {
    /** A transaction not started yet is dropped; the callbacks of any transaction are not called. */
    void cancel();

    boolean isCancelled();
}
