package app.callbacks;

import common.VoidResult;

import functions.UnaryCallback;

import locks.LockWaiter;
import locks.OwnerLock;
import locks.PermitPool;

/**
 * Library members (kotlinx.coroutines: Function1 forwarding a Throwable, Mutex unlock on cancel,
 * Semaphore release) kept beside the app's DispatchLambda, not compiled. The app kinds 0-4 stay
 * in src/main/java.
 */
public final class DispatchLambda
{
    public final int kind;
    public final Object target;

    /**
     * Always builds kind 6 and keeps only the lock; the waiter is not stored.
     */
    public DispatchLambda(OwnerLock lock, LockWaiter waiter) {
        this.kind = 6;
        this.target = (Object) lock;
    }

    public final Object invoke(Object first, Object second, Object third) {
        // Returned by kinds 5, 6 and the default; the click kinds 0 to 4 return null.
        VoidResult done = VoidResult.INSTANCE;
        Object captured = this.target;
        switch (this.kind)
        {
            case 5: {
                UnaryCallback callback = (UnaryCallback) captured;
                // first must be a Throwable or null and is passed on as is.
                Throwable cause = (Throwable) first;
                callback.invoke(cause);
                return done;
            }
            case 6: {
                OwnerLock lock = (OwnerLock) captured;
                // OWNER is reset to null before unlock is called with a null owner.
                OwnerLock.OWNER.set(lock, null);
                lock.unlock(null);
                return done;
            }
            default: {
                PermitPool pool = (PermitPool) captured;
                pool.release();
                return done;
            }
        }
    }
}
