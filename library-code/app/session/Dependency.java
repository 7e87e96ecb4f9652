/*
 * Pairs a lock object with a subscriber that starts out null and may be reassigned later.
 * Equality, hashing and the text form all use both fields, and the subscriber is compared
 * null-safely.
 */
package app.session;

import app.executor.j_2;
import kotlin.jvm.internal.Intrinsics;

// Dependency：锁对象与其订阅者
public final class Dependency {
    public final ub.c_2 mutex;   // 锁对象
    public j_2 subscriber;  // 订阅者，初始为 null

    public Dependency(ub.c_2 mutex) {
        this.mutex = mutex;
        subscriber = null;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Dependency)) return false;

        Dependency other = (Dependency) o;

        return mutex.equals(other.mutex) && Intrinsics.areEqual(subscriber, other.subscriber);
    }

    @Override
    public final int hashCode() {
        // Combines both fields with the usual 31 multiplier, and a null subscriber counts as 0, so
        // a new instance hashes to mutex.hashCode() * 31. Reassigning subscriber changes the hash
        // code.
        return (mutex.hashCode() * 31) + (subscriber == null ? 0 : subscriber.hashCode());
    }

    @Override
    public final String toString() {
        return "Dependency(mutex=" + mutex + ", subscriber=" + subscriber + ')';
    }
}
